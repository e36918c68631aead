/*
 * Covers the collage flow end to end. JigsawModelActivity refuses to go on until a template is
 * chosen, then passes that template's picture count to the picker and the editor. JigsawActivity
 * renders the picked pictures into one square image and hands its path to PsSaveActivity, which
 * writes it into the album folder. The public picture and pick helpers build real PNG files and a
 * picker result Intent, and the other tests here reuse them.
 */
package com.garreza.editing.puzzles.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.App;
import com.select.media.pickerplug.model.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** A solid-colour 60x40 picture written to the cache. */
    public static File picture(int color) throws Exception {
        // Each call makes a new temp file, so repeated calls never overwrite earlier pictures. PNG
        // at quality 100 is lossless, so decoders read back exactly the erased colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker's answer: {@code count} pictures as file URIs. */
    public static Intent pick(int count) throws Exception {
        // The first URI goes in through newRawUri with an empty label and the loop adds count - 1
        // more, so pick(3) yields three items. For count 0 or 1 the loop does not run and the clip
        // still holds one picture.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(Color.GREEN)));
        for (int i = 1; i < count; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(picture(Color.GREEN))));
        }
        Intent intent = new Intent();
        intent.setClipData(clip);
        return intent;
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the string.
     * contentEquals compares against the CharSequence itself, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void templateScreenNeedsAChoiceAndPassesItsCount() throws Exception {
        JigsawModelActivity activity = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // Pressing the next button with no template chosen shows a dialog carrying the prompt text
        // and starts nothing for a result.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先选择模板"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // index 5: the first three-picture layout, three in a row
        RecyclerView recycler = activity.findViewById(R.id.recycler_jigsaw);
        recycler.findViewHolderForAdapterPosition(5).itemView.performClick();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // After a choice, the same button opens the picker. Three pictures match the three-slot
        // layout, so the editor starts with type 1, count 3 and theme 0, and the template screen
        // finishes.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pick(3));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("type", -1));
        assertEquals(3, editor.getIntExtra("count", -1));
        assertEquals(0, editor.getIntExtra("theme", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorSavesEachPieceInItsArea() throws Exception {
        // Native graphics mode makes saved pixels hold real colours. Two solid pictures, red then
        // blue, go to the editor in list order, as the picker would deliver them.
        ArrayList<MediaModel> data = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            MediaModel media = new MediaModel();
            media.setPath(picture(color).getPath());
            data.add(media);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigsawActivity.class)
                .putExtra("type", 1).putExtra("count", 2).putExtra("theme", 0).putExtra("data", data);
        JigsawActivity activity = Robolectric.buildActivity(JigsawActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.top_bar_right_text).performClick();

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen receives a file path in the Picture extra, not the bitmap itself.
        Bitmap collage = BitmapFactory.decodeFile(save.getStringExtra("Picture"));
        int w = collage.getWidth();
        int h = collage.getHeight();
        // The collage is square and the pieces sit side by side. With a 1000 by 1000 output, the
        // samples at (250, 500) and (750, 500) fall in the left and right halves, so red must be
        // on the left and blue on the right.
        assertEquals(w, h);
        assertEquals(Color.RED, collage.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, collage.getPixel(w * 3 / 4, h / 2));
    }

    @Test
    public void saveScreenWritesIntoTheAlbum() throws Exception {
        // A fake external dir plus an allowed all-files app-op lets the save go through without a
        // permission prompt.
        ShadowEnvironment.addExternalDir("sdcard");
        App app = App.getInstance();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsSaveActivity.class)
                .putExtra("Picture", picture(Color.RED).getPath());
        PsSaveActivity activity = Robolectric.buildActivity(PsSaveActivity.class, intent).setup().get();
        File album = new File(App.getInstance().getImgPath2());
        // Counting the files before the click keeps the check valid when the album folder already
        // holds files.
        int before = album.list().length;
        activity.findViewById(R.id.top_bar_right_text).performClick();

        File[] files = album.listFiles();
        assertEquals(before + 1, files.length);
        // The new file must decode as an image, a toast with the expected text follows, and the
        // screen finishes.
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
