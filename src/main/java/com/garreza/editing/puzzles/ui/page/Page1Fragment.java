/*
 * Shows the home page: a looping banner of local pictures, six category buttons and a feed ad. A
 * banner tap or category tap only records a pending target and calls showAd. openPendingPage,
 * posted from onLazyLoad, later opens the recorded picture in a full-screen preview or the
 * category in ImageActivity, then clears the target. Banner taps first need the manage-all-files
 * permission, which is requested through an explaining dialog.
 */
package com.garreza.editing.puzzles.ui.page;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdFragment;
import com.garreza.editing.puzzles.adapter.ImageTitleAdapter;
import com.garreza.editing.puzzles.model.ImageModel;
import com.garreza.editing.puzzles.ui.second.ImageActivity;
import com.garreza.editing.puzzles.util.PermissionHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.youth.banner.Banner;

import permission.core.util.PermissionChecker;

import java.util.ArrayList;

/**
 * Description: Fragment for page 1
 */
public class Page1Fragment extends AdFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private ArrayList<String> folderList = new ArrayList<>();

    /**
     * Banner picture to preview; it takes priority over pendingPosition when both are set.
     */
    private String pendingImagePath;
    /**
     * Category number 1 to 6 to open in ImageActivity; -1 means none.
     */
    private int pendingPosition = -1;

    private void openPendingPage() {
        if (pendingImagePath != null) {
            ImagePreview gallery = ImagePreview.getInstance();
            gallery.setContext(requireContext());
            gallery.setImage(pendingImagePath);
            gallery.H(true);
            gallery.I(true);
            gallery.start();
        } else if (pendingPosition != -1) {
            ImageActivity.start(context, pendingPosition);
        }
        // Clearing both means a later lazy load opens nothing until the user taps again.
        pendingImagePath = null;
        pendingPosition = -1;
    }

    private void onStoragePermissionGranted() {
        showAd();
    }

    /**
     * Runs from the dialog's confirm action: it requests the manage-all-files permission, whose
     * grant callback only shows the ad, then closes the dialog; the recorded picture stays
     * pending.
     */
    private void onPermissionConfirmed(QMUIDialog dialog, int which) {
        // 申请权限  MANAGE_EXTERNAL_STORAGE
        PermissionHelper.request(Page1Fragment.this.activity,
                () -> Page1Fragment.this.onStoragePermissionGranted(), "android.permission.MANAGE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    /**
     * Banner data must be String paths, since the cast fails on any other type.
     */
    private void onBannerClick(Object data, int position) {
        // 记录点击的图片地址
        pendingImagePath = (String) data;
        if (PermissionChecker.isGranted(Page1Fragment.this.activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            showAd();
        } else {
            // Without the permission, the dialog explains its use, and only its confirm action
            // requests it.
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(Page1Fragment.this.context);
            builder.setTitle("使用该功能需要以下权限：");
            builder.setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容");
            builder.addAction("否", (dialog, which) -> dialog.dismiss());
            builder.addAction("是", (dialog, which) -> onPermissionConfirmed(dialog, which));
            builder.show();
        }
    }

    /**
     * get fragment layout id
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page1;
    }

    /**
     * init views
     */
    @Override
    protected void initViews() {
        // The text size is passed as pixels converted from 20 dp.
        topBar.setTitle("首页").setTextSize(QMUIDisplayHelper.dp2px(context, 20));
        // 动态加载本地图片
        banner.setAdapter(new ImageTitleAdapter(ImageModel.getDatas7()));
        banner.setBannerGalleryEffect(10, 10);
        banner.setLoopTime(4000); // 设置时间
        banner.setOnBannerListener((data, position) -> this.onBannerClick(data, position));

        loadFeedAd(flFeed);
    }

    @Override
    protected void onLazyLoad() {
        // Posting to the top bar's queue runs the opening after the current main-thread work
        // finishes, not during the lazy load itself.
        topBar.post(() -> openPendingPage());
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib1:
                pendingPosition = 1;
                break;
            case R.id.qib2:
                pendingPosition = 2;
                break;
            case R.id.qib3:
                pendingPosition = 3;
                break;
            case R.id.qib4:
                pendingPosition = 4;
                break;
            case R.id.qib5:
                pendingPosition = 5;
                break;
            case R.id.qib6:
                pendingPosition = 6;
                break;
            // An unknown id keeps the previous pendingPosition.
            default:
                break;
        }
        // A category tap opens its category, not a banner picture left from an earlier tap.
        pendingImagePath = null;
        showAd();
    }

}
