package com.garreza.spell.puzzleplug.layout.slant;

import com.garreza.spell.puzzleplug.slant.SlantPuzzleLayout;

/** A slant layout of {@code count} strips. Theme 0: columns side by side; theme 1: rows stacked. */
public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int count, int theme) {
        // Only theme 0 gives columns. Any other theme gives rows.
        super(count, theme == 0);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
