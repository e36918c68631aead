/*
 * Looks up the feed ad container and the button grid by id in the inflated layout and assigns them
 * to Page2Fragment's fields; a missing or mistyped view fails binding, and unbind releases
 * nothing.
 */
package com.garreza.editing.puzzles.ui.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;

public class Page2Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Page2Fragment_ViewBinding(Page2Fragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rvBtn = Utils.findRequiredViewAsType(source, R.id.rv_btn, "field 'rvBtn'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
