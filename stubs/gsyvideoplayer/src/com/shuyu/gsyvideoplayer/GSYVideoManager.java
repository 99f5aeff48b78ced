// A plain stand-in of GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: only what this
// app calls, playing through Android's VideoView.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Keeps the one player that plays now, as the library does, so screens can pause or release it. */
public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.onVideoReset();
        current = player;
    }

    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current == player) current = null;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume() {
        if (current != null) current.onVideoResume();
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = current;
        current = null;
        if (player != null) player.release();
    }

    /** No player here goes to a full-screen window, so there is never one to leave. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
