/*
 * Entry page that passes the launch to PrivacyDialog.showIfFirstLaunch and then closes itself. If
 * the dialog is not shown, SplashActivity starts at once. If it is shown, onRefuse starts
 * SplashActivity and onAgree only finishes this page.
 */
package com.garreza.editing.puzzles.common;

import android.content.Intent;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.base.BaseActivity;
import com.garreza.editing.puzzles.mine.PrivacyDialog;

/**
 * 应用启动入口页面。需要时显示隐私对话框，否则直接进入开屏页。
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        boolean handled = PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                // 关闭本页
                finish();
            }
            @Override
            public void onRefuse() {
                // 进入开屏页
                startActivity(new Intent(hostContext, SplashActivity.class));
                finish(); // 关闭当前入口页
            }
        });
        // A false result means the dialog did not take over, so this page starts the splash screen
        // itself.
        if (!handled) {
            // 对话框未显示，直接进入开屏页
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
