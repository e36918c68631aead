/*
 * Checks the offsets and drawing of the grid item decorations against hand-computed rectangles.
 * The grid() and layout() helpers build a RecyclerView with a GridLayoutManager and lay it out at
 * 300 × 1000 px. Each test item is 10 px high, so every item has a view holder. offsets() then
 * calls getItemOffsets directly for one adapter position. Divider records the bounds it is drawn
 * at, and Entry and Sections build section lists from strings such as "HiiiiHi".
 */
package com.garreza.editing.puzzles.space;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garreza.editing.puzzles.adapter.PsAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationTest {

    /** A grid of plain views, laid out so that each child has its adapter position. */
    static RecyclerView grid(int spanCount, int items, RecyclerView.ItemDecoration decoration) {
        return grid(spanCount, new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                // Rows are 10 px high, so all items in these tests fit within the 1000 px height
                // and are laid out.
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return items;
            }
        }, decoration);
    }

    public static RecyclerView grid(int spanCount, RecyclerView.Adapter<?> adapter, RecyclerView.ItemDecoration decoration) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
        // A null decoration lets callers such as PsAdapter add their own after the adapter is set.
        if (decoration != null) rv.addItemDecoration(decoration);
        rv.setAdapter(adapter);
        return layout(rv);
    }

    public static RecyclerView layout(RecyclerView rv) {
        // Measuring exactly and then laying out is what creates the child views; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);
        return rv;
    }

    static Rect offsets(RecyclerView rv, RecyclerView.ItemDecoration decoration, int position) {
        Rect out = new Rect();
        // Needs the position to be laid out; otherwise the view holder is null and this throws a
        // NullPointerException.
        decoration.getItemOffsets(out, rv.findViewHolderForAdapterPosition(position).itemView, rv, new RecyclerView.State());
        return out;
    }

    /** A divider that records where it is drawn. */
    static class Divider extends ShapeDrawable {
        final List<Rect> drawn = new ArrayList<>();

        Divider() {
            // These sizes are what the decorations read as the divider's width (3) and height (2).
            setIntrinsicWidth(3);
            setIntrinsicHeight(2);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Copies the bounds, because getBounds returns the drawable's own rectangle, which
            // later setBounds calls overwrite.
            drawn.add(new Rect(getBounds()));
        }
    }

    @Test
    public void gridSpaceSplitsTheSpacingAcrossColumnsAndSpacesRowsAfterTheFirst() {
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(3, 8, 30);
        RecyclerView rv = grid(3, 6, decoration);

        // With 3 columns and a spacing of 30, each item gets 20 px across its sides. Column c has
        // left c × 10 and right 20 - left, so the rows line up. Only rows after the first get the
        // top offset of 8.
        assertEquals(new Rect(0, 0, 20, 0), offsets(rv, decoration, 0));
        assertEquals(new Rect(10, 0, 10, 0), offsets(rv, decoration, 1));
        assertEquals(new Rect(20, 0, 0, 0), offsets(rv, decoration, 2));
        assertEquals(new Rect(0, 8, 20, 0), offsets(rv, decoration, 3));
    }

    @Test
    public void gridSpacingSkipsHeadersAndMovesTheSpacingToTheEdgesInReverseMode() {
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 9, 4, false, 1);
        RecyclerView rv = grid(3, 7, decoration);
        // Position 0 is the one header and gets no offset. Positions 1 to 3 form the first row:
        // left = column × 9 / 3 and right = 9 - (column + 1) × 3.
        assertEquals(new Rect(), offsets(rv, decoration, 0));
        assertEquals(new Rect(0, 0, 6, 0), offsets(rv, decoration, 1));
        assertEquals(new Rect(3, 0, 3, 0), offsets(rv, decoration, 2));
        assertEquals(new Rect(6, 0, 0, 0), offsets(rv, decoration, 3));
        assertEquals(new Rect(0, 4, 6, 0), offsets(rv, decoration, 4));
        GridSpacingItemDecoration reverse = new GridSpacingItemDecoration(3, 9, 4, true, 1);
        // In this mode the outer edges get the full 9 and the shares swap: left = 9 - column × 3
        // and right = (column + 1) × 3, with bottom 9. Top 4 is given to the first row, and the
        // second row (position 4) gets 0.
        assertEquals(new Rect(9, 4, 3, 9), offsets(rv, reverse, 1));
        assertEquals(new Rect(6, 4, 6, 9), offsets(rv, reverse, 2));
        assertEquals(new Rect(3, 4, 9, 9), offsets(rv, reverse, 3));
        assertEquals(new Rect(9, 0, 3, 9), offsets(rv, reverse, 4));
    }

    @Test
    public void gridItemPutsTheDividerBeforeEveryItemButTheFirst() {
        Divider divider = new Divider();
        GridItemDecoration decoration = new GridItemDecoration(divider, RecyclerView.HORIZONTAL);
        RecyclerView rv = grid(3, 4, decoration);
        assertEquals(new Rect(), offsets(rv, decoration, 0));
        // Position 2 gets a left offset equal to the divider's width of 3; position 0 gets
        // nothing.
        assertEquals(new Rect(3, 0, 0, 0), offsets(rv, decoration, 2));
        decoration.onDrawOver(new Canvas(), rv, new RecyclerView.State());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        // The first divider is drawn just left of item 1, spans its height and is 3 px wide. The
        // four items give three draws, one for each item but the first.
        assertEquals(new Rect(second.getLeft() - 3, second.getTop(), second.getLeft(), second.getBottom()), divider.drawn.get(0));
        assertEquals(3, divider.drawn.size());

        Divider bars = new Divider();
        GridItemDecoration vertical = new GridItemDecoration(bars, RecyclerView.VERTICAL);
        // In vertical mode the offset is the divider's height of 2, on top, and each drawn bar is
        // 2 px high.
        assertEquals(new Rect(0, 2, 0, 0), offsets(rv, vertical, 3));
        vertical.onDrawOver(new Canvas(), rv, new RecyclerView.State());
        assertEquals(3, bars.drawn.size());
        for (Rect bar : bars.drawn) assertEquals(2, bar.height());
    }

    @Test
    public void psIntervalGapsTheFirstItemOnBothSidesAndTheOthersOnTheRight() {
        PsAdapter adapter = new PsAdapter(new ArrayList<>(Arrays.asList(R.mipmap.ic_empty, R.mipmap.ic_empty)));
        RecyclerView rv = grid(2, adapter, null);
        adapter.addInterval(10);
        // addInterval takes dp, so the expected offset is the dp2px conversion of 10.
        int px = QMUIDisplayHelper.dp2px(rv.getContext(), 10);
        // addInterval adds the decoration itself, so it is read back as decoration 0. The first
        // item is gapped on both sides and the second only on the right.
        assertEquals(new Rect(px, 0, px, 0), offsets(rv, rv.getItemDecorationAt(0), 0));
        assertEquals(new Rect(0, 0, px, 0), offsets(rv, rv.getItemDecorationAt(0), 1));
    }

    static class Entry implements SectionEntity {
        final boolean header;
        /**
         * H marks a section header; any other character marks an item.
         */
        Entry(char kind) { header = kind == 'H'; }
        @Override public boolean isHeader() { return header; }
    }

    /** H: a section header, i: an item. */
    static List<Entry> entries(String kinds) {
        List<Entry> list = new ArrayList<>();
        for (char kind : kinds.toCharArray()) list.add(new Entry(kind));
        return list;
    }

    static class Sections extends BaseSectionQuickAdapter<Entry, BaseViewHolder> {
        /**
         * The same layout serves headers and items; the convert methods do nothing because only
         * offsets are checked.
         */
        Sections(List<Entry> data) { super(R.layout.item_ps, R.layout.item_ps, data); }
        @Override protected void convertHeader(@NonNull BaseViewHolder holder, @NonNull Entry item) { }
        @Override protected void convert(@NonNull BaseViewHolder holder, Entry item) { }
    }

    @Test
    public void sectionGapSkipsHeadersSharesTheColumnGapsAndRebuildsAfterADataChange() {
        GridSectionAverageGapItemDecoration decoration = new GridSectionAverageGapItemDecoration(30, 5, 12, 8);
        Sections adapter = new Sections(entries("HiiiiHi"));
        RecyclerView rv = grid(3, adapter, null);
        // The added header view becomes adapter position 0 and shifts the section entries by one.
        // Position 1 is the first H, 2 to 5 are its four items, 6 is the next H and 7 its item.
        adapter.addHeaderView(new View(rv.getContext()));
        // sizes come from the display's metrics, so the list is on a screen
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(rv);
        rv.addItemDecoration(decoration);
        layout(rv);
        float dp = rv.getResources().getDisplayMetrics().density;
        // The three cells split the two edges and two gaps equally. At a density of 1: side 12,
        // spacing 30, cell (24 + 60) / 3 = 28. Column 0 gets 12 | 16, column 1 gets 14 | 14,
        // column 2 gets 16 | 12.
        int side = (int) (12 * dp), spacing = (int) (30 * dp), cell = (side * 2 + spacing * 2) / 3, row = (int) (8 * dp);
        assertEquals(new Rect(), offsets(rv, decoration, 0));
        assertEquals(new Rect(), offsets(rv, decoration, 1));
        assertEquals(new Rect(side, row, cell - side, 0), offsets(rv, decoration, 2));
        assertEquals(new Rect(spacing - (cell - side), row, cell - spacing + (cell - side), 0), offsets(rv, decoration, 3));
        assertEquals(new Rect(cell - side, row, side, 0), offsets(rv, decoration, 4));
        // The fourth item starts a second and last row of its section, so its top is the 5 dp row
        // gap and its bottom the 8 dp section edge. The first row's top is 8 dp.
        assertEquals(new Rect(side, (int) (5 * dp), cell - side, row), offsets(rv, decoration, 5));
        adapter.setList(entries("iiHi"));
        layout(rv);
        // After setList the entries at positions 1 to 4 are i, i, H, i. Position 4 is the only
        // item of its section, so it is both its first and last row. It gets 8 dp top and bottom,
        // which proves the decoration reads the new section layout.
        assertEquals(new Rect(side, row, cell - side, row), offsets(rv, decoration, 4));
    }
}
