/*
 * Shows drawable resource ids as icons in item_ps rows. It can add spacing between rows to its
 * RecyclerView through IntervalItemDecoration.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public final class PsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PsAdapter(List<Integer> data) {
        super(R.layout.item_ps, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        bindIcon(holder, item);
    }

    protected void bindIcon(BaseViewHolder holder, int item) {
        holder.setImageResource(R.id.qib_item, item);
    }

    /**
     * Needs the adapter attached to a RecyclerView, because it adds to getRecyclerView(). Each
     * call adds another decoration, and RecyclerView sums their offsets: two calls with 8 dp give
     * 16 dp.
     */
    public final void addInterval(int dp) {
        int interval = QMUIDisplayHelper.dp2px(getContext(), dp);
        getRecyclerView().addItemDecoration(new IntervalItemDecoration(interval));
    }
}
