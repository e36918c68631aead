/*
 * Lists text tabs. The row at selectedPosition gets a selected button and a visible line view.
 */
package com.garreza.editing.puzzles.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.avatar.wallpaper.elf.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        holder.setText(R.id.btn, s);
        ImageView line = holder.getView(R.id.line);
        View btn = holder.getView(R.id.btn);
        // Both branches set both views. Holders are recycled, so a row would otherwise keep the
        // chosen look of the row it last showed.
        if (holder.getAdapterPosition() == selectedPosition) {
            btn.setSelected(true);
            line.setVisibility(View.VISIBLE);
        } else {
            btn.setSelected(false);
            line.setVisibility(View.GONE);
        }
    }

    protected CheckAdapter() {
        super(0);
    }
}
