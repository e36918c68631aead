/*
 * Shows DataModel entries. Each row has an image loaded by Glide from getImg(), with an ic_empty
 * placeholder, and the model's title as text.
 */
package com.garreza.editing.puzzles.adapter;

import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.DataModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel model) {

        ImageView imageView = baseViewHolder.findView(R.id.img);
        Glide.with(getContext())
                .load(model.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into(imageView);

        // The title view id comes from androidx.media's R class, not the app's own R, so
        // item_image must use that id.
        baseViewHolder.setText(androidx.media.R.id.title, model.getTitle());
    }
}
