package com.garreza.editing.puzzles.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.mine.AdviceActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screen frame: layout set, views bound by the screen's own binding class, initViews() run, tips shown then gone. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void adviceScreenIsBoundAndShowsTips() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();

        // Reads the fields AdviceActivity_ViewBinding filled (called directly: ButterKnife's debouncer is static).
        activity.onViewClick(activity.findViewById(R.id.btnSubmit));
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());

        // The tip is a QMUITipDialog that goes away on its own. Two seconds of looper time must be
        // enough for it to close.
        activity.showFailTip(activity.findViewById(R.id.topBar), "图片错误");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof QMUITipDialog && tip.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tip.isShowing());

        // initViews() gave the top bar its back button.
        activity.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // Tapping the top bar's back item finishes the screen straight away.
        assertTrue(activity.isFinishing());
    }
}
