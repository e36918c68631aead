/**
 * Stand-in for the colour picker library's ColorPicker dialog: a hue bar, a shade bar (white ->
 * the hue -> black) and a preview; 确定 hands the colour to the listener. setInitColor(colour) sets the
 * starting colour, setOnColorPickListener(listener) the listener.
 */
package com.github.gzuliyujiang.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ColorPicker extends Dialog {
    private final float[] hsv = {0f, 1f, 1f};
    private final View preview;
    private final Bar hueBar;
    private final Bar shadeBar;
    private OnColorPickedListener listener;

    public ColorPicker(Activity activity) {
        super(activity);
        setTitle("选择颜色");
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16 * dp, 16 * dp, 16 * dp, 8 * dp);
        preview = new View(activity);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48 * dp));
        hueBar = new Bar(activity, p -> {
            hsv[0] = Math.min(p * 360f, 359.9f);
            refresh();
        });
        root.addView(hueBar, barParams(dp));
        shadeBar = new Bar(activity, p -> {
            hsv[1] = p < 0.5f ? p * 2 : 1f;
            hsv[2] = p < 0.5f ? 1f : (1 - p) * 2;
            refresh();
        });
        root.addView(shadeBar, barParams(dp));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(android.view.Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorPicked(Color.HSVToColor(hsv));
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        refresh();
    }

    private static LinearLayout.LayoutParams barParams(int dp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 36 * dp);
        params.topMargin = 12 * dp;
        return params;
    }

    /** The starting colour. */
    public void setInitColor(int color) {
        Color.colorToHSV(color, hsv);
        refresh();
    }

    public void setOnColorPickListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        hueBar.setColors(new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000}, hsv[0] / 360f);
        int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        shadeBar.setColors(new int[]{Color.WHITE, pure, Color.BLACK}, hsv[2] < 1f ? 1 - hsv[2] / 2 : hsv[1] / 2);
    }

    private interface OnMove {
        void moved(float position);
    }

    /** A horizontal gradient with a marker; dragging moves the marker (0..1). */
    private static class Bar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final OnMove onMove;
        private int[] colors = {Color.BLACK, Color.WHITE};
        private float position;

        Bar(Context context, OnMove onMove) {
            super(context);
            this.onMove = onMove;
            marker.setStyle(Paint.Style.STROKE);
            marker.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            marker.setColor(Color.DKGRAY);
        }

        void setColors(int[] colors, float position) {
            this.colors = colors;
            this.position = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            float x = position * getWidth();
            canvas.drawRect(x - 4, 0, x + 4, getHeight(), marker);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (getWidth() > 0) {
                onMove.moved(Math.max(0f, Math.min(1f, event.getX() / getWidth())));
            }
            return true;
        }
    }
}
