/*
 * Assigns ImageActivity's three annotated view fields by looking each one up by id inside the
 * given source view.
 */
package com.garreza.editing.puzzles.ui.second;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageActivity_ViewBinding implements Unbinder {

    @UiThread
    public ImageActivity_ViewBinding(ImageActivity target, View source) {
        // Each lookup throws if the id is absent from source or the view is not the given class;
        // the quoted text names the field in that error.
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
