/*
 * Drives three picture tools under Robolectric with native graphics. Each test writes a generated
 * PNG to the cache, opens the tool activity on that path and waits for the picture to load. It
 * then changes one control, taps confirm and decodes the saved picture named by the "Picture"
 * extra. Adjust and crop pass that path to the next activity they start, while blur returns it in
 * its result intent. Each step that must wait for loading or saving goes through await.
 */
package com.garreza.editing.puzzles.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.avatar.wallpaper.elf.R;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.crop.CropImageView;
import com.zero.magicshow.widget.BlurView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsToolsTest {
    /**
     * Robolectric's application context; its cache directory holds the test pictures.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A grey picture; with stripes, 8 px white bars every 16 px. */
    private String picture(int w, int h, boolean stripes) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) b.setPixel(x, y, stripes && x / 8 % 2 == 0 ? Color.WHITE : 0xFF646464);
        // Every call writes the same file name, so a later call overwrites the earlier picture.
        File f = new File(app.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Saving runs on a worker thread: idle the main looper until done, at most 10 s. */
    private static void await(BooleanSupplier done) throws Exception {
        // 400 rounds of 25 ms sleep give the 10 s cap. Idling runs posted main-thread work, such
        // as setting the drawable or finishing.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle and check catches a condition that turned true during the final sleep, and a
        // timeout fails the test here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void confirm(Activity a) {
        // Each tool uses the top bar's right image as its confirm button.
        a.findViewById(R.id.top_bar_right_image).performClick();
    }

    @Test
    public void adjustSavesBrighterPictureAndDefaultsJustClose() throws Exception {
        String path = picture(200, 100, false);
        PsAdjustActivity a = Robolectric.buildActivity(PsAdjustActivity.class, PsAdjustActivity.navigator.createIntent(app, path)).setup().get();
        MagicImageView image = a.findViewById(R.id.magic_image);
        await(() -> image.getDrawable() != null);
        // Choosing the contrast tab without moving the bar leaves the picture as it was, so
        // confirm only finishes and starts no activity.
        a.findViewById(R.id.rb_adjust_contrast).performClick();
        confirm(a);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        PsAdjustActivity b = Robolectric.buildActivity(PsAdjustActivity.class, PsAdjustActivity.navigator.createIntent(app, path)).setup().get();
        MagicImageView image2 = b.findViewById(R.id.magic_image);
        await(() -> image2.getDrawable() != null);
        View bar = b.findViewById(R.id.two_line_seek_bar);
        // A down and an up at the bar's right edge (x = width, y = 1) set it from that end.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth(), 1, 0));
        confirm(b);
        await(b::isFinishing);
        // Adjust hands the saved path on as the "Picture" extra of the activity it starts.
        Bitmap out = BitmapFactory.decodeFile(shadowOf(b).getNextStartedActivity().getStringExtra("Picture"));
        // The source red is 100, so red above 200 at (50, 50) shows the saved picture came out
        // brighter.
        assertTrue(Color.red(out.getPixel(50, 50)) > 200);
    }

    @Test
    public void strongerBlurChangesSavedPictureMore() throws Exception {
        // The stripes give edges for the blur to smear, while a plain grey picture would give no
        // difference at all.
        String path = picture(400, 200, true);
        Bitmap src = BitmapFactory.decodeFile(path);
        // Checking weak > 0 proves the blur is applied, and the stronger run must beat it, so the
        // effect grows with progress.
        long weak = blurDifference(path, 20, src);
        assertTrue(weak > 0);
        assertTrue(blurDifference(path, 80, src) > weak);
    }

    private long blurDifference(String path, int progress, Bitmap src) throws Exception {
        PsBlurActivity a = Robolectric.buildActivity(PsBlurActivity.class, PsBlurActivity.companion.createIntent(app, path)).setup().get();
        BlurView blur = a.findViewById(R.id.blur);
        await(() -> blur.getDrawable() != null);
        SeekBar sb = a.findViewById(R.id.sb_size);
        // setProgress does not call onStopTrackingTouch, so the test calls the activity's listener
        // itself, as the end of a drag would.
        sb.setProgress(progress);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        confirm(a);
        await(a::isFinishing);
        // Blur reports back with setResult rather than starting an activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("Picture"));
        long d = 0;
        // The sum runs over red differences along row 100, crossing every stripe. Each term is at
        // most 255, so 400 columns stay far below overflow.
        for (int x = 0; x < src.getWidth(); x++) d += Math.abs(Color.red(out.getPixel(x, 100)) - Color.red(src.getPixel(x, 100)));
        return d;
    }

    @Test
    public void squareCropOfWidePictureSavesSquare() throws Exception {
        PsCropActivity a = Robolectric.buildActivity(PsCropActivity.class, PsCropActivity.companion.createIntent(app, picture(200, 100, false))).setup().get();
        CropImageView crop = a.findViewById(R.id.crop_image);
        // A non-null cropped image means the picture has loaded into the crop view.
        await(() -> crop.getCroppedImage() != null);
        // With the asserts expecting a 1:1 result, the 200 × 100 picture keeps its full height of
        // 100 and saves as 100 × 100.
        a.findViewById(R.id.rb_crop2).performClick();
        confirm(a);
        await(a::isFinishing);
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("Picture"));
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }
}
