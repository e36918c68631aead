/*
 * Shows camera filter thumbnails and names taken from Constants.FILTER_TYPES, leaving out its
 * first entry. A marker image is visible only on the chosen row.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.type.FilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<FilterType, BaseViewHolder> {
    public CameraFilterAdapter() {
        // The default of -1 means no filter row starts out chosen.
        this(-1);
    }

    public CameraFilterAdapter(int selectPosition) {
        // subList(1, length) drops index 0, so row i shows FILTER_TYPES[i + 1]. For example, with
        // 5 types the list holds entries 1 to 4.
        super(R.layout.item_camera_filter, Arrays.asList(Constants.FILTER_TYPES).subList(1, Constants.FILTER_TYPES.length));
        this.selectedPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType item) {
        holder.setImageResource(R.id.iv_item1, FilterTypeHelper.filterTypeToThumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(item));
        holder.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
