/*
 * Adds single-choice tracking to a BaseQuickAdapter list. One index, selectedPosition, marks the
 * chosen row, and subclasses compare against it in convert to draw the chosen look.
 * setSelectedItem turns an item into its index and hands off to setSelectedPosition, which stores
 * the index and refreshes the old and new rows.
 */
package com.garreza.editing.puzzles.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    /**
     * Index of the chosen row. Java starts it at 0, and subclass constructors overwrite it, using
     * -1 to mean no row is chosen.
     */
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem() {
        // getDefItemCount() is used as the bound here, so an index outside 0..getDefItemCount()-1 returns null instead of
        // throwing.
        if (selectedPosition >= 0 && selectedPosition < getDefItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns false for the current index, or for one past the last adapter row. Otherwise it
     * rebinds both rows so convert redraws them. For example, moving from 2 to 5 refreshes rows 2
     * and 5 and returns true. Negative values pass both checks.
     */
    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        if (position > getItemCount() - 1) {
            return false;
        }
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(this.selectedPosition);
        return true;
    }

    public boolean setSelectedItem(T item) {
        int position = getItemPosition(item);
        return setSelectedPosition(position);
    }
}
