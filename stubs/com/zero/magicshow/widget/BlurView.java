/**
 * Stand-in for the magicshow library's BlurView: an ImageView showing its picture blurred on the CPU
 * (three box-blur passes, close to a Gaussian); setBlurStrength() sets the strength, getImageBitmap() gives the result.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurView extends ImageView {
    private Bitmap source;
    private Bitmap blurred;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        blurred = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return blurred;
    }

    /** Blur strength 0..1: the radius grows to a 25th of the picture's shorter side. */
    public void setBlurStrength(float strength) {
        if (source == null) return;
        int w = source.getWidth(), h = source.getHeight();
        int radius = Math.round(strength * Math.min(w, h) / 25f);
        if (radius < 1) {
            blurred = source;
        } else {
            int[] a = new int[w * h], b = new int[w * h];
            source.getPixels(a, 0, w, 0, 0, w, h);
            for (int i = 0; i < 3; i++) {
                pass(a, b, h, w, 1, w, radius);
                pass(b, a, w, h, w, 1, radius);
            }
            blurred = Bitmap.createBitmap(a, w, h, Bitmap.Config.ARGB_8888);
        }
        super.setImageBitmap(blurred);
    }

    /** Box blur along lines of length len (pixels step apart; lines lineStep apart), edges repeated. */
    private static void pass(int[] in, int[] out, int lines, int len, int step, int lineStep, int r) {
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[base + Math.max(0, Math.min(len - 1, k)) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 255;
                sg += (p >> 8) & 255;
                sb += p & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | sb / n;
                int add = in[base + Math.min(len - 1, i + r + 1) * step];
                int del = in[base + Math.max(0, i - r) * step];
                sa += (add >>> 24) - (del >>> 24);
                sr += ((add >> 16) & 255) - ((del >> 16) & 255);
                sg += ((add >> 8) & 255) - ((del >> 8) & 255);
                sb += (add & 255) - (del & 255);
            }
        }
    }
}
