/*
 * Saves, merges, scales and blurs bitmaps. saveBitmap, resize and compress all finish in write,
 * which encodes the bitmap to a file and turns an IOException into a RuntimeException. saveImage
 * is saveBitmap into the app's gallery folder followed by a gallery refresh.
 */
package com.garreza.editing.puzzles.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.garreza.editing.puzzles.App;
import com.select.media.pickerplug.utils.MediaUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理与保存
 */
public class BitmapUtils {

    /**
     * 保存为 PNG，返回文件路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        PathUtils.checkPath(dir);
        String path = dir + "/" + PathUtils.createFileName() + ".png";
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        write(bitmap, Bitmap.CompressFormat.PNG, 100, path);
        return path;
    }

    /**
     * 保存到相册目录并刷新相册，返回文件路径
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        String path = saveBitmap(context, bitmap, App.getInstance().getImgPath2());
        MediaUtils.refreshGallery(context, path);
        return path;
    }

    /**
     * 把 top 拉伸到 bottom 的大小后叠加在 bottom 上
     */
    public static Bitmap mergeBitmap(Bitmap bottom, Bitmap top) {
        // The result always takes bottom's size in ARGB_8888, whatever top's size.
        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottom, 0, 0, null);
        // A null source rectangle draws all of top, stretched to fill bottom; the filter flag
        // smooths the scaling.
        canvas.drawBitmap(top, null, new Rect(0, 0, bottom.getWidth(), bottom.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 模糊背景：缩小后再放大
     */
    public static Bitmap withBlur(Context context, Bitmap bitmap) {
        // Example: a 1080x720 image shrinks to 67x45 and is scaled back up, losing detail.
        // Math.max keeps images narrower or shorter than 16 px from producing a zero size, which
        // createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / 16);
        int height = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * 缩放到指定宽高后保存
     */
    public static void resize(String path, float width, float height, Bitmap.CompressFormat format, String out) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The float sizes are truncated, so 299.9 becomes 299.
        write(Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true), format, 100, out);
    }

    /**
     * 按比例缩放并按质量压缩后保存
     */
    public static void compress(String path, float scale, Bitmap.CompressFormat format, int quality, String out) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Example: scale 0.5 on 1000x801 gives 500x401, since Math.round rounds 400.5 up. The max
        // of 1 keeps tiny results from reaching zero.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        write(Bitmap.createScaledBitmap(bitmap, width, height, true), format, quality, out);
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
