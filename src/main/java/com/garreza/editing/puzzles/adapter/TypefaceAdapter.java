/*
 * Lists Typeface choices and renders each row's text in its own face. The chosen row gets the
 * highlighted background and white text, the rest the plain background and black text. Index 0 is
 * chosen, but no data is passed, so faces are supplied later.
 */
package com.garreza.editing.puzzles.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {
    public TypefaceAdapter() {
        super(R.layout.item_typeface);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {
        TextView vTxt = holder.getView(R.id.tv_item);
        vTxt.setTypeface(item);
        boolean selected = getItemPosition(item) == selectedPosition;
        // Black is the default and is replaced only for the chosen row. Setting the color on every
        // bind resets recycled rows.
        int textColor = Color.BLACK;
        if (selected) {
            vTxt.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            textColor = Color.WHITE;
        } else {
            vTxt.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
        }
        vTxt.setTextColor(textColor);
    }
}
