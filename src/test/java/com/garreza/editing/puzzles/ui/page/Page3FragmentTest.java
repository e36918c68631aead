/*
 * Checks how Page3Fragment and IconActivity hand an icon path to DrawActivity. A row in the
 * fragment's short list opens the drawing screen with that item's path, and the more link opens
 * IconActivity with type 2. IconActivity, built from that very intent, lists the whole IconModel
 * data and opens the drawing screen for a tapped row.
 */
package com.garreza.editing.puzzles.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.adapter.DrawAdapter;
import com.garreza.editing.puzzles.model.IconModel;
import com.garreza.editing.puzzles.ui.second.DrawActivity;
import com.garreza.editing.puzzles.ui.second.IconActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Page3FragmentTest {

    /**
     * Runs pending main-thread work first so that a click's startActivity has happened, then pops
     * the next started intent, or null when none was started.
     */
    private static Intent next(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void templatesOpenDrawingAndMoreOpensFullList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page3Fragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv2 = host.findViewById(R.id.rv2);
        // The short list holds three items. getChildAt indexes laid-out children, which line up
        // with adapter positions here because the list is unscrolled.
        assertEquals(3, rv2.getAdapter().getItemCount());
        rv2.getChildAt(1).performClick();
        Intent draw = next(host);
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(IconModel.getData().get(1), draw.getStringExtra("path"));

        host.findViewById(R.id.qtv2).performClick();
        Intent more = next(host);
        assertEquals(IconActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("type", 0));

        // Launching IconActivity with the captured intent shows that the type extra it receives is
        // enough to bring up the full list.
        IconActivity icons = Robolectric.buildActivity(IconActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView all = icons.findViewById(R.id.rv1);
        // The adapter's data must equal the full IconModel list, so child 4 below maps to
        // IconModel.getData().get(4).
        assertEquals(IconModel.getData(), ((DrawAdapter) all.getAdapter()).getData());
        all.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw = shadowOf(icons).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(IconModel.getData().get(4), draw.getStringExtra("path"));
    }
}
