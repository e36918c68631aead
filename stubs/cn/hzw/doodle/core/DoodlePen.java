/** Stand-in for the doodle library's core DoodlePen: sets how an item's strokes act on the paint (draw or erase). */
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface DoodlePen {
    void config(DoodleItem item, Paint paint);
}
