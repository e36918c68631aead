/*
 * Reads the display metrics of the given context. The express sizes divide pixels by density, so a
 * width of 1080 px at density 3.0 gives 360 dp.
 */
package com.garreza.editing.puzzles.ad;

import android.content.Context;

/**
 * 屏幕尺寸：宽高为像素，模板广告尺寸为 dp。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getExpressWidth(Context context) {
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts a pixel height supplied by the caller, not the screen height.
     */
    public static float getExpressHeight(Context context, int heightPx) {
        return heightPx / context.getResources().getDisplayMetrics().density;
    }
}
