/*
 * Walks the consent dialog across three launches in one test, relying on state that persists
 * between the launches. Refusing finishes without starting anything and is not remembered, so the
 * dialog shows again on the next launch. Its two links open PrivacyActivity, and accepting opens
 * the splash. Once the user has accepted, a further launch shows no dialog and goes straight to
 * the splash.
 */
package com.garreza.editing.puzzles.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.avatar.wallpaper.elf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void consentNoClosesYesGoesToSplashAndIsRemembered() {
        Application app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        String[] links = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            // The + 1 skips the opening bracket, so the span is looked up over the name's four
            // characters. The first link is expected to pass type 1 and the second type 0, hence 1
            // - i.
            int at = text.toString().indexOf("《" + links[i]) + 1;
            text.getSpans(at, at + 4, ClickableSpan.class)[0].onClick(message);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1 - i, opened.getIntExtra("type", -1));
        }
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An unchanged count of shown dialogs proves the third launch never showed the consent
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(start.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
