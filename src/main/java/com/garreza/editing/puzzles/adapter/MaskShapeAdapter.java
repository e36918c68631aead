/*
 * Shows mask shape icons from StickerModel.getMaskShapeModel(), starting with none chosen. Each
 * icon is tinted with one color when chosen and another otherwise.
 */
package com.garreza.editing.puzzles.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.StickerModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MaskShapeAdapter extends BaseCheckPositionAdapter<StickerModel, BaseViewHolder> {
    public MaskShapeAdapter() {
        super(R.layout.item_mask_shape, StickerModel.Companion.getMaskShapeModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        ImageView iv = holder.getView(R.id.iv_item);
        int iconResId = item.getIcon();
        iv.setImageResource(iconResId);
        // ImageView.setColorFilter(int) tints with SRC_ATOP, so only the shape's opaque pixels are
        // recolored and its transparent area stays clear.
        iv.setColorFilter(Color.parseColor(getItemPosition(item) == selectedPosition ? "#4E58F5" : "#989898"));
    }
}
