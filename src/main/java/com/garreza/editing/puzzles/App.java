/*
 * Application entry that stores itself in a static field during onCreate and then runs start-up
 * setup in order: AppInitializer, the LitePal database, Umeng pre-initialisation with the
 * configured key and channel string, and the shared context holder. getInstance returns null until
 * onCreate has assigned the field, and getCacheTempPath2 reads that field, so neither can be
 * relied on before then.
 */
package com.garreza.editing.puzzles;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.garreza.editing.puzzles.util.AppInitializer;
import com.garreza.editing.puzzles.util.PathUtils;
import com.garreza.editing.puzzles.ad.AdConfig;
import com.select.media.pickerplug.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import com.avatar.wallpaper.elf.R;

/**
 * 全局入口
 */
@SuppressLint("SdCardPath")
public class App extends BaseApplication {

    private static final String TAG = App.class.getSimpleName();
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Concatenates every argument with no separator and logs the result at debug level under the
     * class name; a null or empty array logs an empty message.
     */
    private void log(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null && msg.length > 0) {
            for (String s : msg) {
                sb.append(s);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public String getCacheTempPath2() {
        String dir = "/data/data/" + instance.getPackageName() + "/cache/temp";

        log("getCacheTempPath(): ", dir, PathUtils.checkPath(dir));

        return dir;
    }

    public String getImgPath2() {
        // The path is the public Pictures directory plus a folder named by the app_name string; it
        // is logged alongside the PathUtils.checkPath result and returned unchanged.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);

        log("getImgPath(): ", dir, PathUtils.checkPath(dir));

        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //项目初始化
        AppInitializer.init(this);

        LitePal.initialize(this);

        //友盟统计
        //预初始化
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));

        com.zero.magicshow.common.util.ContextHolder.context = this;
    }

}
