package com.garreza.spell.puzzleplug.slant;

import com.garreza.spell.puzzleplug.PuzzleLayout;

/**
 * Slant layouts: the rectangle cut into {@code count} strips by parallel slanted lines. Inner line k
 * crosses the strip direction at k / count, shifted by {@link #SLANT} forward at one side and back
 * at the other.
 */
public abstract class SlantPuzzleLayout extends PuzzleLayout {
    /**
     * With count 5 a strip is 0.2 wide, and its narrow end is 0.2 - 0.08 = 0.12.
     */
    private static final float SLANT = 0.08f;

    /** {@code columns}: strips side by side (lines from top to bottom), else stacked rows. */
    protected SlantPuzzleLayout(int count, boolean columns) {
        for (int k = 0; k < count; k++) {
            // Built as columns with corners top-left, top-right, bottom-right, bottom-left; for
            // rows, addArea swaps x and y. Strip k's right edge is strip k+1's left edge, so the
            // strips meet without gaps.
            addArea(!columns, start(k, count), 0, start(k + 1, count), 0, end(k + 1, count), 1, end(k, count), 1);
        }
    }

    private static float start(int k, int count) {
        // The outer lines are never shifted. With count 2 the inner line runs from 0.58 at the top
        // to 0.42 at the bottom.
        return k == 0 || k == count ? (float) k / count : (float) k / count + SLANT;
    }

    private static float end(int k, int count) {
        return k == 0 || k == count ? (float) k / count : (float) k / count - SLANT;
    }
}
