/*
 * RecyclerView reads these offsets for each child during layout. PsAdapter.addInterval attaches
 * one with a dp value already converted to pixels.
 */
package com.garreza.editing.puzzles.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Adds spacing before the first item and after every item
public final class IntervalItemDecoration extends RecyclerView.ItemDecoration {
   final int interval;

   IntervalItemDecoration(int interval) {
      this.interval = interval;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Only adapter position 0 gets the left inset, so the gaps between items stay single width.
      // For example, interval 8 gives 8 px at the start and 8 px after each item.
      if (parent.getChildAdapterPosition(view) == 0) {
         outRect.left = this.interval;
      }

      outRect.right = this.interval;
   }
}
