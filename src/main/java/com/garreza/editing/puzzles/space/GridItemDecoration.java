/*
 * Adds a divider before every item except the first in a linear RecyclerView. getItemOffsets
 * reserves a gap the size of the drawable's intrinsic height (vertical) or width (horizontal).
 * onDrawOver paints the drawable into that gap after the children are drawn, so it sits on top of
 * them. Both methods skip a null drawable and any item whose layout position is below 1.
 */
package com.garreza.editing.puzzles.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null disables the decoration: both methods then return without reserving space or drawing.
     */
    private Drawable divider;

    // 布局的方向，横向 HORIZONTAL 或 纵向 VERTICAL
    private int orientation;

    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Layout position is below 1 for the first item and also for a view with no position (-1),
        // so neither gets an offset.
        int itemPosition = parent.getChildLayoutPosition(view);
        // 第一行不需要绘制offset
        if (itemPosition < 1) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // 纵向滚动的列表
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            // 横向滚动的列表
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            // 第一行没有offset，也不绘制
            if (parent.getChildLayoutPosition(childView) < 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = parent.getPaddingLeft() + childView.getPaddingLeft();
            // In the vertical case the divider fills the gap reserved above the child; with
            // intrinsic height 2, child top 100 and top margin 0 it spans y 98 to 100.
            int top = childView.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int y = childView.getTop() + params.topMargin;
            int bottom = childView.getBottom() + params.bottomMargin;

            // In the horizontal case the divider ends at the child's left edge minus its left
            // margin and is as wide as the drawable's intrinsic width, matching the left offset.
            int dividerRight = childView.getLeft() - params.leftMargin;
            int dividerLeft = dividerRight - divider.getIntrinsicWidth();

            if (orientation == RecyclerView.HORIZONTAL) {
                divider.setBounds(dividerLeft, y, dividerRight, bottom);
            } else {
                divider.setBounds(left, top, width, childView.getTop() - params.topMargin);
            }
            divider.draw(c);
        }
    }
}
