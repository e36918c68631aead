/*
 * Shows entries from StickerModel.getStickerTypeModel(). Each is drawn with its check icon when at
 * selectedPosition and with its plain icon otherwise. None is chosen at first, so all start plain.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.StickerModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class StickerTypeAdapter extends BaseCheckPositionAdapter<StickerModel, BaseViewHolder> {
    public StickerTypeAdapter() {
        super(R.layout.item_sticker_type, StickerModel.Companion.getStickerTypeModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.iv_item, getItemPosition(item) == selectedPosition ? item.getCheckIcon() : item.getIcon());
    }
}
