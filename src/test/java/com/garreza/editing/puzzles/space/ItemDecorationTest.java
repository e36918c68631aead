package com.garreza.editing.puzzles.space;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemDecorationTest {

    /** A grid of plain views, laid out so that each child has its adapter position. */
    static RecyclerView grid(int spanCount, int items, RecyclerView.ItemDecoration decoration) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
        rv.addItemDecoration(decoration);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);
        return rv;
    }

    static Rect offsets(RecyclerView rv, RecyclerView.ItemDecoration decoration, int position) {
        Rect out = new Rect();
        decoration.getItemOffsets(out, rv.findViewHolderForAdapterPosition(position).itemView, rv, new RecyclerView.State());
        return out;
    }

    @Test
    public void gridSpaceSplitsTheSpacingAcrossColumnsAndSpacesRowsAfterTheFirst() {
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(3, 8, 30);
        RecyclerView rv = grid(3, 6, decoration);

        assertEquals(new Rect(0, 0, 20, 0), offsets(rv, decoration, 0));
        assertEquals(new Rect(10, 0, 10, 0), offsets(rv, decoration, 1));
        assertEquals(new Rect(20, 0, 0, 0), offsets(rv, decoration, 2));
        assertEquals(new Rect(0, 8, 20, 0), offsets(rv, decoration, 3));
    }
}
