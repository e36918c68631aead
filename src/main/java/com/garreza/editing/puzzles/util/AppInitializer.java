/*
 * Points the HTTP client at the config server URL read from string resources; it must run before
 * requests go through HttpRequests.
 */
package com.garreza.editing.puzzles.util;

import android.app.Application;

import com.avatar.wallpaper.elf.R;

import net.http.param.HttpRequests;

/**
 * 项目初始化：网络请求指向配置服务器（地址见 config_server_url）。
 */
public class AppInitializer {

    public static void init(Application application) {
        HttpRequests.setBaseUrl(application.getString(R.string.config_server_url));
    }
}
