package com.garreza.spell.puzzleplug;

import com.garreza.spell.puzzleplug.layout.slant.NumberSlantLayout;
import com.garreza.spell.puzzleplug.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

/** The library's layouts: for 1..MAX_COUNT areas, every distinct straight layout, then the slant ones. */
public class PuzzleUtils {
    private static final int MAX_COUNT = 5;

    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int count = 1; count <= MAX_COUNT; count++) {
            int rowThemes = 1 << (count - 1);
            for (int theme = 0; theme < 2 * rowThemes; theme++) {
                // The column forms of one row and of one column repeat row themes (see NumberStraightLayout).
                if (theme != rowThemes && theme != 2 * rowThemes - 1) {
                    layouts.add(new NumberStraightLayout(count, theme));
                }
            }
            if (count > 1) {
                layouts.add(new NumberSlantLayout(count, 0));
                layouts.add(new NumberSlantLayout(count, 1));
            }
        }
        return layouts;
    }

    /** {@code type} 0 = slant, 1 = straight. */
    public static PuzzleLayout getPuzzleLayout(int type, int count, int theme) {
        return type == 0 ? new NumberSlantLayout(count, theme) : new NumberStraightLayout(count, theme);
    }
}
