/** Stand-in for the doodle library's DoodleRegion: the area an item covers, in picture pixels. */
package cn.hzw.doodle.core;

import android.graphics.RectF;

public class DoodleRegion extends RectF {
}
