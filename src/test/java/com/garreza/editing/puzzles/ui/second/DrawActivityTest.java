/*
 * Tests DrawActivity's drawing and saving. Touch strokes on the DoodleView with a swatch colour, a
 * colour from the picker dialog, a changed pen size and the eraser all show in the picture saved
 * to the album. Saving without all-files access first asks for it, then saves once the settings
 * screen returns with access granted. A picture path in the intent becomes the canvas. setUp
 * builds the default screen and keeps its DoodleView, which the stroke, seek and pixel checks all
 * rely on.
 */
package com.garreza.editing.puzzles.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.App;
import com.github.gzuliyujiang.colorpicker.ColorPicker;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.hzw.doodle.DoodleView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    private static final int SIZE = 600; // ic_draw_default, white
    private DrawActivity activity;
    private DoodleView doodle;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the DoodleView is the first child of fl_doodle for the default picture.
        doodle = (DoodleView) ((ViewGroup) activity.findViewById(R.id.fl_doodle)).getChildAt(0);
    }

    /**
     * Adds an external storage dir and sets the all-files app-op for this process to mode.
     * MODE_ALLOWED lets saving proceed, while MODE_ERRORED makes the activity ask first.
     */
    private void allFiles(int mode) {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), mode);
    }

    /**
     * Sends down, move and up at one timestamp along a horizontal line. from and to are fractions
     * of the view width, and y is in view pixels.
     */
    private void stroke(float from, float to, float y) {
        long t = SystemClock.uptimeMillis();
        int w = doodle.getWidth();
        float[] xs = {from * w, to * w, to * w};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], y, 0));
        }
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, so the registered listener is invoked
     * directly, as at the end of a drag.
     */
    private void seek(int progress) {
        SeekBar sb = activity.findViewById(R.id.sb_draw);
        sb.setProgress(progress);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the first view in the dialog whose text matches, then idles so the click's effects
     * run.
     */
    public static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File[] album() {
        // listFiles returns null when the folder does not exist yet; an empty array keeps callers
        // from failing on that.
        File[] files = new File(App.getInstance().getImgPath2()).listFiles();
        return files == null ? new File[0] : files;
    }

    private Bitmap awaitSaved() throws InterruptedException {
        // Saving finishes off the main thread. The loop polls up to 200 times at 20 ms, about 4
        // seconds, for the first toast, then expects exactly one album file.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("作品已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, album().length);
        return BitmapFactory.decodeFile(album()[0].getPath());
    }

    @Test
    public void penColourSizeEraserAndPickerEndInSavedPicture() throws Exception {
        float h = doodle.getHeight();
        // The 600 by 600 default picture is fitted into the view and centred vertically, so view
        // row top + 150 * scale maps to picture row 150. With a 1200 wide, 1500 high view, scale
        // is 2 and top is 150.
        float scale = Math.min(doodle.getWidth(), h) / (float) SIZE;
        float top = (h - SIZE * scale) / 2;
        RecyclerView colors = activity.findViewById(R.id.recycler_color);
        colors.getChildAt(3).performClick(); // red swatch
        stroke(0.2f, 0.8f, top + 150 * scale);

        // The last swatch opens the ColorPicker dialog. Its initial colour is set to blue, and the
        // button with the given label applies it.
        colors.getChildAt(colors.getAdapter().getItemCount() - 1).performClick();
        ColorPicker picker = (ColorPicker) ShadowDialog.getLatestDialog();
        picker.setInitColor(Color.BLUE);
        click(picker, "确定");
        seek(30); // pen size 40
        stroke(0.2f, 0.8f, top + 450 * scale);

        activity.findViewById(R.id.qib_eraser).performClick();
        seek(40); // eraser size 50
        // The eraser runs over the left part of the red stroke. When the view width sets the
        // scale, the red line spans picture columns 120 to 480 and the eraser 60 to 300, so column
        // 150 turns white and column 450 stays red.
        stroke(0.1f, 0.5f, top + 150 * scale);

        allFiles(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Bitmap out = awaitSaved();
        assertEquals(Color.WHITE, out.getPixel(SIZE / 4, 150));
        assertEquals(0xFFF44336, out.getPixel(SIZE * 3 / 4, 150));
        int blue = 0;
        for (int y = 0; y < SIZE; y++) {
            if (out.getPixel(SIZE / 2, y) == Color.BLUE) blue++;
        }
        // The blue stroke was 40 view pixels thick, so down column 300 it covers 40 / scale
        // picture rows, give or take 2. With scale 2 that is about 20 rows.
        assertEquals(40 / scale, blue, 2);
    }

    @Test
    public void savingWithoutPermissionAsksFirstAndSavesOnReturnWithIt() throws Exception {
        allFiles(AppOpsManager.MODE_ERRORED);
        // Without access, saving shows a QMUIDialog. Its button with the given label starts the
        // settings screen for a result, and nothing is saved or toasted yet.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUIDialog && dialog.isShowing());
        click(dialog, "授权");
        assertEquals(0, album().length);
        assertNull(ShadowToast.getLatestToast());

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.intent.getAction());
        allFiles(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result comes back. The save happens even with result code 0
        // and no data, so a RESULT_OK code is not required.
        shadow.receiveResult(asked.intent, 0, null);
        awaitSaved();
    }

    @Test
    public void pictureFromTheIntentBecomesTheCanvas() throws Exception {
        File file = new File(activity.getCacheDir(), "draw.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300 by 200 PNG is written to the cache and its path passed in the path extra.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(activity, DrawActivity.class).putExtra("path", file.getPath());
        ViewGroup canvas = Robolectric.buildActivity(DrawActivity.class, intent).setup().get().findViewById(R.id.fl_doodle);
        // The picture loads asynchronously, so the DoodleView is added later. The loop polls for
        // up to about 4 seconds until a child appears.
        for (int i = 0; i < 200 && canvas.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(canvas.getChildAt(0) instanceof DoodleView);
    }
}
