/**
 * Stand-in for the doodle library's DoodleView: shows a picture fitted in the view with the strokes drawn
 * over it (each stroke a DoodleItem on a transparent layer the picture's size; the eraser clears the layer).
 * Touches go to the default touch detector; save() hands the picture with the strokes to the listener.
 */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.DoodleItem;
import cn.hzw.doodle.core.IDoodle;

public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final Bitmap layer;
    private final IDoodleListener listener;
    private final List<DoodleItem> items = new ArrayList<>();
    private boolean editMode;
    private cn.hzw.doodle.core.DoodlePen pen = DoodlePen.BRUSH;
    private cn.hzw.doodle.core.DoodleShape shape = DoodleShape.HAND_WRITE;
    private cn.hzw.doodle.core.DoodleColor color = new DoodleColor(Color.RED);
    private float size = 10f;
    private DoodleTouchDetector touchDetector;
    private float scale = 1f, left, top;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** In edit mode touches do not draw. */
    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public cn.hzw.doodle.core.DoodlePen getPen() {
        return pen;
    }

    public void setPen(cn.hzw.doodle.core.DoodlePen pen) {
        this.pen = pen;
    }

    public cn.hzw.doodle.core.DoodleShape getShape() {
        return shape;
    }

    public void setShape(cn.hzw.doodle.core.DoodleShape shape) {
        this.shape = shape;
    }

    public cn.hzw.doodle.core.DoodleColor getColor() {
        return color;
    }

    public void setColor(cn.hzw.doodle.core.DoodleColor color) {
        this.color = color;
    }

    /** Stroke width in view pixels. */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public DoodleTouchDetector getDefaultTouchDetector() {
        return touchDetector;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    /** Clears every stroke. */
    public void clear() {
        items.clear();
        refresh();
    }

    /** Renders the picture with the strokes at the picture's size and hands it to the listener. */
    public void save() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(layer, 0, 0, null);
        listener.onSaved(this, out, null);
    }

    @Override
    public void addItem(DoodleItem item) {
        items.add(item);
        refresh();
    }

    @Override
    public void refresh() {
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        for (DoodleItem item : items) item.draw(canvas);
        invalidate();
    }

    /** View pixels per picture pixel. */
    float getDoodleScale() {
        return scale;
    }

    float toX(float viewX) {
        return (viewX - left) / scale;
    }

    float toY(float viewY) {
        return (viewY - top) / scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        left = (w - bitmap.getWidth() * scale) / 2;
        top = (h - bitmap.getHeight() * scale) / 2;
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(layer, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDetector != null ? touchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
