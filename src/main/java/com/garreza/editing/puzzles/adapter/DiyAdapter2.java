/*
 * Shows each string as an image loaded by Glide, with ic_empty shown as the placeholder while it
 * loads.
 */
package com.garreza.editing.puzzles.adapter;

import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DiyAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView imageView = baseViewHolder.findView(R.id.img);
        Glide.with(getContext())
                .load(s)
                .placeholder(R.mipmap.ic_empty)
                .into(imageView);
    }

    /**
     * Protected, so instances come only from this package or from subclasses.
     */
    protected DiyAdapter2() {
        super(0);
    }
}
