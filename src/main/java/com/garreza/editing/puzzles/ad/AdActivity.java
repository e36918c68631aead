/*
 * Gates and shows ads for activities and fragments. showFullScreenAd puts a loaded ad in a
 * full-screen dialog that cannot be cancelled, then runs a continuation; loadAdInto places an ad
 * inside a page container. Both ask the SDK for an ad through loadAd, using the splash code id
 * from AdConfig, and both attach it through showInto, which reacts when the ad closes. The static
 * timestamps are shared by every page, so the spacing between full-screen ads holds across
 * screens. AdFragment calls the same two static methods with its host activity.
 */
package com.garreza.editing.puzzles.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.garreza.editing.puzzles.base.BaseActivity;

/**
 * 带广告的页面基类。插屏广告与横幅广告的判断都在这里，AdFragment 也调用这里。
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * 两次插屏广告的最小间隔（毫秒）
     */
    public static long adDelayMillis = 0;
    /**
     * Set each time a full-screen ad dialog is shown.
     */
    public static long lastAdStartTime = 0;
    /**
     * Set when a full-screen ad closes; showFullScreenAd measures the gap before the next ad from
     * this value.
     */
    public static long lastAdCloseTime = 0;
    public static boolean splashLaunched = false;

    /**
     * The container stays hidden unless an ad actually renders into it.
     */
    protected void loadBanner(ViewGroup container) {
        loadAdInto(this, container);
    }

    /**
     * Each container gets its own request, so one ad can show while the other container stays
     * hidden.
     */
    protected void showAds(ViewGroup first, ViewGroup second) {
        loadAdInto(this, first);
        loadAdInto(this, second);
    }

    /**
     * 展示插屏广告，广告关闭或失败后执行 onLazyLoad()
     */
    protected void showAd() {
        showFullScreenAd(this, this::onLazyLoad);
    }

    /**
     * 插屏广告之后继续的操作
     */
    protected void onLazyLoad() {
    }

    /**
     * 广告关闭、插屏开关关闭或距上次广告关闭不足 adDelayMillis 时直接继续；否则全屏展示广告，关闭或失败后继续。
     */
    static void showFullScreenAd(Activity activity, Runnable next) {
        // Example: with adDelayMillis 30000 and the last close 10000 ms ago, 10000 < 30000, so the
        // ad is skipped and next runs at once. With the default of 0 the gap check never skips.
        if (!AdConfig.isAdAllowed() || !AdManager.getInstance().isEnabled()
                || System.currentTimeMillis() - lastAdCloseTime < adDelayMillis) {
            next.run();
            return;
        }
        // A successful load does nothing on its own; the ad is shown only on render success. Both
        // failure callbacks run next, so the caller is not left waiting when no ad appears.
        loadAd(activity, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                next.run();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                FrameLayout frame = new FrameLayout(activity);
                dialog.setContentView(frame);
                // 只能点击广告关闭
                dialog.setCancelable(false);
                // The close callback is the only path that dismisses the dialog and runs next,
                // which is why the dialog cannot be cancelled.
                showInto(ad, frame, () -> {
                    lastAdCloseTime = System.currentTimeMillis();
                    dialog.dismiss();
                    next.run();
                });
                dialog.show();
                lastAdStartTime = System.currentTimeMillis();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                next.run();
            }
        });
    }

    /**
     * 横幅/信息流广告放入容器；广告关闭、加载失败或被点掉时容器隐藏。
     */
    static void loadAdInto(Activity activity, ViewGroup container) {
        // Hidden first, so the container stays gone whenever ads are blocked or the load or render
        // fails.
        container.setVisibility(View.GONE);
        if (!AdConfig.isAdAllowed()) {
            return;
        }
        loadAd(activity, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Clears any previous ad so that repeated calls do not stack views in the
                // container.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                showInto(ad, container, () -> container.setVisibility(View.GONE));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            }
        });
    }

    /**
     * 广告放入 container，被点掉时执行 onClose
     */
    private static void showInto(CSJSplashAd ad, ViewGroup container, Runnable onClose) {
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                onClose.run();
            }
        });
        ad.showSplashView(container);
    }

    private static void loadAd(Activity activity, TTAdNative.CSJSplashAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .build();
        // 5000 is passed as the load timeout in milliseconds. A new native loader is created for
        // each request from the given activity.
        AdSdkManager.getAdManager().createAdNative(activity).loadSplashAd(adSlot, listener, 5000);
    }
}
