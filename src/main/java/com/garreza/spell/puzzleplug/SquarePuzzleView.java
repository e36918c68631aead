/*
 * Sets the measured height to the measured width after PuzzleView's own measure, so the collage
 * always lays out square.
 */
package com.garreza.spell.puzzleplug;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link PuzzleView} as tall as it is wide. */
public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any height offered by the parent is discarded here.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
