/*
 * Shows every puzzle layout from PuzzleUtils as a small preview inside a rounded frame, with
 * nothing chosen at first. The chosen row's frame gets one background color and every other row a
 * second color. A setSelectedPosition call rebinds both affected rows so the change appears.
 */
package com.garreza.editing.puzzles.adapter;

import android.graphics.Color;

import com.avatar.wallpaper.elf.R;
import com.garreza.spell.puzzleplug.PuzzleLayout;
import com.garreza.spell.puzzleplug.PuzzleUtils;
import com.garreza.spell.puzzleplug.PuzzleView;
import com.garreza.spell.puzzleplug.SquarePuzzleView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

public final class JigsawModelAdapter extends BaseCheckPositionAdapter<PuzzleLayout, BaseViewHolder> {
    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        QMUIFrameLayout vRoot = holder.getView(R.id.qfl_item);
        // Radius of 5 dp, converted to pixels for the display density.
        vRoot.setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));

        // The cast requires the item_puzzle view to be a SquarePuzzleView.
        PuzzleView vMainJigsawContainer = (SquarePuzzleView) holder.getView(R.id.item_puzzle);
        vMainJigsawContainer.setNeedDrawLine(true);
        vMainJigsawContainer.setNeedDrawOuterLine(true);
        // Touch is turned off so the preview ignores gestures inside the list row. The layout is
        // set last, after the drawing flags.
        vMainJigsawContainer.setTouchEnable(false);
        vMainJigsawContainer.setPuzzleLayout(item);

        vRoot.setBackgroundColor(Color.parseColor(getItemPosition(item) == selectedPosition ? "#4E58F5" : "#989898"));
    }
}
