/*
 * Exercises CompressActivity with pictures fed in through the system picker result. The count
 * label follows additions and removals. Size mode refuses to start until a width is given, then
 * writes one WebP file per picture, at exactly the entered width and height, into the album
 * folder. Each test starts from a fresh activity built in setUp, and pick must run before any list
 * or compression step.
 */
package com.garreza.editing.puzzles.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.App;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressActivityTest {
    private CompressActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CompressActivity.class).setup().get();
    }

    /** Opens the picker and hands back {@code count} pictures as the system picker would. */
    private void pick(int count) throws Exception {
        // The button starts the picker for a result. Its request intent is answered with count
        // pictures from CollageTest.pick, and idling lets the list and label refresh.
        activity.findViewById(R.id.mRl2_ln).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, CollageTest.pick(count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first matching view, root included, searching depth-first, or null when nothing
     * in the tree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void removingAPictureUpdatesTheLabel() throws Exception {
        pick(2);
        assertEquals("已选择2张图片", text(R.id.tv_picker_size));
        RecyclerView list = activity.findViewById(R.id.recycler_picture);
        // Tapping the iv_item2 child on the first row removes that picture, so the label drops
        // from two to one.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item2).performClick();
        assertEquals("已选择1张图片", text(R.id.tv_picker_size));
    }

    @Test
    public void sizeModeRefusesAnEmptyWidthThenWritesWebpFilesOfThatSize() throws Exception {
        pick(2);
        activity.findViewById(R.id.rb_type2).performClick();
        ((EditText) activity.findViewById(R.id.et_height)).setText("40");
        // Only the height is filled in, so starting compression shows the prompt dialog and the
        // screen stays open.
        activity.findViewById(R.id.mTv2_k).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "请输入压缩宽".equals(((TextView) v).getText().toString())));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_width)).setText("50");
        activity.findViewById(R.id.mRl2_h).performClick();
        // The format popup is held in a private field, read by reflection to reach its ListView.
        // Row 2 picks the webp format shown in tv_format.
        QMUIPopup popup = ReflectionHelpers.getField(activity, "formatPopup");
        ((ListView) find(popup.getDecorView(), v -> v instanceof ListView)).performItemClick(null, 2, 2);
        assertEquals("webp", text(R.id.tv_format));
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.mTv2_k).performClick();
        // Compression finishes off the main thread. The loop polls up to 500 times at 20 ms, about
        // 10 seconds, idling the looper so the finishing call can run.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] out = new File(App.getInstance().getImgPath2()).listFiles((dir, name) -> name.endsWith(".webp"));
        assertEquals(2, out.length);
        for (File file : out) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Decoding bounds only reads the header. Each 60 by 40 source comes out exactly 50 by
            // 40, so size mode sets the entered width and height rather than keeping the aspect
            // ratio.
            BitmapFactory.decodeFile(file.getPath(), options);
            assertEquals("image/webp", options.outMimeType);
            assertEquals(50, options.outWidth);
            assertEquals(40, options.outHeight);
        }
    }
}
