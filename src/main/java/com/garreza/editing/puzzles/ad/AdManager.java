package com.garreza.editing.puzzles.ad;

import android.app.Activity;

/**
 * 插屏广告开关，关闭时 showAd() 直接继续。
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private Activity activity;
    private boolean enabled = true;

    public static AdManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
