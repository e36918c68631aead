/*
 * Binds MineFragment: the constructor assigns topBar, flFeed and tvProvider from source, then
 * gives each of the three buttons its own debouncing listener forwarding to viewClick. Every
 * lookup is required, so a missing id throws with the field or method name in its message.
 */
package com.garreza.editing.puzzles.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the main thread, as it sets listeners on views.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        // One local is reused for each button; the listeners capture target, not view, so
        // reassigning it is harmless.
        View view;
        view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    /**
     * Empty, so unbinding leaves the fragment's fields and the button listeners in place.
     */
    @Override
    public void unbind() {
    }
}
