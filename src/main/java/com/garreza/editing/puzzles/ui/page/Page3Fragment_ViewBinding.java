/*
 * Connects an inflated page-3 layout to a Page3Fragment by looking up the feed container and the
 * three grids by id and storing them in the fragment's fields. It then wires both buttons to the
 * fragment's onClick.
 */
package com.garreza.editing.puzzles.ui.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;

public class Page3Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Page3Fragment_ViewBinding(Page3Fragment target, View source) {
        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type, so the layout must contain all four views.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qtv1, "method 'onClick'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick and showAd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qtv2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
