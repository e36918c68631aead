/*
 * Holds the ad ids and remote switches that the ad classes read. isAdAllowed is true only when
 * neither isAdClosed nor adDisabled is set. getSplashCodeId supplies the single code id used by
 * every ad request. The name and channel setters only store their values in private fields.
 */
package com.garreza.editing.puzzles.ad;

/**
 * 广告配置：广告位 id 与远程配置下发的开关。
 * 默认无广告（应用 id 为 "1"，开屏广告位为空），开屏页据此直接进入主页。
 */
public class AdConfig {

    /**
     * 穿山甲应用 id，"1" 表示未配置
     */
    static String appId = "1";
    /**
     * 开屏广告位 id，为空时不加载广告（插屏、横幅也使用它）
     */
    static String splashCodeId = "";

    /**
     * 远程配置关闭广告
     */
    public static boolean isAdClosed = false;
    /**
     * 本包不带广告
     */
    public static boolean adDisabled = false;
    public static int adMode = 0;
    public static boolean shouldLoadSplashAd = false;
    public static int adType = 0;
    /**
     * 友盟 key
     */
    public static String appKey = "";
    public static String umengAppKey = "";

    private static String appName;
    private static String huaweiChannel;
    private static String vivoChannel;
    private static String xiaomiChannel;
    private static String oppoChannel;
    private static String threeChannel;

    /**
     * AdSdkManager.init passes this id to the SDK.
     */
    public static String getAppId() {
        return appId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    /**
     * 广告未被关闭
     */
    public static boolean isAdAllowed() {
        // Either flag alone blocks both banner and full-screen ads.
        return !isAdClosed && !adDisabled;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiChannel(String channel) {
        huaweiChannel = channel;
    }

    public static void setVivoChannel(String channel) {
        vivoChannel = channel;
    }

    public static void setXiaomiChannel(String channel) {
        xiaomiChannel = channel;
    }

    public static void setOppoChannel(String channel) {
        oppoChannel = channel;
    }

    public static void setThreeChannel(String channel) {
        threeChannel = channel;
    }
}
