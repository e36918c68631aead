/*
 * Checks PuzzleUtils' layout lookup under Robolectric. Type 1 with an area count and theme gives a
 * NumberStraightLayout with those values. Every layout from getAllPuzzleLayouts must draw a
 * distinct set of rectangles in a 200 × 200 frame. Layouts that are not SlantPuzzleLayout must
 * also tile that frame without overlap.
 */
package com.garreza.spell.puzzleplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.garreza.spell.puzzleplug.layout.straight.NumberStraightLayout;
import com.garreza.spell.puzzleplug.slant.SlantPuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutTest {

    @Test
    public void lookupGivesTheStraightLayoutsPage2Launches() {
        // Each pair is {area count, theme}; the first argument 1 picks the straight kind that the
        // cast below relies on.
        int[][] countThemes = {{2, 0}, {2, 1}, {3, 2}, {3, 5}, {4, 2}, {4, 3}, {4, 6}, {5, 13}};
        for (int[] ct : countThemes) {
            NumberStraightLayout layout = (NumberStraightLayout) PuzzleUtils.getPuzzleLayout(1, ct[0], ct[1]);
            assertEquals(ct[0], layout.getAreaCount());
            assertEquals(ct[1], layout.getTheme());
        }
    }

    @Test
    public void straightAreasTileTheRectangle() {
        PuzzleLayout grid = PuzzleUtils.getPuzzleLayout(1, 4, 2);
        // Theme 2 with four areas is a 2 × 2 grid: area 0 is the top-left 100 × 100 quarter and
        // area 3 the bottom-right one.
        assertEquals(new RectF(0, 0, 100, 100), grid.getAreaBounds(0, 200, 200));
        assertEquals(new RectF(100, 100, 200, 200), grid.getAreaBounds(3, 200, 200));

        Set<Set<RectF>> drawn = new HashSet<>();
        for (PuzzleLayout layout : PuzzleUtils.getAllPuzzleLayouts()) {
            Set<RectF> areas = new HashSet<>();
            for (int i = 0; i < layout.getAreaCount(); i++) {
                areas.add(layout.getAreaBounds(i, 200, 200));
            }
            // Set.add returns false on a repeat, so two layouts giving the same rectangles in any
            // order fail here.
            assertTrue("each arrangement once", drawn.add(areas));
            // Slant layouts are only checked for distinctness; the overlap and coverage checks
            // apply to straight ones.
            if (layout instanceof SlantPuzzleLayout) {
                continue;
            }
            float covered = 0;
            for (int i = 0; i < layout.getAreaCount(); i++) {
                RectF area = layout.getAreaBounds(i, 200, 200);
                covered += area.width() * area.height();
                for (int j = 0; j < i; j++) {
                    // RectF.intersects uses strict comparisons, so neighbours that share only an
                    // edge pass.
                    assertFalse(RectF.intersects(area, layout.getAreaBounds(j, 200, 200)));
                }
            }
            // Disjoint areas whose sizes sum to 40 000 fill the frame; the delta of 1 absorbs
            // float rounding of fractional edges.
            assertEquals(200 * 200, covered, 1);
        }
    }
}
