/*
 * Tests the picture tools that each edit one file: PsLightActivity, PsStickerActivity,
 * FramePhotoActivity and SpaceCanvasActivity, plus PsBlurActivity and PsAdjustActivity on a file
 * that cannot be decoded. Each test writes a synthetic PNG, launches the tool with its intent
 * factory and waits for loading or layout through await. It then checks pixels of the saved output
 * or the returned model. Output comes back either as a result intent or as an intent started for
 * the next screen.
 */
package com.garreza.editing.puzzles.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdConfig;
import com.garreza.editing.puzzles.model.ParamsModel;
import com.garreza.editing.puzzles.view.ColorPickerView;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsTools2Test {
    /**
     * Opaque rgb(100, 100, 100); the blends and corner checks below reckon from 100 per channel.
     */
    private static final int GREY = 0xFF646464;
    private final Context app = RuntimeEnvironment.getApplication();

    /** A size x size picture: all grey, or transparent with a blue middle half. */
    private String picture(int size, boolean blueMiddle) throws Exception {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(blueMiddle ? Color.TRANSPARENT : GREY);
        // For size 200 the blue square covers x and y from 50 to 149, and the rest stays
        // transparent. Every call overwrites the same in2.png file.
        for (int x = size / 4; blueMiddle && x < size * 3 / 4; x++)
            for (int y = size / 4; y < size * 3 / 4; y++) b.setPixel(x, y, Color.BLUE);
        File f = new File(app.getCacheDir(), "in2.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds, idling the main looper each round so
     * posted work and finished background work can land. It fails if the condition still does not
     * hold after that.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    private static void tapItem(Activity a, int recycler, int position) {
        // Idling first makes sure the RecyclerView has laid out, so the view holder exists; idling
        // afterwards runs what the click posted.
        idle();
        ((RecyclerView) a.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void confirm(Activity a) {
        a.findViewById(R.id.top_bar_right_image).performClick();
    }

    /**
     * Sums the absolute differences of all four channels and fails at 24 or more, which absorbs
     * rounding from blending and compression. For example, 0xFFC20000 against 0xFFC40000 differs
     * by 2 and passes.
     */
    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) + Math.abs(Color.alpha(expected) - Color.alpha(actual));
        assertTrue(Integer.toHexString(actual) + " != " + Integer.toHexString(expected), d < 24);
    }

    /** Waits until the picture is shown and the overlay view has the picture's size. */
    private static void awaitPicture(Activity a, int overlay) throws Exception {
        ImageView image = a.findViewById(R.id.image);
        View over = a.findViewById(overlay);
        // The overlay width must equal the image width and be non-zero, so the overlay has been
        // laid out over the loaded picture.
        await(() -> image.getDrawable() != null && over.getWidth() == image.getWidth() && over.getWidth() > 0);
    }

    @Test
    public void lightAtSetStrengthChangesSavedPictureAndNoneSavesNothing() throws Exception {
        String path = picture(200, false);
        PsLightActivity none = Robolectric.buildActivity(PsLightActivity.class, PsLightActivity.Companion.newIntent(app, path)).setup().get();
        awaitPicture(none, R.id.special_effects);
        // With no light effect chosen, confirming finishes the screen without any result intent.
        confirm(none);
        assertTrue(none.isFinishing());
        assertNull(shadowOf(none).getResultIntent());

        PsLightActivity a = Robolectric.buildActivity(PsLightActivity.class, PsLightActivity.Companion.newIntent(app, path)).setup().get();
        awaitPicture(a, R.id.special_effects);
        tapItem(a, R.id.recycler_light, 1);
        SeekBar sb = a.findViewById(R.id.sb_light);
        sb.setProgress(50);
        // setProgress does not fire onStopTrackingTouch, so the listener is invoked directly.
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        confirm(a);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("Picture"));
        // light_2 (#FF4081) at alpha 255 - 50 * 2 = 155 over the grey
        float k = 155 / 255f;
        // With k = 155 / 255, about 0.608, each channel moves from 100 toward the effect colour:
        // red 100 + 155 * k gives 194, green 100 - 36 * k gives 78 and blue 100 + 29 * k gives
        // 117. The centre should therefore read close to rgb(194, 78, 117), while the corner keeps
        // the grey.
        assertNear(Color.rgb((int) (100 + (0xFF - 100) * k), (int) (100 + (0x40 - 100) * k), (int) (100 + (0x81 - 100) * k)), out.getPixel(100, 100));
        assertEquals(GREY, out.getPixel(2, 2));
    }

    @Test
    public void freeStickerLandsAtOnceLaterOneAfterAd() throws Exception {
        Field codeId = AdConfig.class.getDeclaredField("splashCodeId");
        codeId.setAccessible(true);
        PsStickerActivity a = Robolectric.buildActivity(PsStickerActivity.class, PsStickerActivity.Companion.createIntent(app, picture(200, false))).setup().get();
        awaitPicture(a, R.id.sticker);
        StickerView sticker = a.findViewById(R.id.sticker);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        try {
            // The static splashCodeId is set through reflection for the taps below and set back to
            // an empty string in finally, even when an assertion fails.
            codeId.set(null, "test");
            tapItem(a, R.id.recycler_sticker_type, 0);
            tapItem(a, R.id.recycler_sticker, 0);
            // The first sticker of type 0 is placed at the centre of the sticker view at once.
            assertNear(0xFFE53935, sticker.createBitmap().getPixel(cx, cy));

            tapItem(a, R.id.recycler_sticker_type, 0);
            tapItem(a, R.id.recycler_sticker, 3);
            // Sticker 3 leaves the first sticker in place and opens a plain Dialog. The sticker
            // changes only after the first child of the dialog's content root is clicked and the
            // dialog closes.
            assertNear(0xFFE53935, sticker.createBitmap().getPixel(cx, cy));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertEquals(Dialog.class, ad.getClass());
            assertTrue(ad.isShowing());
            ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
            idle();
            assertFalse(ad.isShowing());
            assertNear(0xFF8E24AA, sticker.createBitmap().getPixel(cx, cy));
        } finally {
            codeId.set(null, "");
        }
        confirm(a);
        await(a::isFinishing);
        // The sticker screen passes its output to the next screen in the Picture extra rather than
        // as a result. The sticker sits at the centre while the corner keeps the grey.
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("Picture"));
        assertNear(0xFF8E24AA, out.getPixel(100, 100));
        assertEquals(GREY, out.getPixel(2, 2));
    }

    @Test
    public void chosenFrameAndPaddingAreInSavedPicture() throws Exception {
        ParamsModel model = new ParamsModel();
        model.setMaskColor(Color.GREEN);
        FramePhotoActivity a = Robolectric.buildActivity(FramePhotoActivity.class, FramePhotoActivity.Launcher.createIntent(app, picture(200, true), model)).setup().get();
        ImageView picture = a.findViewById(R.id.iv_picture);
        View box = a.findViewById(R.id.fl_picture);
        // The picture must be loaded and the frame box square before the padding and frame are
        // applied.
        await(() -> picture.getDrawable() != null && box.getWidth() == box.getHeight());
        SeekBar sb = a.findViewById(R.id.sb_position);
        // Progress 40 sets the padding of fl_picture. The output uses the same pixel scale, so the
        // box's top padding locates the border in the saved picture.
        sb.setProgress(40);
        tapItem(a, R.id.recycler_frame_photo, 0);
        confirm(a);
        await(a::isFinishing);
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("Picture"));
        int w = out.getWidth(), pad = box.getPaddingTop(), inner = w - 2 * pad;
        assertTrue(pad > 0);
        // Samples run from the outside in. The corner is white padding, and just inside the
        // padding the green mask shows through the picture's transparent edge. The middle is the
        // blue square, and a tenth of the way into the inner area from the top reads the frame
        // colour. With w = 600 and pad = 40, inner is 520 and that last sample is at (300, 92).
        assertEquals(Color.WHITE, out.getPixel(2, 2));
        assertNear(Color.GREEN, out.getPixel(pad + 3, pad + 3));
        assertNear(Color.BLUE, out.getPixel(w / 2, w / 2));
        assertNear(0xFFC9A227, out.getPixel(w / 2, pad + inner / 10));
    }

    @Test
    public void huePickedOnCanvasComesBackInModel() throws Exception {
        SpaceCanvasActivity a = Robolectric.buildActivity(SpaceCanvasActivity.class, SpaceCanvasActivity.Companion.newIntent(app, picture(100, false), new ParamsModel())).setup().get();
        ColorPickerView hue = a.findViewById(R.id.color_picker);
        await(() -> hue.getWidth() > 0);
        // Down, move and up at 30 percent of the width and half the height pick a hue on the bar.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, hue.getWidth() * 0.3f, hue.getHeight() / 2f, 0));
        confirm(a);
        // Confirm returns result code 1 with the model in the Model extra. Its mask colour must
        // equal what the view reports and differ from cyan.
        assertEquals(1, shadowOf(a).getResultCode());
        ParamsModel back = shadowOf(a).getResultIntent().getParcelableExtra("Model");
        assertEquals(hue.getColor(), back.getMaskColor());
        assertNotEquals(Color.rgb(0, 255, 255), back.getMaskColor());
    }

    @Test
    public void unreadablePictureNeitherCrashesNorSaves() throws Exception {
        File bad = new File(app.getCacheDir(), "bad.png");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            // Plain text bytes make a file that no bitmap decoder accepts.
            out.write("no picture".getBytes());
        }
        String path = bad.getPath();
        FramePhotoActivity frame = Robolectric.buildActivity(FramePhotoActivity.class, FramePhotoActivity.Launcher.createIntent(app, path, new ParamsModel())).setup().get();
        idle();
        ((SeekBar) frame.findViewById(R.id.sb_position)).setProgress(40);
        assertEquals("40", ((TextView) frame.findViewById(R.id.tv_position)).getText().toString());

        PsLightActivity light = Robolectric.buildActivity(PsLightActivity.class, PsLightActivity.Companion.newIntent(app, path)).setup().get();
        tapItem(light, R.id.recycler_light, 1);
        PsBlurActivity blur = Robolectric.buildActivity(PsBlurActivity.class, PsBlurActivity.companion.createIntent(app, path)).setup().get();
        PsAdjustActivity adjust = Robolectric.buildActivity(PsAdjustActivity.class, PsAdjustActivity.navigator.createIntent(app, path)).setup().get();
        View bar = adjust.findViewById(R.id.two_line_seek_bar);
        // Down and up at the bar's full width move the adjust bar to its far end.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth(), 1, 0));
        // Each tool given an unreadable picture must finish on confirm without a result intent and
        // without starting another activity.
        for (Activity a : new Activity[]{light, blur, adjust}) {
            confirm(a);
            await(a::isFinishing);
            assertNull(shadowOf(a).getResultIntent());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
