/*
 * Shows a palette of color ints, by default from ColorUtils.getColor(), with the first swatch
 * chosen at start. Each row paints its swatch, except the last one, which gets a drawable
 * background. A check mark appears only on the chosen row.
 */
package com.garreza.editing.puzzles.adapter;

import android.view.View;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.colors.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public final class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        this(ColorUtils.getColor());
    }

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
        selectedPosition = 0;
    }

    protected void bindColor(BaseViewHolder holder, int item) {
        int position = getItemPosition(item);
        View vColor = holder.getView(R.id.v_item);
        // The last entry opens the "more colors" picker
        if (position == getItemCount() - 1) {
            vColor.setBackgroundResource(R.drawable.bg_color_more);
        } else {
            // The item is an ARGB int and is painted directly as the swatch color.
            vColor.setBackgroundColor(item);
        }

        if (getItemPosition(item) == selectedPosition) {
            holder.setVisible(R.id.check, true);
        } else {
            // INVISIBLE rather than GONE keeps the check's layout space reserved on rows that are
            // not chosen.
            holder.getView(R.id.check).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        bindColor(holder, item);
    }
}
