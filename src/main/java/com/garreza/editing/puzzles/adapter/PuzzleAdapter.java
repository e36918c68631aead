/*
 * Shows each Integer in the given list as a drawable resource image in item_puzzle's iv view.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PuzzleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PuzzleAdapter(List<Integer> data) {
        super(R.layout.item_puzzle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv, item);
    }
}
