/*
 * Robolectric test of the main screen's four tabs. Tapping each tab must select it, move the pager
 * and show the matching page fragment, while a horizontal swipe on the pager must not change the
 * page.
 */
package com.garreza.editing.puzzles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garreza.editing.puzzles.base.BaseFragment;
import com.garreza.editing.puzzles.mine.MineFragment;
import com.garreza.editing.puzzles.ui.page.Page1Fragment;
import com.garreza.editing.puzzles.ui.page.Page2Fragment;
import com.garreza.editing.puzzles.ui.page.Page3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sends down, move and up with one down time, and dx = 0 makes a tap. The one-second looper
     * idle lets the resulting scrolls and fragment changes finish before the asserts run.
     */
    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the first BaseFragment whose user-visible hint is set, or null when there is none.
     */
    private static Class<?> shownPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.getUserVisibleHint()) return f.getClass();
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesAndSwipingDoesNot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.tabs.getTabCount());
        assertEquals(Page1Fragment.class, shownPage(main));
        Class<?>[] pages = {Page1Fragment.class, Page2Fragment.class, Page3Fragment.class, MineFragment.class};
        // Visits the tabs out of order, so jumps are checked and not only steps to a neighbour.
        for (int i : new int[]{2, 1, 3, 0}) {
            drag(((ViewGroup) main.tabs.getChildAt(0)).getChildAt(i), 0);
            assertEquals(i, main.pager.getCurrentItem());
            assertEquals(i, main.tabs.getSelectedIndex());
            assertEquals(pages[i], shownPage(main));
        }
        // A 300-pixel leftward drag across the pager must leave it on page 0.
        drag(main.pager, -300);
        assertEquals(0, main.pager.getCurrentItem());
    }
}
