// A plain stand-in of GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: only what this
// app calls, playing through Android's VideoView.
package com.shuyu.gsyvideoplayer;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A screen around one detail player: the subclass gives the player and its options, and
 * initVideoBuilderMode applies them. The player pauses, resumes and is released with the screen; its
 * full-screen button turns the screen to landscape and back.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity
        implements VideoAllCallBack {

    protected boolean isPlay;
    protected boolean isPause;
    protected boolean isFull;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Told when the full-screen button was tapped. */
    public abstract void clickForFullScreen();

    /** Whether the detail screen may turn with the device. */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideo() {
        T player = getGSYVideoPlayer();
        if (player == null) return;
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFull();
            }
        });
    }

    public void initVideoBuilderMode() {
        initVideo();
        T player = getGSYVideoPlayer();
        if (player != null) getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(player);
    }

    public void showFull() {
        clickForFullScreen();
        isFull = !isFull;
        setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : getDetailOrientationRotateAuto() ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        if (isFull) {
            showFull();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        T player = getGSYVideoPlayer();
        if (player != null) player.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        T player = getGSYVideoPlayer();
        if (player != null) player.getCurrentPlayer().onVideoResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        T player = getGSYVideoPlayer();
        if (player != null) player.getCurrentPlayer().release();
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        isPlay = true;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
