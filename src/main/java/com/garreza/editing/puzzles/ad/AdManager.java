/*
 * A process-wide singleton holding one flag that showFullScreenAd checks. The flag starts true;
 * setEnabled(false) makes full-screen ads skip straight to their continuation. Banner loading does
 * not read this flag.
 */
package com.garreza.editing.puzzles.ad;

import android.app.Activity;

/**
 * 插屏广告开关，关闭时 showAd() 直接继续。
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private boolean enabled = true;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * 广告由每个页面自己的 Activity 展示（见 AdActivity），这里不保存
     */
    public void setActivity(Activity activity) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
