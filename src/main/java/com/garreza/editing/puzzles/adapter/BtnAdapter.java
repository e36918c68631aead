/*
 * Lists text labels in a button view and calls setSelected on the button whose row matches
 * selectedPosition.
 */
package com.garreza.editing.puzzles.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BtnAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        holder.setText(R.id.btn, s);
        View btn = holder.getView(R.id.btn);
        // Compares the holder's adapter position, not the item, so rows with identical labels are
        // still told apart.
        btn.setSelected(holder.getAdapterPosition() == selectedPosition);
    }

    protected BtnAdapter() {
        super(0);
    }
}
