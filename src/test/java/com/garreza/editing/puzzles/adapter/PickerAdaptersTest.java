/*
 * Robolectric tests for the editor's picker, tab and pager adapters. Each picker is shown in a
 * RecyclerView from ItemDecorationTest.grid, and rows are read by adapter position through row().
 * After each setSelectedPosition call, layout(rv) runs before rows are read again, so the checks
 * see the rebound rows. A second test pins the selection rules: selecting the current position
 * again, or one past the end, returns false and keeps the old choice, and -1 clears it.
 */
package com.garreza.editing.puzzles.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.garreza.editing.puzzles.space.ItemDecorationTest.grid;
import static com.garreza.editing.puzzles.space.ItemDecorationTest.layout;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garreza.editing.puzzles.base.BaseFragment;
import com.garreza.editing.puzzles.model.DataModel;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {

    /**
     * Throws if the position has no view holder, for example before the RecyclerView is laid out.
     */
    static <T extends View> T row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the name resource FilterTypeHelper gives for the filter type at that position of
     * Constants.FILTER_TYPES.
     */
    static String name(int position) {
        return RuntimeEnvironment.getApplication().getString(FilterTypeHelper.filterTypeToName(Constants.FILTER_TYPES[position]));
    }

    @Test
    public void pickersBindTheirRowsAndMoveTheirCheck() {
        FilterAdapter filters = new FilterAdapter();
        RecyclerView rv = grid(1, filters, null);
        assertEquals(Constants.FILTER_TYPES.length, filters.getItemCount());
        assertEquals(name(1), ((TextView) row(rv, 1, R.id.tv_item)).getText().toString());
        // Row 0 is checked before any selection call, so the adapter starts on position 0.
        assertEquals(View.VISIBLE, row(rv, 0, R.id.check).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.check).getVisibility());
        filters.setSelectedPosition(1);
        layout(rv);
        assertEquals(View.GONE, row(rv, 0, R.id.check).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1, R.id.check).getVisibility());

        CameraFilterAdapter camera = new CameraFilterAdapter();
        rv = grid(1, camera, null);
        // The camera list has one entry fewer, and its row 0 shows the name of FILTER_TYPES[1].
        assertEquals(Constants.FILTER_TYPES.length - 1, camera.getItemCount());
        assertEquals(name(1), ((TextView) row(rv, 0, R.id.tv_item)).getText().toString());
        // Unselected rows keep iv_item2 INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(rv, 0, R.id.iv_item2).getVisibility());
        camera.setSelectedPosition(0);
        layout(rv);
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_item2).getVisibility());

        MaskShapeAdapter shapes = new MaskShapeAdapter();
        rv = grid(1, shapes, null);
        shapes.setSelectedPosition(1);
        layout(rv);
        // The selected shape is tinted with this color in SRC_ATOP mode; the unselected one must
        // not be.
        PorterDuffColorFilter blue = new PorterDuffColorFilter(Color.parseColor("#4E58F5"), PorterDuff.Mode.SRC_ATOP);
        assertEquals(blue, ((ImageView) row(rv, 1, R.id.iv_item)).getColorFilter());
        assertFalse(blue.equals(((ImageView) row(rv, 0, R.id.iv_item)).getColorFilter()));

        TypefaceAdapter typefaces = new TypefaceAdapter();
        rv = grid(1, typefaces, null);
        typefaces.setList(Arrays.asList(Typeface.DEFAULT_BOLD, Typeface.MONOSPACE));
        layout(rv);
        // Before any selection call, row 0 already shows white text like a selected row; after
        // selecting 1, row 0 turns black.
        assertEquals(Color.WHITE, ((TextView) row(rv, 0, R.id.tv_item)).getCurrentTextColor());
        typefaces.setSelectedPosition(1);
        layout(rv);
        assertEquals(Color.BLACK, ((TextView) row(rv, 0, R.id.tv_item)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(rv, 1, R.id.tv_item)).getCurrentTextColor());

        ImageAdapter images = new ImageAdapter();
        images.setList(Arrays.asList(new DataModel("none.png", "标题")));
        // Only the bound title is checked here.
        assertEquals("标题", ((TextView) row(grid(1, images, null), 0, R.id.title)).getText().toString());
    }

    @Test
    public void selectionMovesRefusesPastTheEndAndClearsWithMinusOne() {
        FilterAdapter adapter = new FilterAdapter();
        // Position 0 is already selected, so selecting it again reports no change.
        assertFalse(adapter.setSelectedPosition(0));
        assertTrue(adapter.setSelectedPosition(3));
        // A position past the end is refused and the selection stays at 3, as the next line
        // checks.
        assertFalse(adapter.setSelectedPosition(adapter.getItemCount()));
        assertEquals(Constants.FILTER_TYPES[3], adapter.getSelectedItem());
        // -1 clears the selection and is reported as a change.
        assertTrue(adapter.setSelectedPosition(-1));
        assertNull(adapter.getSelectedItem());
        // Selecting by item finds its index, 2.
        assertTrue(adapter.setSelectedItem(Constants.FILTER_TYPES[2]));
        assertEquals(2, adapter.getSelectedPosition());
    }

    /** A tab row: its text and underline. */
    static BaseViewHolder tabRow(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        TextView btn = new TextView(parent.getContext());
        btn.setId(R.id.btn);
        ImageView line = new ImageView(parent.getContext());
        line.setId(R.id.line);
        row.addView(btn);
        row.addView(line);
        return new BaseViewHolder(row);
    }

    @Test
    public void tabAdaptersMoveTheirSelection() {
        BtnAdapter buttons = new BtnAdapter() {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
                return tabRow(parent);
            }
        };
        CheckAdapter tabs = new CheckAdapter() {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
                return tabRow(parent);
            }
        };
        // Both adapters share BaseCheckPositionAdapter, so one loop checks that selection moves
        // isSelected to row 1.
        for (BaseCheckPositionAdapter<String, BaseViewHolder> adapter : Arrays.asList(buttons, tabs)) {
            adapter.setList(Arrays.asList("拼图", "画框"));
            RecyclerView rv = grid(1, adapter, null);
            adapter.setSelectedPosition(1);
            layout(rv);
            assertFalse(row(rv, 0, R.id.btn).isSelected());
            assertTrue(row(rv, 1, R.id.btn).isSelected());
            // Only CheckAdapter also shows the underline on the selected row and hides it on the
            // others.
            if (adapter == tabs) {
                assertEquals(View.GONE, row(rv, 0, R.id.line).getVisibility());
                assertEquals(View.VISIBLE, row(rv, 1, R.id.line).getVisibility());
            }
        }
    }

    /**
     * A bare page with an existing layout and no view setup, just enough to fill the pager.
     */
    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_start;
        }

        @Override
        protected void initViews() {
        }
    }

    @Test
    public void pagerAdaptersServeTheirFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<BaseFragment> pages = new ArrayList<>(Arrays.asList(new Page(), new Page()));
        ViewPager pager = new ViewPager(activity);
        // The generated id gives the pager a container id for the fragments it hosts.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentAdapter(activity.getSupportFragmentManager(), pages, new ArrayList<>(Arrays.asList("一", "二"))) { });
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the first page has been attached and resumed through the activity's
        // fragment manager.
        assertTrue(pages.get(0).isResumed());
        assertEquals("二", pager.getAdapter().getPageTitle(1));

        FragmentAdapter2 pages2 = new FragmentAdapter2(pages.get(0), pages) { };
        assertEquals(2, pages2.getItemCount());
        // createFragment hands back the instance from the list, not a new one.
        assertSame(pages.get(1), pages2.createFragment(1));
    }
}
