/*
 * Lists drawing templates in a three-column grid. The "type" extra picks both the title and the
 * list: 1 or a missing extra gives the set from IconModel.getDatas, and any other value gives the
 * set from getData. Tapping an item opens DrawActivity with that item.
 */
package com.garreza.editing.puzzles.ui.second;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.garreza.editing.puzzles.adapter.DrawAdapter;
import com.garreza.editing.puzzles.model.IconModel;
import com.garreza.editing.puzzles.space.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 全部绘画模板：1 简笔画，2 涂色卡
 */
public class IconActivity extends AdActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, IconActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon;
    }

    @Override
    protected void initViews() {
        // Any type other than 1, including 2, selects the second set.
        boolean first = getIntent().getIntExtra("type", 1) == 1;
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(first ? "简笔画" : "涂色卡");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        RecyclerView rv1 = findViewById(R.id.rv1);
        rv1.setLayoutManager(new GridLayoutManager(hostContext, 3));
        // The first argument matches the grid's 3 columns; the other two are 19 dp and 10 dp
        // converted to pixels.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(hostContext, 19), QMUIDisplayHelper.dp2px(hostContext, 10)));
        DrawAdapter adapter = new DrawAdapter(first ? IconModel.getDatas() : IconModel.getData());
        rv1.setAdapter(adapter);
        // The adapter item at the tapped position is handed to DrawActivity, with the host
        // activity as the launching context.
        adapter.setOnItemClickListener((a, view, position) -> DrawActivity.Companion.start(hostActivity, adapter.getItem(position)));
    }
}
