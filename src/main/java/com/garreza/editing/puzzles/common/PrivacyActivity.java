/*
 * Shows one of two fixed texts, chosen by the "type" extra passed to start. The index goes
 * straight into TEXTS, and a missing extra shows entry 0.
 */
package com.garreza.editing.puzzles.common;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.base.BaseActivity;

/**
 * 隐私政策（0）与用户协议（1）页面。
 */
public class PrivacyActivity extends BaseActivity {

    private static final String[] TEXTS = {
            "隐私政策\n\n我们重视您的隐私。为了提供图片编辑服务，本应用仅在您选择图片时读取相册中的图片，编辑结果只保存在您的设备上。"
                    + "为分析和优化应用性能，我们会收集设备标识、操作日志等信息，不会用于其他用途，也不会向第三方出售您的个人信息。",
            "用户协议\n\n欢迎使用本应用。您可以使用本应用对自己的图片进行拼图、绘画和编辑。请勿使用本应用制作或传播违法、侵权的内容。"
                    + "您对自己编辑和分享的内容负责。我们会不断改进服务，协议更新后会在应用内告知。"
    };

    /**
     * type must be 0 or 1; any other value makes initViews throw ArrayIndexOutOfBoundsException.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.text)).setText(TEXTS[getIntent().getIntExtra("type", 0)]);
    }
}
