/**
 * Stand-in for the magicshow library's MagicImageView (a GL preview there): an ImageView that applies
 * brightness, contrast, exposure, hue, saturation and sharpening on the CPU (a ColorMatrix and pixel math).
 * The preview is computed on a reduced copy; i() renders the full-size picture that getBitmap() returns.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.core.filter.type.FilterType;

public class MagicImageView extends ImageView {
    private static final int PREVIEW_SIZE = 720;

    private Bitmap source;
    private Bitmap preview;
    private volatile Bitmap result;
    private FilterType filter = FilterType.NONE;
    private float brightness;       // -0.5..0.5, 0 = unchanged
    private float contrast = 1f;    // 0..4, 1 = unchanged
    private float exposure;         // -2..2 stops, 0 = unchanged
    private float hue;              // degrees
    private float saturation = 1f;  // 0..2, 1 = unchanged
    private float sharpen;          // -4..4, 0 = unchanged

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A plain view has no separate surface to put above the window: its order is the layout's. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        float scale = Math.min(1f, PREVIEW_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        preview = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        result = null;
        super.setImageBitmap(render(preview));
    }

    /** IMAGE_ADJUST turns the adjustments on; any other type shows the picture unadjusted. */
    public void setFilter(FilterType type) {
        filter = type;
        result = null;
        if (preview != null) super.setImageBitmap(render(preview));
    }

    /** Sets the value of one adjust mode and refreshes the preview. */
    public void setAdjustValue(float value, FilterType type) {
        switch (type) {
            case BRIGHTNESS: brightness = value; break;
            case CONTRAST: contrast = value; break;
            case EXPOSURE: exposure = value; break;
            case HUE: hue = value; break;
            case SATURATION: saturation = value; break;
            case SHARPEN: sharpen = value; break;
            default: return;
        }
        result = null;
        if (preview != null) super.setImageBitmap(render(preview));
    }

    /** Renders the adjustments onto the full-size picture (may run off the UI thread). */
    public void i() {
        if (source != null) result = render(source);
    }

    public Bitmap getBitmap() {
        if (result == null) i();
        return result;
    }

    private Bitmap render(Bitmap in) {
        if (filter != FilterType.IMAGE_ADJUST) return in;
        int w = in.getWidth(), h = in.getHeight();
        int[] px = new int[w * h];
        in.getPixels(px, 0, w, 0, 0, w, h);
        float[] m = colorMatrix().getArray();
        for (int k = 0; k < px.length; k++) {
            int p = px[k];
            int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            px[k] = (p & 0xff000000)
                    | clamp(m[0] * r + m[1] * g + m[2] * b + m[4]) << 16
                    | clamp(m[5] * r + m[6] * g + m[7] * b + m[9]) << 8
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
        }
        if (sharpen != 0f) px = sharpen(px, w, h, sharpen / 4f);
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private ColorMatrix colorMatrix() {
        float e = (float) Math.pow(2, exposure);
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(e, e, e, 1f);
        float t = 128f * (1f - contrast) + brightness * 255f;
        cm.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        ColorMatrix sat = new ColorMatrix();
        sat.setSaturation(saturation);
        cm.postConcat(sat);
        float c = (float) Math.cos(Math.toRadians(hue)), s = (float) Math.sin(Math.toRadians(hue));
        cm.postConcat(new ColorMatrix(new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
        return cm;
    }

    /** Unsharp mask against a 3x3 mean: amount > 0 sharpens, amount -1 gives the mean (a soft blur). */
    private static int[] sharpen(int[] px, int w, int h, float amount) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int row = Math.min(h - 1, Math.max(0, y + dy)) * w;
                    for (int dx = -1; dx <= 1; dx++) {
                        int q = px[row + Math.min(w - 1, Math.max(0, x + dx))];
                        sr += (q >> 16) & 255;
                        sg += (q >> 8) & 255;
                        sb += q & 255;
                    }
                }
                int p = px[y * w + x];
                int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                out[y * w + x] = (p & 0xff000000)
                        | clamp(r + amount * (r - sr / 9f)) << 16
                        | clamp(g + amount * (g - sg / 9f)) << 8
                        | clamp(b + amount * (b - sb / 9f));
            }
        }
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
