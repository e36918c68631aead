/** Stand-in for the doodle library's DoodlePen: the brush paints, the eraser clears what it crosses. */
package cn.hzw.doodle;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.hzw.doodle.core.DoodleItem;

public enum DoodlePen implements cn.hzw.doodle.core.DoodlePen {
    BRUSH, ERASER;

    @Override
    public void config(DoodleItem item, Paint paint) {
        paint.setXfermode(this == ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }
}
