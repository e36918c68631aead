/*
 * Assigns topBar and videoPlayer by looking them up by id in the inflated view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind is empty, so
 * the fields are never cleared.
 */
package com.garreza.editing.puzzles.common;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.avatar.wallpaper.elf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.playerplug.NiceVideoPlayer;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    }

    public void unbind() {
    }
}
