package com.garreza.spell.puzzleplug;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: areas that together cover a rectangle. Each area is a polygon kept in the unit
 * square ({x0, y0, x1, y1, ...}, corners in order) and scaled to the size asked for.
 */
public abstract class PuzzleLayout {
    /**
     * Unit-square corner arrays in area order. Index i is area i, and PuzzleView puts piece i
     * there.
     */
    private final List<float[]> areas = new ArrayList<>();

    /** Adds an area from its corners in the unit square; {@code swap} exchanges x and y. */
    protected void addArea(boolean swap, float... corners) {
        // Swapping edits the given array in place, and that same array is stored.
        if (swap) {
            for (int i = 0; i < corners.length; i += 2) {
                float x = corners[i];
                corners[i] = corners[i + 1];
                corners[i + 1] = x;
            }
        }
        areas.add(corners);
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** The corners of area {@code index} in a {@code width} x {@code height} rectangle. */
    public float[] getArea(int index, float width, float height) {
        // An index outside 0..getAreaCount()-1 throws IndexOutOfBoundsException.
        float[] unit = areas.get(index);
        // Returns a new array on each call. For example, {0,0, 0.5,0, 0.5,1, 0,1} at 200 x 100
        // gives {0,0, 100,0, 100,100, 0,100}, and the stored unit corners stay as they were.
        float[] area = new float[unit.length];
        for (int i = 0; i < unit.length; i += 2) {
            area[i] = unit[i] * width;
            area[i + 1] = unit[i + 1] * height;
        }
        return area;
    }

    /** The bounding rectangle of area {@code index} in a {@code width} x {@code height} rectangle. */
    public RectF getAreaBounds(int index, float width, float height) {
        float[] area = getArea(index, width, height);
        // Starts as the empty rectangle at the first corner and grows with each further corner.
        RectF bounds = new RectF(area[0], area[1], area[0], area[1]);
        for (int i = 2; i < area.length; i += 2) {
            bounds.union(area[i], area[i + 1]);
        }
        return bounds;
    }
}
