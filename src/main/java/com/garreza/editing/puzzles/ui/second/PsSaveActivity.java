/*
 * Shows the image whose path arrives in the "Picture" extra. On Save it asks PermissionHelper for
 * the storage permission, with save as the callback. After a return from the system permission
 * flow that reaches onReturnFromSystemPermission, it saves only if the permission is now granted.
 * save copies the bitmap to the gallery, shows a toast and closes the screen.
 */
package com.garreza.editing.puzzles.ui.second;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.base.BaseActivity;
import com.garreza.editing.puzzles.util.BitmapUtils;
import com.garreza.editing.puzzles.util.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import permission.core.util.PermissionChecker;

/**
 * 保存页：展示编辑好的图片，保存到相册后关闭
 */
public class PsSaveActivity extends BaseActivity {
    private Bitmap bitmap;

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, PsSaveActivity.class).putExtra("Picture", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        // Kept in a field because save writes this same decoded bitmap rather than a new render of
        // the screen.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("Picture"));
        ((ImageView) findViewById(R.id.iv_picture)).setImageBitmap(bitmap);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("保存");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v ->
                PermissionHelper.request(this, this::save, "android.permission.MANAGE_EXTERNAL_STORAGE"));
    }

    /** 从系统权限页面返回，已授权则保存（同 DrawActivity） */
    @Override
    protected void onReturnFromSystemPermission() {
        if (PermissionChecker.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            save();
        }
    }

    private void save() {
        BitmapUtils.saveImage(this, bitmap);
        showToast("已保存到相册");
        finish();
    }
}
