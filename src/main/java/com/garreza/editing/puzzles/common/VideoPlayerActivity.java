/*
 * Video page: reads a title and a rawId string from the launching Intent and puts the title in the
 * top bar and in a TxVideoPlayerController. It then starts NiceVideoPlayer on rawId right away.
 * The player is released through the NiceVideoPlayerManager singleton in both onStop and
 * onDestroy, and a back press leaves full screen before it leaves the page.
 */
package com.garreza.editing.puzzles.common;

import android.view.View;

import butterknife.BindView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.playerplug.NiceVideoPlayer;
import com.video.playerplug.TxVideoPlayerController;
import com.video.playerplug.NiceVideoPlayerManager;

public class VideoPlayerActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private void initPlayer() {
        // Missing extras give null values, which are passed on unchanged.
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Playback starts as soon as the views are set up, with no user action.
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initViews() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still fully in place.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here ends playback as soon as the page is hidden, not only when it is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void handleBack() {
        // In full screen, back leaves full screen first instead of leaving the page.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBack();
        }
    }
}
