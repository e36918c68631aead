/*
 * Lists MediaModel entries. Each row shows a Glide thumbnail loaded from the file path, the name,
 * and a line giving size and dimensions.
 */
package com.garreza.editing.puzzles.adapter;

import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.select.media.pickerplug.model.MediaModel;

public class CompressAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public CompressAdapter() {
        super(R.layout.item_compress);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView img = helper.getView(R.id.iv_item1);
        Glide.with(getContext())
                .load(item.getPath())
                .into(img);
        helper.setText(R.id.tv_item1, item.getName());
        // Joins the size, a full-width comma, then width*height. For example, size 2048 with 1080
        // by 1920 gives "2048，1080*1920".
        helper.setText(R.id.tv_item2, item.getSize() + "，" + item.getWidth() + "*" + item.getHeight());
    }
}
