/** Stand-in for the doodle library's DoodleColor: a plain colour. */
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.DoodleItem;

public class DoodleColor implements cn.hzw.doodle.core.DoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    @Override
    public void config(DoodleItem item, Paint paint) {
        paint.setColor(color);
    }
}
