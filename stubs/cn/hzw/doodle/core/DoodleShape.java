/** Stand-in for the doodle library's core DoodleShape: sets the paint style of an item's shape. */
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface DoodleShape {
    void config(DoodleItem item, Paint paint);
}
