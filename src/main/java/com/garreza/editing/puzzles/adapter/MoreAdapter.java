/*
 * Shows each string as a Glide-loaded image in an item_more row, with the ic_empty placeholder. No
 * data is passed in, so entries are supplied after construction.
 */
package com.garreza.editing.puzzles.adapter;

import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MoreAdapter() {
        super(R.layout.item_more);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView imageView = baseViewHolder.findView(R.id.img);
        Glide.with(getContext())
                .load(s)
                .placeholder(R.mipmap.ic_empty)
                .into(imageView);
    }
}
