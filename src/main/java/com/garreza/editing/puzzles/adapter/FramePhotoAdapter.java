/*
 * Shows frame entries from LightModel.getFrameModel(). Each one is drawn with its check icon when
 * it is at selectedPosition and with its plain icon otherwise. It starts at -1, so every entry
 * begins plain.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.LightModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class FramePhotoAdapter extends BaseCheckPositionAdapter<LightModel, BaseViewHolder> {
    public FramePhotoAdapter() {
        super(R.layout.item_frame_photo, LightModel.Companion.getFrameModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.iv_item, getItemPosition(item) == selectedPosition ? item.getCheckIcon() : item.getIcon());
    }
}
