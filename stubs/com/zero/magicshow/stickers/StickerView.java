/**
 * Stand-in for the magicshow library's sticker view: a transparent layer over the picture holding
 * stickers (bitmaps) that are dragged by touch; createBitmap() draws the stickers at the view's size.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Bitmap> stickers = new ArrayList<>();
    private final List<RectF> places = new ArrayList<>();
    private RectF dragged;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a sticker in the middle, a third of the view's shorter side across at most. */
    void addSticker(Bitmap bitmap) {
        float side = Math.min(getWidth(), getHeight()) / 3f;
        float scale = side > 0 ? Math.min(1f, side / Math.max(bitmap.getWidth(), bitmap.getHeight())) : 1f;
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        stickers.add(bitmap);
        places.add(new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2));
        invalidate();
    }

    public boolean hasNoStickers() {
        return stickers.isEmpty();
    }

    /** A locked view ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), null, places.get(i), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The top-most sticker under the finger is picked and brought to the front.
                for (int i = places.size() - 1; i >= 0; i--) {
                    if (places.get(i).contains(x, y)) {
                        dragged = places.remove(i);
                        places.add(dragged);
                        stickers.add(stickers.remove(i));
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            default:
                dragged = null;
                return true;
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }
}
