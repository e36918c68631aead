/*
 * Returns the brush palette as a new mutable list of 16 ARGB ints on each call, so a caller can
 * edit its copy without affecting others.
 */
package com.garreza.editing.puzzles.colors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 画笔色板，最后一项是“更多颜色”（透明，不与任何色块重复）
 */
public class ColorUtils {

    public static List<Integer> getColor() {
        return new ArrayList<>(Arrays.asList(0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800,
                0xFFFFEB3B, 0xFF8BC34A, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0,
                0xFFE91E63, 0xFF795548, 0xFF607D8B, 0x00000000));
    }
}
