/*
 * Lists every filter type from Constants.FILTER_TYPES, including the first, copied into a mutable
 * list. Index 0 is chosen at start.
 */
package com.garreza.editing.puzzles.adapter;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.type.FilterType;

import kotlin.collections.ArraysKt;

public final class FilterAdapter extends BaseCheckPositionAdapter<FilterType, BaseViewHolder> {
    public FilterAdapter() {
        // Unlike the camera filter list, nothing is skipped here, so row i is FILTER_TYPES[i].
        super(R.layout.item_filter, ArraysKt.toMutableList(Constants.FILTER_TYPES));
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType item) {
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.filterTypeToThumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(item));
        // setGone hides with GONE, so rows that are not chosen give up the check view's space
        // entirely.
        holder.setGone(R.id.check, getItemPosition(item) != selectedPosition);
    }
}
