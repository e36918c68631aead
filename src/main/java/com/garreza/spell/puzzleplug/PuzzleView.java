/*
 * Renders a collage in which each layout area gets the matching bitmap, scaled to cover the area's
 * bounding box, shifted by its drag offset and clipped to the polygon, with optional inner and
 * border lines. pieces and offsets are parallel lists indexed like the areas, so addPieces() grows
 * both together. On touch-down it finds the area under the finger; on move it shifts that piece's
 * offset within the room its crop leaves beyond the bounds.
 */
package com.garreza.spell.puzzleplug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a {@link PuzzleLayout}: piece i (a bitmap) center-cropped into area i, then the white lines
 * between the areas and round the outside when asked. With touch enabled a drag moves a piece
 * inside its area, as far as the picture still covers it. draw(Canvas) gives the whole collage.
 */
public class PuzzleView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<Bitmap> pieces = new ArrayList<>();
    /**
     * Holds one offset per piece, in view pixels from the centred crop.
     */
    private final List<PointF> offsets = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    /**
     * Index of the piece being dragged, or -1 when the gesture began outside every piece.
     */
    private int touchedPiece = -1;
    private float lastX;
    private float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        // The line width is 2 dp converted to pixels.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    /** Adds pieces in area order; pieces beyond the layout's areas are not drawn. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            pieces.add(bitmap);
            offsets.add(new PointF());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            float[] area = puzzleLayout.getArea(i, w, h);
            if (i < pieces.size()) {
                Path path = new Path();
                path.moveTo(area[0], area[1]);
                for (int j = 2; j < area.length; j += 2) {
                    path.lineTo(area[j], area[j + 1]);
                }
                path.close();
                canvas.save();
                // save and restore confine the clip to this piece; without the restore, later
                // areas would be clipped too.
                canvas.clipPath(path);
                RectF dst = cropRect(i, w, h);
                PointF offset = offsets.get(i);
                dst.offset(offset.x, offset.y);
                canvas.drawBitmap(pieces.get(i), null, dst, piecePaint);
                canvas.restore();
            }
            if (needDrawLine) {
                for (int j = 0; j < area.length; j += 2) {
                    // k wraps to 0 on the last corner, so the closing edge is drawn too. Inner
                    // edges shared by two areas are drawn once for each area.
                    int k = (j + 2) % area.length;
                    // Edges on the view's border are the outer line, drawn below.
                    if (!onBorder(area[j], area[k], w) && !onBorder(area[j + 1], area[k + 1], h)) {
                        canvas.drawLine(area[j], area[j + 1], area[k], area[k + 1], linePaint);
                    }
                }
            }
        }
        if (needDrawOuterLine) {
            // Inset by half the stroke so the whole border line falls inside the view.
            float half = linePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, w - half, h - half, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedPiece = -1;
            // There is no break: when areas overlap, the last one containing the point wins. Areas
            // without a piece are never picked.
            for (int i = 0; i < Math.min(pieces.size(), puzzleLayout.getAreaCount()); i++) {
                if (contains(puzzleLayout.getArea(i, getWidth(), getHeight()), x, y)) {
                    touchedPiece = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touchedPiece >= 0) {
            RectF bounds = puzzleLayout.getAreaBounds(touchedPiece, getWidth(), getHeight());
            RectF crop = cropRect(touchedPiece, getWidth(), getHeight());
            // This is the room in each direction. For example, bounds of 200x100 and a 100x100
            // bitmap give scale 2 and a 200x200 crop, so maxX = 0 and maxY = 50.
            float maxX = (crop.width() - bounds.width()) / 2;
            float maxY = (crop.height() - bounds.height()) / 2;
            PointF offset = offsets.get(touchedPiece);
            offset.set(Math.max(-maxX, Math.min(maxX, offset.x + x - lastX)),
                    Math.max(-maxY, Math.min(maxY, offset.y + y - lastY)));
            invalidate();
        }
        // Stored on every event, including down, so each move adds only the distance since the
        // previous event.
        lastX = x;
        lastY = y;
        // A down outside every piece is not consumed, so the rest of that gesture is not delivered
        // here.
        return touchedPiece >= 0;
    }

    /** Piece i scaled to cover its area's bounds, centred on them. */
    private RectF cropRect(int i, float w, float h) {
        RectF bounds = puzzleLayout.getAreaBounds(i, w, h);
        Bitmap bitmap = pieces.get(i);
        // Uses the larger of the two ratios so the bitmap covers the bounds in both directions and
        // is cropped in the other.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        float halfW = bitmap.getWidth() * scale / 2;
        float halfH = bitmap.getHeight() * scale / 2;
        return new RectF(bounds.centerX() - halfW, bounds.centerY() - halfH, bounds.centerX() + halfW, bounds.centerY() + halfH);
    }

    private static boolean onBorder(float a, float b, float size) {
        // True for an edge running along a side: both ends share the coordinate and it is 0 or the
        // full size. For example, (0,0)-(0,200) counts as border.
        return a == b && (a == 0 || a == size);
    }

    private static boolean contains(float[] area, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = area.length - 2; i < area.length; j = i, i += 2) {
            // Even-odd ray test: inside toggles for each edge that straddles y and crosses to the
            // right of x. The straddle check keeps the divisor non-zero.
            if ((area[i + 1] > y) != (area[j + 1] > y)
                    && x < (area[j] - area[i]) * (y - area[i + 1]) / (area[j + 1] - area[i + 1]) + area[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
