/*
 * Splits a fixed gap between the columns of a grid with spanCount columns and adds a row gap above
 * every row after the first, taking the item's column and row from its adapter position.
 */
package com.garreza.editing.puzzles.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int  spanCount;//一行多少列
    private int  rowSpacing;//行间距
    private int  totalSpacing; //列间距

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int totalSpacing) {
        this.spanCount=spanCount;
        this.rowSpacing=rowSpacing;
        this.totalSpacing=totalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view) ;

        //计算 窗口左右 间距为 totalSpacing  每个item拿到的 totalSpacing的宽度应该为：left=column*totalSpacing/spanCount  right=totalSpacing-(column+1)*totalSpacing/spanCount
        // 其中 column = itemPosition % spanCount
        outRect.left = itemPosition % spanCount * totalSpacing / spanCount; //得到当前这个item应该分的空间 （左边）
        // With totalSpacing 7 and 2 columns, column 0 gets left 0 and right 4 and column 1 gets
        // left 3 and right 0, so the gap between them is 7 and the outer edges stay flush.
        outRect.right = totalSpacing - (itemPosition % spanCount + 1) * totalSpacing / spanCount;  //得到当前这个item应该分的空间（右边）

        //除第一行外设置顶部行间距
        if (itemPosition >= spanCount) {
            outRect.top =rowSpacing;
        }

    }
}
