/*
 * Binds mSplashContainer by looking up R.id.splash_container as a FrameLayout in the root view.
 * The lookup throws if the view is missing, and unbind leaves the field set.
 */
package com.garreza.editing.puzzles.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;

public class SplashActivity_ViewBinding implements Unbinder {

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity splashActivity, View view) {
        splashActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    public void unbind() {
    }
}
