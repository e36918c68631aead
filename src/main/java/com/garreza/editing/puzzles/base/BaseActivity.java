/*
 * Base for screens: onCreate sets the layout from getLayoutId, binds the ButterKnife fields, then
 * calls initViews, so subclasses can use the bound views there. It also tracks one loading dialog
 * at a time and shows short tips. The back key is routed through handleBack. Permission results
 * carrying PermissionHelper.REQUEST_CODE lead to onReturnFromSystemPermission when
 * PermissionHelper.onReturn returns false.
 */
package com.garreza.editing.puzzles.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.garreza.editing.puzzles.util.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 页面基类：设置布局、绑定控件、初始化视图，并提供加载框、提示和返回处理。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 提示框显示时长（毫秒）
     */
    private static final long TIP_DURATION = 1500;

    /**
     * Both fields point to this activity; they are set in onCreate before initViews runs.
     */
    protected Context hostContext;
    protected Activity hostActivity;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        hostActivity = this;
        // The order matters: binding before setContentView would find no views, and initViews
        // relies on the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    public void showLoading() {
        showLoading("加载中");
    }

    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so only one is tracked and none is left showing
        // without a reference.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog is showing. Clearing the field lets the next showLoading start
     * fresh.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showFailTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    public void showSuccessTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    /**
     * 提示框在 view 上延时关闭
     */
    private void showTip(View view, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        // The dismiss is posted on the given view, so each tip closes 1500 ms after it opened,
        // regardless of later tips.
        view.postDelayed(dialog::dismiss, TIP_DURATION);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Subclasses change back behaviour by overriding handleBack rather than onBackPressed.
        handleBack();
    }

    /**
     * 返回键处理，默认关闭页面
     */
    protected void handleBack() {
        super.onBackPressed();
    }

    /**
     * 从系统权限页面或权限弹窗返回，且没有等待授权的回调
     */
    protected void onReturnFromSystemPermission() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result callbacks use the same check, covering a return through an activity result
        // and a return from the runtime permission dialog.
        if (requestCode == PermissionHelper.REQUEST_CODE && !PermissionHelper.onReturn(this)) {
            onReturnFromSystemPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE && !PermissionHelper.onReturn(this)) {
            onReturnFromSystemPermission();
        }
    }
}
