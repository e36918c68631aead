/** Stand-in for the doodle library's IDoodleListener: told when the doodle view is ready and when it saved. */
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** bitmap: the picture with the strokes; completeFinish: null here (nothing waits for the listener). */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable completeFinish);

    void onReady(IDoodle doodle);
}
