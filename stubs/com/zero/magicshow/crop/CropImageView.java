/**
 * Stand-in for the magicshow library's CropImageView: shows a picture with a crop box that is moved by
 * dragging inside it and resized by dragging a corner, optionally held to a fixed aspect ratio;
 * getCroppedImage() cuts the box out of the picture in its own pixels.
 */
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps two rectangles in view pixels: imageRect, the picture scaled to fit and centred, and crop,
 * the box, which drags keep inside imageRect. resetCrop recomputes both whenever the picture or
 * view size changes, so before layout imageRect is empty and getCroppedImage returns the whole
 * bitmap. Cropping maps view pixels back through bitmap width over imageRect width. Example: a
 * 1000x500 bitmap in a 500x500 view gives imageRect (0,125,500,375); a fixed 1:1 ratio fits a 250
 * box at (125,125,375,375), which crops bitmap pixels from (250,0), 500 by 500. Corner drags keep
 * the opposite corner fixed and hold each side to at least 48dp.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final RectF imageRect = new RectF();
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private boolean fixed;
    private float ratio = 1f;
    /** What the current drag does: 0 none, 1 move, 2..5 the corner left-top, right-top, right-bottom, left-bottom. */
    private int dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        if (fixed) fitRatio();
    }

    /** Sets the aspect ratio width:height the box keeps while fixed. */
    public void setAspectRatio(int width, int height) {
        ratio = width / (float) height;
        if (fixed) fitRatio();
    }

    public Bitmap getCroppedImage() {
        if (imageRect.isEmpty()) return bitmap;
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((crop.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((crop.top - imageRect.top) * scale));
        int w = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(crop.width() * scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(crop.height() * scale)));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetCrop();
    }

    /** Fits the picture in the view (centred) and puts the box over all of it. */
    private void resetCrop() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
        } else {
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        crop.set(imageRect);
        if (fixed) fitRatio();
        invalidate();
    }

    /** The largest box of the ratio inside the picture, centred on it. */
    private void fitRatio() {
        if (imageRect.isEmpty()) return;
        float w = imageRect.width(), h = w / ratio;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratio;
        }
        crop.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, null, imageRect, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, crop.top, paint);
        canvas.drawRect(imageRect.left, crop.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, imageRect.right, crop.bottom, paint);
        paint.setColor(Color.WHITE);
        float r = 5 * density;
        canvas.drawRect(crop.left - r, crop.top - r, crop.left + r, crop.top + r, paint);
        canvas.drawRect(crop.right - r, crop.top - r, crop.right + r, crop.top + r, paint);
        canvas.drawRect(crop.right - r, crop.bottom - r, crop.right + r, crop.bottom + r, paint);
        canvas.drawRect(crop.left - r, crop.bottom - r, crop.left + r, crop.bottom + r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(crop, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = cornerAt(x, y);
                if (dragging == 0 && crop.contains(x, y)) dragging = 1;
                if (dragging != 0) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    float dx = Math.max(imageRect.left - crop.left, Math.min(imageRect.right - crop.right, x - lastX));
                    float dy = Math.max(imageRect.top - crop.top, Math.min(imageRect.bottom - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (dragging > 1) {
                    dragCorner(x, y);
                }
                invalidate();
                break;
            default:
                dragging = 0;
        }
        lastX = x;
        lastY = y;
        return dragging != 0;
    }

    private int cornerAt(float x, float y) {
        float slop = 24 * density;
        float[] cx = {crop.left, crop.right, crop.right, crop.left};
        float[] cy = {crop.top, crop.top, crop.bottom, crop.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - cx[i]) < slop && Math.abs(y - cy[i]) < slop) return i + 2;
        }
        return 0;
    }

    /** Moves the dragged corner to (x, y) inside the picture; the opposite corner stays put. */
    private void dragCorner(float x, float y) {
        boolean left = dragging == 2 || dragging == 5, top = dragging == 2 || dragging == 3;
        float ax = left ? crop.right : crop.left, ay = top ? crop.bottom : crop.top;
        float min = 48 * density;
        float maxW = left ? ax - imageRect.left : imageRect.right - ax;
        float maxH = top ? ay - imageRect.top : imageRect.bottom - ay;
        float w = Math.max(min, Math.min(maxW, Math.abs(x - ax)));
        float h = Math.max(min, Math.min(maxH, Math.abs(y - ay)));
        if (fixed) {
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        crop.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
