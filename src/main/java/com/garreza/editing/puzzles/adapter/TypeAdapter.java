/*
 * Shows VideoModel entries with an image loaded by Glide from the img field, using an ic_empty
 * placeholder, and the title field as text.
 */
package com.garreza.editing.puzzles.adapter;

import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.VideoModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TypeAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoModel model) {
        ImageView imageView = baseViewHolder.findView(R.id.img);
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into(imageView);

        // The view id comes from androidx.media's R class, so the row layout must use that id for
        // the title to appear.
        baseViewHolder.setText(androidx.media.R.id.title, model.title);
    }

    protected TypeAdapter() {
        super(0);
    }
}
