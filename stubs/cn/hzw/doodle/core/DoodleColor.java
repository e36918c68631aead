/** Stand-in for the doodle library's core DoodleColor: sets an item's colour on the paint it draws with. */
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface DoodleColor {
    void config(DoodleItem item, Paint paint);
}
