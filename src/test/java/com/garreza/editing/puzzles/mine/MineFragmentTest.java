/*
 * Checks that the settings-page entries open their screens and that the feedback form needs input.
 * tap() clicks a view and idles the looper, then returns whatever activity was started, or null.
 * The fragment is hosted in a plain FragmentActivity.
 */
package com.garreza.editing.puzzles.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.common.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static Intent tap(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so that it is already in place when onCreate inflates the
        // fragment's views.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();

        Intent user = tap(host, R.id.qib_user);
        assertEquals(PrivacyActivity.class.getName(), user.getComponent().getClassName());
        // The user agreement passes type 1 and the privacy policy type 0, the same values the
        // consent dialog's links use.
        assertEquals(1, user.getIntExtra("type", -1));
        Intent privacy = tap(host, R.id.qib_private);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals(AdviceActivity.class.getName(), tap(host, R.id.qib_advice).getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsDescriptionOrPhone() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        advice.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        // A phone number alone, with no description, is enough for the submit to go through and
        // finish the screen.
        advice.editPhone.setText("13800000000");
        advice.findViewById(R.id.btnSubmit).performClick();
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());
    }
}
