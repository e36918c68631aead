package com.garreza.editing.puzzles.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garreza.editing.puzzles.space.ItemDecorationTest.grid;
import static com.garreza.editing.puzzles.space.ItemDecorationTest.layout;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.DataModel;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {

    static <T extends View> T row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String name(int position) {
        return RuntimeEnvironment.getApplication().getString(FilterTypeHelper.filterTypeToName(Constants.FILTER_TYPES[position]));
    }

    @Test
    public void pickersBindTheirRowsAndMoveTheirCheck() {
        FilterAdapter filters = new FilterAdapter();
        RecyclerView rv = grid(1, filters, null);
        assertEquals(Constants.FILTER_TYPES.length, filters.getItemCount());
        assertEquals(name(1), ((TextView) row(rv, 1, R.id.tv_item)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0, R.id.check).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.check).getVisibility());
        filters.setSelectedPosition(1);
        layout(rv);
        assertEquals(View.GONE, row(rv, 0, R.id.check).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1, R.id.check).getVisibility());

        CameraFilterAdapter camera = new CameraFilterAdapter();
        rv = grid(1, camera, null);
        assertEquals(Constants.FILTER_TYPES.length - 1, camera.getItemCount());
        assertEquals(name(1), ((TextView) row(rv, 0, R.id.tv_item)).getText().toString());
        assertEquals(View.INVISIBLE, row(rv, 0, R.id.iv_item2).getVisibility());
        camera.setSelectedPosition(0);
        layout(rv);
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_item2).getVisibility());

        MaskShapeAdapter shapes = new MaskShapeAdapter();
        rv = grid(1, shapes, null);
        shapes.setSelectedPosition(1);
        layout(rv);
        PorterDuffColorFilter blue = new PorterDuffColorFilter(Color.parseColor("#4E58F5"), PorterDuff.Mode.SRC_ATOP);
        assertEquals(blue, ((ImageView) row(rv, 1, R.id.iv_item)).getColorFilter());
        assertFalse(blue.equals(((ImageView) row(rv, 0, R.id.iv_item)).getColorFilter()));

        TypefaceAdapter typefaces = new TypefaceAdapter();
        rv = grid(1, typefaces, null);
        typefaces.setList(Arrays.asList(Typeface.DEFAULT_BOLD, Typeface.MONOSPACE));
        layout(rv);
        assertEquals(Color.WHITE, ((TextView) row(rv, 0, R.id.tv_item)).getCurrentTextColor());
        typefaces.setSelectedPosition(1);
        layout(rv);
        assertEquals(Color.BLACK, ((TextView) row(rv, 0, R.id.tv_item)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(rv, 1, R.id.tv_item)).getCurrentTextColor());

        ImageAdapter images = new ImageAdapter();
        images.setList(Arrays.asList(new DataModel("none.png", "标题")));
        assertEquals("标题", ((TextView) row(grid(1, images, null), 0, R.id.title)).getText().toString());
    }

    @Test
    public void selectionMovesRefusesPastTheEndAndClearsWithMinusOne() {
        FilterAdapter adapter = new FilterAdapter();
        assertFalse(adapter.setSelectedPosition(0));
        assertTrue(adapter.setSelectedPosition(3));
        assertFalse(adapter.setSelectedPosition(adapter.getItemCount()));
        assertEquals(Constants.FILTER_TYPES[3], adapter.getSelectedItem());
        assertTrue(adapter.setSelectedPosition(-1));
        assertNull(adapter.getSelectedItem());
        assertTrue(adapter.setSelectedItem(Constants.FILTER_TYPES[2]));
        assertEquals(2, adapter.getSelectedPosition());
    }
}
