/** Stand-in for the doodle library's DoodleTouchDetector: passes a view's touches to the gesture listener. */
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;

    /** The context is not needed by this stand-in. */
    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMove(event.getX(), event.getY());
                listener.onUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onUp();
                break;
        }
        return true;
    }
}
