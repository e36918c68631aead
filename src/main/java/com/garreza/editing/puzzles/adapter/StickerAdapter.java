/*
 * Shows the stickers from StickerModel.getStickerModel1() as icon images in item_sticker rows,
 * with no choice tracking.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.StickerModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerAdapter
        extends BaseQuickAdapter<StickerModel, BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, StickerModel.getStickerModel1());
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerModel item) {
        helper.setImageResource(R.id.iv_item, item.getIcon());
    }
}
