/*
 * Plays the address given in the intent and checks the back order. The first back press only
 * leaves full screen; the second one finishes the screen.
 */
package com.garreza.editing.puzzles.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null if none
     * does. contentEquals compares against any CharSequence, including styled text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void playsTheAddressAndBackLeavesFullScreenFirst() {
        String url = "https://example.com/demo.mp4";
        // The shadow player can only prepare a source it has media info for: here a 60000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] players = new MediaPlayer[1];
        // Captures the player the screen creates so its playing state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0] = player);
        Intent intent = new Intent().putExtra("title", "调色教程").putExtra("rawId", url);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Runs the callbacks posted during setup, which start playback.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("调色教程", activity.topBar.getTopBar().getTitle().toString());
        assertTrue(players[0].isPlaying());

        withText(activity.videoPlayer, "全屏").performClick();
        assertTrue(activity.videoPlayer.isFullScreen());
        activity.onBackPressed();
        assertFalse(activity.videoPlayer.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
