/*
 * Shows a two-column grid of image URLs for one category, chosen by an integer extra, and opens a
 * full-screen preview when a cell is tapped. start puts the category into the "type" extra, and
 * initViews reads it back, wires up the adapter and posts loadCategoryData. loadCategoryData sets
 * the title and items, then hands items to the adapter via refreshAdapterData 500 ms later. A tap
 * previews at once when MANAGE_EXTERNAL_STORAGE is granted; otherwise a confirmation dialog starts
 * the permission request, and the preview opens from its callback.
 */
package com.garreza.editing.puzzles.ui.second;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.util.PermissionHelper;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.garreza.editing.puzzles.adapter.MoreAdapter;
import com.garreza.editing.puzzles.model.ImageModel;
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import permission.core.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分类
 */
public class ImageActivity extends AdActivity {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Category code; only 1 to 6 select a title and data set, so any other value, including the
     * default 0, leaves the title unset and items empty.
     */
    private int type;
    /**
     * Replaced as a whole by loadCategoryData, so the adapter only shows the new list once
     * refreshAdapterData runs.
     */
    private List<String> items = new ArrayList<>();
    private MoreAdapter moreAdapter;


    /**
     * 启动
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        // This key must match the one initViews reads; a missing extra becomes 0.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        rv1.setLayoutManager(new GridLayoutManager(hostContext, 2));
        // Spacing is converted from dp to pixels so the gaps scale with screen density.
        rv1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(hostContext, 11), QMUIDisplayHelper.dp2px(hostContext, 10)));

        Intent intent = getIntent();
        // Set before the posted loadCategoryData runs, which is when it is read.
        type = intent.getIntExtra("type", 0);

        moreAdapter = new MoreAdapter();
        rv1.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(this::onItemClick);

        // The adapter stays empty until the posted load and its delayed refresh both run.
        loadDataDeferred();

        showAds(bannerView, findViewById(R.id.bannerView2));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The URL is read from the adapter's current list, so the position matches the cell that
        // was drawn.
        String url = moreAdapter.getItem(position);
        if (PermissionChecker.isGranted(hostContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            previewImage(url);
        } else {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(hostActivity);
            builder.setTitle("使用该功能需要以下权限：");
            builder.setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容");
            builder.addAction("否", (dialog, index) -> dialog.dismiss());
            // The URL is captured here so the preview can open later from the permission callback.
            builder.addAction("是", (dialog, index) -> previewAfterPermission(url, dialog, index));
            builder.show();
        }
    }

    /**
     * The dialog is dismissed right after the request is started; the preview opens only from the
     * callback that request runs.
     */
    private void previewAfterPermission(String url, QMUIDialog dialog, int i) {
        PermissionHelper.request(hostContext, () -> {
            previewImage(url);
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        dialog.dismiss();
    }

    private void previewImage(String url) {

        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(hostContext);
        preview.setImage(url);
        preview.H(true);
        preview.I(true);
        preview.start();

    }

    /**
     * 刷新 RecyclerView adapter 数据
     */
    private void refreshAdapterData() {
        moreAdapter.setList(items);
    }

    /**
     * 设置标题和数据
     */
    private void loadCategoryData() {
        // For example, type 3 sets the third title and getDatas3 as items; type 7 matches no case,
        // so items keeps its previous list and the refresh below still runs.
        switch (type) {

            case 1:
                topBar.setTitle("卡通");
                items = ImageModel.getDatas();
                break;
            case 2:
                topBar.setTitle("动漫");
                items = ImageModel.getDatas2();
                break;
            case 3:
                topBar.setTitle("明星");
                items = ImageModel.getDatas3();
                break;
            case 4:
                topBar.setTitle("球星");
                items = ImageModel.getDatas4();
                break;
            case 5:
                topBar.setTitle("搞笑");
                items = ImageModel.getDatas5();
                break;
            case 6:
                topBar.setTitle("机甲");
                items = ImageModel.getDatas6();
                break;
        }
        // 数据延迟回填
        rv1.postDelayed(this::refreshAdapterData, 500);
    }

    /**
     * 延迟加载数据
     */
    private void loadDataDeferred() {
        // Queued on the list's message queue, so it runs after initViews returns.
        rv1.post(this::loadCategoryData);
    }

}
