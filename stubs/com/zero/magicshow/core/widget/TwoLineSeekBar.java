/**
 * Stand-in for the magicshow library's TwoLineSeekBar: a horizontal bar over a range whose highlighted line
 * runs from the default value to the current one. The listener hears each drag step and the release.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    /** value: the bar's value; directionProgress: 0..1 of the way from the default to the end dragged toward. */
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float directionProgress);

        void onSeekStopped(float value, float directionProgress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float min, max = 100f, defaultValue, step = 1f, value;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context) {
        super(context);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resets range, default and value to the initial 0..100 bar. */
    public void reset() {
        setSeekLength(0, 100, 0, 1f);
    }

    /** Sets the range, the default value (the value becomes it) and the step values snap to. */
    public void setSeekLength(int min, int max, int defaultValue, float step) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.step = step;
        value = defaultValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = snap(value);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float snap(float v) {
        v = Math.max(min, Math.min(max, v));
        return step > 0 ? min + Math.round((v - min) / step) * step : v;
    }

    private float directionProgress() {
        float span = value >= defaultValue ? max - defaultValue : defaultValue - min;
        return span == 0 ? 0 : Math.abs(value - defaultValue) / span;
    }

    private float pad() {
        return 12 * density;
    }

    private float toX(float v) {
        return pad() + (getWidth() - 2 * pad()) * (v - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(0xFFFF5A5F);
        canvas.drawLine(toX(defaultValue), y, toX(value), y, paint);
        canvas.drawCircle(toX(defaultValue), y, 3 * density, paint);
        canvas.drawCircle(toX(value), y, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = snap(min + (event.getX() - pad()) / (getWidth() - 2 * pad()) * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) listener.onSeekChanged(value, directionProgress());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onSeekStopped(value, directionProgress());
                return true;
        }
        return false;
    }
}
