/** Stand-in for the video player library's manager (f_2.a() singleton): keeps the one playing player; b() releases it. */
package com.video.playerplug;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /** Makes player the playing one, releasing any other. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Releases the playing player, if any. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
