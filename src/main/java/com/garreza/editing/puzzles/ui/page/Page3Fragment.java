/*
 * Shows a native feed ad and three three-column icon grids, and turns each tap into a pending
 * choice followed by showAd(). Grid tiles store a name for DrawActivity, while the two buttons
 * store an index for IconActivity. openPendingSelection, posted from onLazyLoad, opens whichever
 * choice is pending and resets both fields, so each choice is consumed at most once.
 */
package com.garreza.editing.puzzles.ui.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdFragment;
import com.garreza.editing.puzzles.adapter.DrawAdapter;
import com.garreza.editing.puzzles.model.IconModel;
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration;
import com.garreza.editing.puzzles.ui.second.DrawActivity;
import com.garreza.editing.puzzles.ui.second.IconActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class Page3Fragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;                 // feed

    @BindView(R.id.rv1)
    RecyclerView rv1;
    /**
     * -1 means no index is pending; any other value goes to IconActivity and takes precedence over
     * pendingName.
     */
    private int pendingIndex = -1;

    @BindView(R.id.rv2)
    RecyclerView rv2;
    /**
     * Empty means no name is pending; TextUtils.isEmpty also treats null as empty, so a null item
     * from an adapter opens nothing.
     */
    private String pendingName = "";

    @BindView(R.id.rv3)
    RecyclerView rv3;

    private DrawAdapter rv1Adapter;
    private DrawAdapter rv2Adapter;
    private DrawAdapter rv3Adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page3;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        rv1.setLayoutManager(new GridLayoutManager(activity, 3));
        // Each grid uses the same span count of 3 and the same two dp spacings, converted to
        // pixels for the screen density.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 19), QMUIDisplayHelper.dp2px(activity, 10)));
        // subList(0,3) keeps the first three entries and throws IndexOutOfBoundsException if the
        // list holds fewer than three; the result is a view backed by that list.
        rv1Adapter = new DrawAdapter(IconModel.getDatas().subList(0,3));
        rv1.setAdapter(rv1Adapter);
        rv1Adapter.setOnItemClickListener((adapter, view, position) -> {
            onRv1ItemClick(adapter, view, position);
        });

        rv2.setLayoutManager(new GridLayoutManager(activity, 3));
        rv2.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 19), QMUIDisplayHelper.dp2px(activity, 10)));
        rv2Adapter = new DrawAdapter(IconModel.getData().subList(0,3));
        rv2.setAdapter(rv2Adapter);
        rv2Adapter.setOnItemClickListener((adapter, view, position) -> {
            onRv2ItemClick(adapter, view, position);
        });

        rv3.setLayoutManager(new GridLayoutManager(activity, 3));
        rv3.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 19), QMUIDisplayHelper.dp2px(activity, 10)));
        // Unlike the first two grids, this one gets the whole list, so it can run past one row.
        rv3Adapter = new DrawAdapter(IconModel.getData3());
        rv3.setAdapter(rv3Adapter);
        rv3Adapter.setOnItemClickListener((adapter, view, position) -> {
            onRv3ItemClick(adapter, view, position);
        });
    }

    @Override
    protected void onLazyLoad() {
        // Posting runs the open later on the UI thread, outside this lifecycle callback.
        flFeed.post(() -> openPendingSelection());
    }

    // Opens whatever was selected before the ad was shown, then clears the selection
    private void openPendingSelection() {
        // The index is checked first, so with pendingIndex 2 and a name also set, only
        // IconActivity opens and the name is dropped.
        if (pendingIndex != -1) {
            IconActivity.start(activity, pendingIndex);
        } else if (!TextUtils.isEmpty(pendingName)) {
            DrawActivity.Companion.start(activity, pendingName);
        }
        pendingIndex = -1;
        pendingName = "";
    }

    private void onRv1ItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingName = rv1Adapter.getItem(position);
        // Only the choice is recorded here; the screen opens later, from openPendingSelection,
        // once the ad that showAd() opens closes (or at once when none shows).
        showAd();
    }

    private void onRv2ItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes this grid's own three items, not the shared list.
        pendingName = rv2Adapter.getItem(position);
        showAd();
    }

    private void onRv3ItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingName = rv3Adapter.getItem(position);
        showAd();
    }

    @OnClick({ R.id.qtv1, R.id.qtv2})
    public void onClick(View v) {
        // qtv1 maps to 1 and qtv2 to 2; any other id would leave pendingIndex unchanged but still
        // call showAd.
        switch (v.getId()) {
            case R.id.qtv1:
                pendingIndex = 1;
                break;
            case R.id.qtv2:
                pendingIndex = 2;
                break;
        }
        // pendingName is not cleared here; a leftover name is ignored because openPendingSelection
        // checks pendingIndex first.
        showAd();
    }

}
