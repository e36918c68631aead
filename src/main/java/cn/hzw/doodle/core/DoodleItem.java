/*
 * Declares what a drawable doodle element must provide: linking to a DoodleParent, reading and
 * changing its style and geometry (color, pen, shape, size, rotation, position), drawing itself
 * and a border onto a Canvas, and reporting its region and center.
 */
package cn.hzw.doodle.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 图片元素
 */
public interface DoodleItem {

    void attachTo(DoodleParent parent);

    void setParent(DoodleParent parent);

    boolean isValid();

    void setRotation(float rotation);

    void reset();

    float getRotation();

    DoodleColor getColor();

    DoodlePen getPen();

    DoodleShape getShape();

    float getSize();

    float getScale();

    void translate(float offsetX, float offsetY);

    float getX();

    float getY();

    void setAlpha(float alpha);

    void draw(Canvas canvas);

    void drawBorder(Canvas canvas);

    boolean isSelected();

    DoodleRegion getRegion();

    PointF getCenter();

    void update();

    void setColor(DoodleColor color);

    void setSize(float size);
}
