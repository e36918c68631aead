/*
 * Covers the home page's category buttons, its banner and the gallery screen, with picture preview
 * gated by all-files access. allFiles() grants or revokes that access through the shadow
 * environment and app ops, and idle() advances the main looper 600 ms. previewed() asserts the
 * next started screen is the image preview and returns the image it was given. Without access a
 * dialog appears instead of the preview. Answering yes in it opens the system settings page for
 * the permission.
 */
package com.garreza.editing.puzzles.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.adapter.MoreAdapter;
import com.garreza.editing.puzzles.model.ImageModel;
import com.garreza.editing.puzzles.ui.second.DrawActivityTest;
import com.garreza.editing.puzzles.ui.second.ImageActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Page1FragmentTest {

    /** Environment.isExternalStorageManager() reads the first external dir, then the app op. */
    static void allFiles(Activity a, boolean granted) {
        ShadowEnvironment.addExternalDir("sdcard");
        // A denied state uses MODE_ERRORED rather than leaving the mode unset, so the check
        // definitely reads it as not granted.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), a.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String previewed(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        // Fails with a NullPointerException if nothing was started, which the callers treat as a
        // missing preview.
        return next.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE);
    }

    @Test
    public void categoryOpensGalleryAndBannerPreviewsBehindPermission() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page1Fragment()).commitNow();
        idle();

        host.findViewById(R.id.qib4).performClick();
        idle();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(4, gallery.getIntExtra("type", 0));

        Banner banner = host.findViewById(R.id.banner);
        // ViewPager2 holds its pages in a RecyclerView as its first child, which is how the
        // current page's view is reached to click it.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        allFiles(host, true);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        idle();
        // With access granted, tapping the current banner page previews the first picture of
        // getDatas7().
        assertEquals(ImageModel.getDatas7().get(0), previewed(host));

        allFiles(host, false);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        idle();
        // Without access a dialog is shown and nothing is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        // 否 leaves the banner picture behind: the next category tap opens its own gallery
        DrawActivityTest.click(ShadowDialog.getLatestDialog(), "否");
        host.findViewById(R.id.qib2).performClick();
        idle();
        gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("type", 0));
    }

    @Test
    public void galleryPreviewGoesOnOnlyAfterAccessIsGranted() {
        ImageActivity gallery = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("type", 1)).setup().get();
        idle();
        RecyclerView grid = gallery.findViewById(R.id.rv1);
        // The first round denies access after the settings page returns and the second grants it.
        // Each round first revokes access so that the tap always reaches the dialog.
        for (boolean granted : new boolean[]{false, true}) {
            allFiles(gallery, false);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            idle();
            DrawActivityTest.click(ShadowDialog.getLatestDialog(), "是");
            Intent asked = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
            allFiles(gallery, granted);
            // The result is RESULT_CANCELED even in the granted round, so the preview can only
            // follow from the screen checking access again, not from the result code.
            shadowOf(gallery).receiveResult(asked, Activity.RESULT_CANCELED, null);
            idle();
            if (granted) {
                assertEquals(ImageModel.getDatas().get(1), previewed(gallery));
            } else {
                assertNull(shadowOf(gallery).getNextStartedActivity());
            }
        }
    }

    @Test
    public void galleryShowsItsListAndPreviewsTappedPicture() {
        ImageActivity gallery = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("type", 3)).setup().get();
        idle();
        RecyclerView grid = gallery.findViewById(R.id.rv1);
        // Type 3 is expected to load exactly getDatas3() into the grid's MoreAdapter.
        assertEquals(ImageModel.getDatas3(), ((MoreAdapter) grid.getAdapter()).getData());

        allFiles(gallery, true);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(ImageModel.getDatas3().get(2), previewed(gallery));
    }
}
