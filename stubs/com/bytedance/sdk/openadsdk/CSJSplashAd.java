/** Stand-in for the ad SDK's CSJSplashAd: a plain placeholder view with the word 广告 that closes when tapped. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class CSJSplashAd {

    /** Close type reported when the user taps the placeholder away. */
    private static final int CLOSE_BY_TAP = 1;

    private final Context context;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder only closes; it opens nothing. */
    public int getInteractionType() {
        return 0;
    }

    /**
     * Unlike the SDK's splash ad, the placeholder has no countdown; only a tap closes it.
     */
    public void showSplashView(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            container.removeView(view);
            if (listener != null) {
                listener.onSplashAdClick(this);
                listener.onSplashAdClose(this, CLOSE_BY_TAP);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is set after the view is shown, so the show is reported once the view is laid out.
        view.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }
}
