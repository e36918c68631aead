/*
 * Launch screen: fetches a remote config, writes the ad switches from it into static fields on
 * AdConfig and AdActivity, then sets up analytics and the ad SDK and either shows a splash ad in
 * mSplashContainer or goes straight to MainActivity. Control runs initViews → loadAdConfig or
 * loadAppConfig → showMain → initAdSdk after 500 ms → loadSplashAd → goToMainActivity. Each
 * failure along the way (config request, SDK init, ad load or render) skips ahead to
 * goToMainActivity. The two config loaders share the retryCount counter.
 */
package com.garreza.editing.puzzles.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.MainActivity;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.garreza.editing.puzzles.ad.AdConfig;
import com.garreza.editing.puzzles.ad.AdSdkManager;
import com.garreza.editing.puzzles.ad.ScreenUtils;
import com.garreza.editing.puzzles.base.BaseActivity;
import com.garreza.editing.puzzles.model.AdConfigModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import common.rx.base.observer.BaseObserver;

import net.http.param.HttpRequests;
import net.http.param.ParamRequest;

import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the splash ad view. It is made visible only after the ad renders, and it is emptied in
     * goToMainActivity.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    // ========== 配置重试上限，防止无限递归 ==========
    private int retryCount = 1; // 已重试次数

    /**
     * The one way out to the main screen from the ad flow. It is reached on ad close, ad load or
     * render failure, SDK init failure, or when ads are off.
     */
    private void goToMainActivity() {
        // 跳转应用主界面
        Log.d("广告TAG", "goToMainActivity-:");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);

        // Removes the ad view before the activity finishes; the null check guards against an
        // unbound container.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Requests the config stored under the app id. The response is applied to the static AdConfig
     * and AdActivity fields, then showMain runs.
     */
    private void loadAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid"+ AdConfig.getAppId());
        ParamRequest request = HttpRequests.newRequest("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asObservable(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        Log.i("广告TAG", "http--" + adConfigModel.toString());
                        // The full config is applied only when the code is 200 and obj is
                        // non-null. Otherwise closeAd alone sets isAdClosed, either way.
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adConfig = adConfigModel.getObj();
                            if (adConfig != null) {

                                // Ads close when status is "0" and the value stored under the key
                                // named by the channel string resource equals "1.2", ignoring
                                // case.
                                if ("0".equals(adConfig.get("status"))) {
                                    if ("1.2".equalsIgnoreCase(adConfig.get(getString(R.string.channel)))) {
                                        AdConfig.isAdClosed = true;
                                    }
                                }


                                // In this branch the flag is only ever set to true, so a true
                                // value from the check above is kept.
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.isAdClosed = true;
                                }
                                // The vacation value is the default. The adMode key overrides it
                                // only for "1" to "5"; for example, "7" or a missing key keeps the
                                // vacation value.
                                AdConfig.adMode = adConfigModel.getVacation();

                                String adMode = adConfig.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }


                                String adDelay = adConfig.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        int minutes = Integer.parseInt(adDelay);
                                        // For example, "5" gives 5 * 60 * 1000 = 300000 ms. Text
                                        // that is not a number leaves adDelayMillis unchanged.
                                        AdActivity.adDelayMillis = minutes * 60 * 1000; // 转换为毫秒
                                    } catch (NumberFormatException e) {
                                        // 如果解析失败，使用默认值
                                        e.printStackTrace();
                                    }
                                }

