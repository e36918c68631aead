package com.garreza.spell.puzzleplug.layout.straight;

import com.garreza.spell.puzzleplug.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A straight layout: the rectangle cut into equal lines, each line into equal rectangles.
 * Theme rule for {@code count} n: bit i (i = 0..n-2) set means a new line starts after cell i+1, so
 * the low n-1 bits give the cells of each line in order; bit n-1 gives the direction: 0 = the lines
 * are rows from top to bottom (cells side by side), 1 = columns from left to right (cells one above
 * the other). E.g. (2,0) side by side, (2,1) one above the other, (3,2) rows of 2 and 1, (3,5)
 * columns of 1 and 2, (4,2) a 2x2 grid, (4,3) rows of 1, 1, 2, (4,6) rows of 2, 1, 1, (5,13) rows
 * of 1, 2, 1, 1. Theme 2^(n-1) draws the same as 2^(n-1)-1 (n rows), 2^n-1 the same as 0, and
 * (4,10) (columns of 2 and 2) the same as (4,2): columns that all hold as many cells draw as rows.
 */
public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int count, int theme) {
        this.theme = theme;
        // Bits above count - 1 are never read.
        boolean columns = (theme >> (count - 1) & 1) == 1;
        List<Integer> lines = new ArrayList<>();
        int cells = 1;
        // Example (4,6) = 0110: bit 0 is clear, so the first line grows to 2 cells. Bit 1 ends
        // that line of 2, bit 2 ends a line of 1, and the last 1 is added after the loop. The rows
        // are 2, 1, 1.
        for (int i = 0; i < count - 1; i++) {
            if ((theme >> i & 1) == 1) {
                lines.add(cells);
                cells = 1;
            } else {
                cells++;
            }
        }
        lines.add(cells);
        // Lines share the height equally, and cells share their line's width equally.
        for (int l = 0; l < lines.size(); l++) {
            float top = (float) l / lines.size();
            float bottom = (float) (l + 1) / lines.size();
            int n = lines.get(l);
            for (int c = 0; c < n; c++) {
                float left = (float) c / n;
                float right = (float) (c + 1) / n;
                // Built as rows. The swap mirrors x and y, which turns the rows into columns in
                // the same order.
                addArea(columns, left, top, right, top, right, bottom, left, bottom);
            }
        }
    }

    public int getTheme() {
        return theme;
    }
}
