/** Stand-in for the video player library's TxVideoPlayerController: the controls over a NiceVideoPlayer (title, play/pause, 全屏, state text). */
package com.video.playerplug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's controller, this stub has no seek bar, no position or duration text and no
 * cover image; the centre label and the 全屏 label are its only controls.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView play;
    private final TextView fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title = label(context, pad);
        title.setBackgroundColor(0x66000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        play = label(context, pad);
        play.setBackgroundColor(0x99000000);
        play.setOnClickListener(v -> player.togglePlay());
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullScreen = label(context, pad);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> {
            if (!player.exitFullScreen()) {
                player.enterFullScreen();
            }
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView label(Context context, int pad) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                play.setText("加载中…");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                play.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                play.setText("播放失败");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                play.setText("重播");
                break;
            default:
                play.setText("播放");
        }
    }

    void onFullScreenChanged(boolean full) {
        fullScreen.setText(full ? "退出全屏" : "全屏");
    }
}
