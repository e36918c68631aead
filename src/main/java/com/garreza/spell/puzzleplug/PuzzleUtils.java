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
            // Themes below 2^(count-1) are row forms. The next 2^(count-1) themes are column forms
            // with the same line bits, so count 3 gives rows 0..3 and columns 4..7.
            int rowThemes = 1 << (count - 1);
            for (int theme = 0; theme < 2 * rowThemes; theme++) {
                // A column form whose columns all hold as many cells repeats a row form (see NumberStraightLayout).
                if (theme < rowThemes || !sameLines(count, theme - rowThemes)) {
                    layouts.add(new NumberStraightLayout(count, theme));
                }
            }
            // With one area a slant layout has no inner line and would repeat straight (1,0).
            // Count 1 keeps only that one, since sameLines(1, 0) is true.
            if (count > 1) {
                layouts.add(new NumberSlantLayout(count, 0));
                layouts.add(new NumberSlantLayout(count, 1));
            }
        }
        return layouts;
    }

    /** Whether the line bits {@code lines} cut {@code count} cells into lines of one length. */
    private static boolean sameLines(int count, int lines) {
        for (int length = 1; length <= count; length++) {
            int bits = 0;
            // Sets bits at length-1, 2*length-1 and so on below count-1, which is a line end after
            // every length cells. Count 4 with length 2 gives only bit 1, i.e. 2, so (4,10) is
            // dropped as a repeat of (4,2).
            for (int i = length - 1; i < count - 1; i += length) {
                bits |= 1 << i;
            }
            // A length that does not divide count cannot give equal lines. Length 1 sets all bits
            // (one cell per line), and length count sets none (one line).
            if (count % length == 0 && lines == bits) {
                return true;
            }
        }
        return false;
    }

    /** {@code type} 0 = slant, 1 = straight. */
    public static PuzzleLayout getPuzzleLayout(int type, int count, int theme) {
        // Any type other than 0 gives a straight layout.
        return type == 0 ? new NumberSlantLayout(count, theme) : new NumberStraightLayout(count, theme);
    }
}
