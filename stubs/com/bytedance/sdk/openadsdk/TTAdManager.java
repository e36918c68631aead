/** Stand-in for the ad SDK's TTAdManager: creates the loader of placeholder ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
