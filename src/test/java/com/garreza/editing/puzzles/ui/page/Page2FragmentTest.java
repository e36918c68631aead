/*
 * Drives Page2Fragment inside a bare AppCompatActivity under Robolectric. It follows a tap on a
 * template tile through the system picker and on to JigsawActivity. A picker result with fewer
 * pictures than the template holds starts nothing. A result with the full count starts the editor
 * with the template's extras and every picked picture.
 */
package com.garreza.editing.puzzles.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ui.second.CollageTest;
import com.garreza.editing.puzzles.ui.second.JigsawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Page2FragmentTest {

    @Test
    public void fifthTemplatePicksFourPicturesForTheFourGrid() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page2Fragment()).commitNow();
        // Idling the main looper lets the RecyclerView lay out its rows, so the view holder at
        // position 4 exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rvBtn = activity.findViewById(R.id.rv_btn);

        // three pictures are no pick for a four-picture template: the tab stays
        rvBtn.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The result is delivered through the host activity to the fragment that started the
        // picker. Three pictures against a four-picture template must leave the started-activity
        // queue empty.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, CollageTest.pick(3));
        assertNull(shadowOf(activity).getNextStartedActivity());

        rvBtn.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, CollageTest.pick(4));
        // The second try hands back four pictures, so the next started intent is the editor rather
        // than another picker.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), editor.getComponent().getClassName());
        // This template sends type 1, count 4 and theme 2; count matches the four pictures, and
        // the data list carries all four.
        assertEquals(1, editor.getIntExtra("type", -1));
        assertEquals(4, editor.getIntExtra("count", -1));
        assertEquals(2, editor.getIntExtra("theme", -1));
        assertEquals(4, ((ArrayList<?>) editor.getSerializableExtra("data")).size());
    }
}
