/** Stand-in for the magicshow library's StickerHelper: adds a sticker from a drawable resource or an image file. */
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class StickerHelper {
    private StickerHelper() {
    }

    public static void addIconSticker(StickerView view, int resId) {
        Drawable drawable = view.getContext().getDrawable(resId);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        view.addSticker(bitmap);
    }

    /** An unreadable file adds nothing. */
    public static void addPathSticker(StickerView view, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) view.addSticker(bitmap);
    }
}
