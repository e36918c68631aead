/** Stand-in for the doodle library's path item: one stroke of the pen or the eraser, in picture pixels. */
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import cn.hzw.doodle.core.DoodleColor;
import cn.hzw.doodle.core.DoodleItem;
import cn.hzw.doodle.core.DoodleParent;
import cn.hzw.doodle.core.DoodlePen;
import cn.hzw.doodle.core.DoodleRegion;
import cn.hzw.doodle.core.DoodleShape;

class DoodlePath implements DoodleItem {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DoodleRegion region = new DoodleRegion();
    private final DoodlePen pen;
    private final DoodleShape shape;
    private DoodleParent parent;
    private DoodleColor color;
    private float size;
    private float x, y, rotation, alpha = 1f;

    /** Starts the stroke with a dot at (startX, startY). */
    DoodlePath(DoodleColor color, DoodlePen pen, DoodleShape shape, float size, float startX, float startY) {
        this.color = color;
        this.pen = pen;
        this.shape = shape;
        this.size = size;
        path.moveTo(startX, startY);
        path.lineTo(startX, startY);
        update();
    }

    void lineTo(float px, float py) {
        path.lineTo(px, py);
        update();
    }

    @Override
    public void attachTo(DoodleParent parent) {
        setParent(parent);
        parent.addItem(this);
    }

    @Override
    public void setParent(DoodleParent parent) {
        this.parent = parent;
    }

    @Override
    public boolean isValid() {
        return !path.isEmpty();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void reset() {
        path.reset();
        update();
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public DoodleColor getColor() {
        return color;
    }

    @Override
    public DoodlePen getPen() {
        return pen;
    }

    @Override
    public DoodleShape getShape() {
        return shape;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public float getScale() {
        // Fixed at 1 in this stub, so strokes cannot be scaled, unlike the library's items, which
        // keep a settable scale.
        return 1f;
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        x += offsetX;
        y += offsetY;
        update();
        if (parent != null) parent.refresh();
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        shape.config(this, paint);
        pen.config(this, paint);
        color.config(this, paint);
        paint.setAlpha(Math.round(paint.getAlpha() * alpha));
        paint.setStrokeWidth(size);
        canvas.save();
        canvas.rotate(rotation, region.centerX(), region.centerY());
        canvas.translate(x, y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void drawBorder(Canvas canvas) {
        Paint border = new Paint();
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.GRAY);
        canvas.save();
        canvas.rotate(rotation, region.centerX(), region.centerY());
        canvas.drawRect(region, border);
        canvas.restore();
    }

    /** Nothing selects a stroke in this stand-in. */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public DoodleRegion getRegion() {
        return region;
    }

    @Override
    public PointF getCenter() {
        return new PointF(region.centerX(), region.centerY());
    }

    /** Recomputes the covered region from the path, the stroke width and the offset. */
    @Override
    public void update() {
        path.computeBounds(region, true);
        region.inset(-size / 2, -size / 2);
        region.offset(x, y);
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color;
        if (parent != null) parent.refresh();
    }

    @Override
    public void setSize(float size) {
        this.size = size;
        update();
        if (parent != null) parent.refresh();
    }
}
