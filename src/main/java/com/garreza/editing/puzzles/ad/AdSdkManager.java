/*
 * A thin wrapper over TTAdSdk: init registers the app id from AdConfig, and getAdManager returns
 * the SDK manager that loadAd uses.
 */
package com.garreza.editing.puzzles.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 入口
 */
public class AdSdkManager {

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(AdConfig.getAppId(), callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
