/** Stand-in for the doodle library's DoodleShape: free-hand lines. */
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.DoodleItem;

public enum DoodleShape implements cn.hzw.doodle.core.DoodleShape {
    /**
     * Only one shape, unlike the library's several.
     */
    HAND_WRITE;

    @Override
    public void config(DoodleItem item, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }
}
