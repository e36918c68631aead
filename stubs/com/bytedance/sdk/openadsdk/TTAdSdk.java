/** Stand-in for the ad SDK's TTAdSdk (a plain stand-in, not an ad network): init checks the app id and hands out the ad manager. */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public final class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** An empty app id fails; otherwise the SDK is ready and the callback's success runs. */
    public static void init(String appId, Callback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.fail(4000, "app id is empty");
            return;
        }
        callback.success();
    }

    /** Loads fail for an empty code id, so the manager can be handed out before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
