/*
 * Shows LightModel entries from getLightModel() as row backgrounds, starting with none chosen. The
 * chosen row uses its check icon and shows the iv_item overlay. All other rows use the plain icon
 * with the overlay hidden.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.model.LightModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class LightAdapter extends BaseCheckPositionAdapter<LightModel, BaseViewHolder> {
    public LightAdapter() {
        super(R.layout.item_light, LightModel.Companion.getLightModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        boolean selected = getItemPosition(item) == selectedPosition;
        if (selected) {
            holder.setBackgroundResource(R.id.fl_item, item.getCheckIcon());
        } else {
            holder.setBackgroundResource(R.id.fl_item, item.getIcon());
        }

        // Set on every bind so recycled rows drop an overlay left over from a previously chosen
        // entry.
        holder.setVisible(R.id.iv_item, selected);
    }
}
