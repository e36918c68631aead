/*
 * Tests the ad gate that Page1Fragment's first category button passes through before starting
 * ImageActivity. setUp hosts the fragment in a plain activity and sets the static ad state so that
 * an ad would be shown; each test then changes one field and taps. Three cases must open
 * ImageActivity at once with no dialog. The last must show a dialog first and open the page only
 * after the dialog is closed.
 */
package com.garreza.editing.puzzles.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ui.page.Page1Fragment;
import com.garreza.editing.puzzles.ui.second.ImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad gate behind showAd(), through the home page's category buttons (tap -> ad -> ImageActivity). */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    private FragmentActivity host;
    private Page1Fragment page;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow() makes the fragment's views exist before the taps call findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page = new Page1Fragment()).commitNow();
        AdConfig.isAdClosed = false;
        AdConfig.splashCodeId = "test";
        AdActivity.adDelayMillis = 0;
        AdActivity.lastAdCloseTime = 0;
    }

    @After
    public void tearDown() {
        // The static fields outlive each test, so these are restored for later tests.
        AdConfig.isAdClosed = false;
        AdConfig.splashCodeId = "";
    }

    /** Taps the first category and returns the screen it opened, if any. */
    private Intent tapCategory() {
        // The bound click handler, called directly: ButterKnife's debouncer is static.
        page.onClick(host.findViewById(R.id.qib1));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, as happens while an ad is showing.
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertOpensAtOnce() {
        Intent next = tapCategory();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 differs from 1, so this passes only if the extra is actually set.
        assertEquals(1, next.getIntExtra("type", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsClosedGoStraightOn() {
        AdConfig.isAdClosed = true;
        assertOpensAtOnce();
    }

    @Test
    public void noAdWithinDelayOfLastOne() {
        AdActivity.adDelayMillis = 60_000;
        // A close stamped now, with a 60 s delay, falls inside the delay.
        AdActivity.lastAdCloseTime = System.currentTimeMillis();
        assertOpensAtOnce();
    }

    @Test
    public void failedAdGoesStraightOn() {
        AdConfig.splashCodeId = "";
        assertOpensAtOnce();
    }

    @Test
    public void adShowsAndPageOpensAfterItCloses() {
        assertNull(tapCategory());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        // The view clicked here is the first child of the first child under the dialog's content.
        ViewGroup frame = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        frame.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ad.isShowing());
        // Closing the ad stamps lastAdCloseTime, the value noAdWithinDelayOfLastOne sets by hand.
        assertTrue(AdActivity.lastAdCloseTime > 0);
        assertEquals(ImageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