//                              是否展示开屏

                                String zol = adConfig.get("zol");
                                // && binds tighter than ||. For example, an empty zol with adMode
                                // 2 gives true; a non-empty zol gives true only if isAdAllowed()
                                // is false. When obj is null this flag is not touched and keeps
                                // its previous value.
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3 || !AdConfig.isAdAllowed()) {
                                    AdConfig.shouldLoadSplashAd = true;
                                } else {
                                    AdConfig.shouldLoadSplashAd = false;
                                }

                            } else {
                                // No config map, so only closeAd decides whether ads are closed.
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.isAdClosed = true;
                                } else {
                                    AdConfig.isAdClosed = false;
                                }
                            }


                        } else {
                            if (adConfigModel.getCloseAd() == 1) {
                                AdConfig.isAdClosed = true;
                            } else {
                                AdConfig.isAdClosed = false;
                            }
                        }
                        // Runs for every delivered response, whatever its code, so the flow always
                        // moves on.
                        showMain();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {//请求失败
                        // Gives up after the third failed attempt and continues with whatever
                        // config is already in place.
                        if (retryCount > 2) {
                            // 达到最大重试次数
                            showMain();
                            return;
                        }
                        retryCount++;
                        loadAdConfig();
                    }
                });
    }

    /**
     * Registers Umeng with the channel from resources and turns on automatic page tracking. It is
     * called only when ads are not closed.
     */
    private void initUmengAnalytics() {
        // 友盟初始化
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    private void initAdSdk() {
        // Checked after showMain, so an empty splash code id also leads here.
        if (AdConfig.isAdClosed) {
            // 广告已关闭，直接跳转主页面
            goToMainActivity();
        } else {
            // 初始化友盟统计
            initUmengAnalytics();

            // 初始化穿山甲
            Log.i("广告TAG", "开始初始化");
            // The outcome of SDK init decides the next step. Failure forces ads off; success loads
            // the splash ad only if the config asked for it.
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG", "初始化失败");
                    // Set before navigating, so the closed state is already recorded when the main
                    // screen starts.
                    AdConfig.isAdClosed = true;
                    // Navigation is posted with runOnUiThread because it starts an activity and
                    // changes views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // loadSplashAd is called directly from this callback thread, not posted to
                    // the UI thread.
                    if (AdConfig.shouldLoadSplashAd) {
                        loadSplashAd();
                    } else {
                        // Splash is not wanted, so the app skips straight to the main screen on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd() {
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());
        // The full screen pixel size goes to setImageAcceptedSize. The ScreenUtils express size,
        // with its height derived from the screen height, goes to setExpressViewAcceptedSize.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);

        float expressWidth = ScreenUtils.getExpressWidth(this);
        float expressHeight = ScreenUtils.getExpressHeight(this, height);
        Log.d("广告TAG", "loadSplashAd--" + expressWidth + "--" + expressHeight + "--" + width + "--" + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Reports the slot id and both requested sizes, so failed loads can be matched to the
        // sizes that were asked for.
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + expressWidth + "*" + expressHeight + "-Image尺寸" + width + "*" + height);
        // The trailing 5000 is passed as the load timeout in milliseconds. Every callback path
        // except a null render result and load success ends in goToMainActivity.
        AdSdkManager.getAdManager().createAdNative(SplashActivity.this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 渲染成功，显示开屏广告
                if (csjSplashAd == null) return;
                // The container stays hidden until this point, so a failed ad never shows an empty
                // area.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + closeType);
                        // Closing the ad, for whatever close type, is what moves the user on after
                        // a shown ad.
                        goToMainActivity();

                    }
                });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Only reports the event. Showing waits for onSplashRenderSuccess.
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--"  + csjAdError.getCode() + "--" + csjAdError.getMsg());
                // A failed load goes straight to the main screen with no retry.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:"+ csjAdError.getCode() + "---" + csjAdError.getMsg());
                // A render failure ends the same way as a load failure.
                goToMainActivity();

            }
        }, 5000);

    }


    /**
     * Uses the same endpoint as loadAdConfig, but with a fixed package key. It also stores the app
     * name and the per-store channel values, then applies the same closeAd, adMode, adDelay and
     * zol rules, without the status/channel check.
     */
    private void loadAppConfig() {//获取应用名称
        ParamRequest request = HttpRequests.newRequest("api/queryConfigByKey");
        request.add("key", "com.avatar.wallpaper.elf");
        request.asObservable(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adConfig = adConfigModel.getObj();
                            if (adConfig != null) {

                                // Missing keys give null from Map.get, and null is passed to the
                                // setters as is.
                                AdConfig.setAppName(adConfig.get("appName"));
                                AdConfig.setHuaweiChannel(adConfig.get("huawei"));
                                AdConfig.setVivoChannel(adConfig.get("vivo"));
                                AdConfig.setXiaomiChannel(adConfig.get("xiaomi"));
                                AdConfig.setOppoChannel(adConfig.get("oppo"));
                                AdConfig.setThreeChannel(adConfig.get("three"));


                                //                                全局是否开放广告展示
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.isAdClosed = true;
                                }
                                AdConfig.adMode = adConfigModel.getVacation();

                                String adMode = adConfig.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }


                                String adDelay = adConfig.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        int minutes = Integer.parseInt(adDelay);
                                        AdActivity.adDelayMillis = minutes * 60 * 1000; // 转换为毫秒
                                    } catch (NumberFormatException e) {
                                        // 如果解析失败，使用默认值
                                        e.printStackTrace();
                                    }
                                }

//                              是否展示开屏

                                String zol = adConfig.get("zol");
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3 || !AdConfig.isAdAllowed()) {
                                    AdConfig.shouldLoadSplashAd = true;
                                } else {
                                    AdConfig.shouldLoadSplashAd = false;
                                }

                            } else {
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.isAdClosed = true;
                                } else {
                                    AdConfig.isAdClosed = false;
                                }
                            }
                        } else {
                            if (adConfigModel.getCloseAd() == 1) {
                                AdConfig.isAdClosed = true;
                            } else {
                                AdConfig.isAdClosed = false;
                            }
                        }
                        showMain();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {//请求失败
                        // Shares retryCount with loadAdConfig. Only one of the two loaders runs
                        // per launch, so the count is not split between them.
                        if (retryCount > 2) {
                            // 达到最大重试次数
                            showMain();
                            return;
                        }
                        retryCount++;
                        loadAppConfig();
                    }
                });

    }

    /**
     * 广告配置获取完成后调用：未配置开屏广告位时关闭广告，
     * 延时500毫秒后进入广告SDK初始化流程。
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.isAdClosed);
        String splashCodeId = AdConfig.getSplashCodeId();
        // With no splash slot configured, ads are forced off, so initAdSdk goes directly to the
        // main screen.
        if (TextUtils.isEmpty(splashCodeId)) {
            AdConfig.isAdClosed = true;
        }
        // A no-argument Handler uses the current thread's Looper. Here that is the thread on which
        // the RxLife.toMain chain delivers onNext or onError.
        new Handler().postDelayed(this::initAdSdk, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // The activity was relaunched into an existing task by bringing it to the front, so it
        // closes without loading config again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // 重置广告计时状态
        AdActivity.lastAdStartTime = 0;
        AdActivity.lastAdCloseTime = 0;
        AdActivity.splashLaunched = true;

        // The ad-config request is used only when the app id is not "1" and a splash slot id
        // exists. In every other case the app-config request runs.
        if (!"1".equals(AdConfig.getAppId()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            Log.i("广告TAG", "开始InitAdConfig");
            loadAdConfig(); // 获取广告配置
        } else {
            loadAppConfig();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition(0, 0) turns off the close animation for every finish,
        // including the one in goToMainActivity.
        super.finish();
        // 移除关闭动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置全屏模式（隐藏状态栏）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window calls come before super.onCreate, because a window feature must be requested
        // before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume to report this page's session to Umeng.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
