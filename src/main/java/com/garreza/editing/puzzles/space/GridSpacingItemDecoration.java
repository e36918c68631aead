/*
 * Spaces grid cells evenly, skipping the first headerCount adapter positions, which get zero
 * offsets. Without reverse, only the gaps between columns are added, and rows after the first get
 * edgeSpacing on top. With reverse, the outer edges also get spacing, every item gets spacing
 * below, and only the first row gets edgeSpacing on top.
 */
package com.garreza.editing.puzzles.space;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int edgeSpacing;
    private boolean reverse;

    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing, boolean reverse, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.reverse = reverse;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view) - headerCount;
        if(pos >= 0) {
            int column = pos % spanCount;
            if(reverse) {
                // Reverse example with spacing 12 and 3 columns: the columns get left/right 12/4,
                // 8/8 and 4/12, so both edges and both inner gaps are 12.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if(pos < spanCount) {
                    outRect.top = edgeSpacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if(pos >= spanCount) {
                    outRect.top = edgeSpacing;
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
