// A plain stand-in of GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: only what this
// app calls, playing through Android's VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A video view with a cover, a title, a back button, a start button and a full-screen button. It
 * plays through Android's own media player (a VideoView); caching while playing is not done.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final LinearLayout topBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private String url;
    private int dismissControlTime = 2500;
    private boolean playing;
    private boolean pausedWhilePlaying;
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (playing) setControlsVisible(false);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) onVideoPause();
                else if (videoView.getCurrentPosition() > 0) onVideoResume();
                else startPlayLogic();
            }
        });
        // A tap only brings the controls back. There is no progress bar and no swiping to seek or
        // to change volume or brightness, which the library's standard player offers.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(true);
            }
        });
        videoView.setOnPreparedListener(mp -> {
            // Every callback here gets only the URL, with no further objects, while the library's
            // player passes its title and itself after the URL.
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url);
        });
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            setControlsVisible(true);
            if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            setControlsVisible(true);
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url);
            return true;
        });
    }

    /** Sets what to play; the player starts on startPlayLogic or a tap on its start button. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) return;
        GSYVideoManager.setCurrentPlayer(this);
        thumbContainer.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playing = true;
        pausedWhilePlaying = false;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        setControlsVisible(true);
    }

    public void onVideoPause() {
        if (!playing) return;
        videoView.pause();
        playing = false;
        pausedWhilePlaying = true;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        setControlsVisible(true);
    }

    public void onVideoResume() {
        if (!pausedWhilePlaying) return;
        videoView.start();
        playing = true;
        pausedWhilePlaying = false;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        setControlsVisible(true);
    }

    /** Stops playing and shows the cover again. */
    public void onVideoReset() {
        videoView.stopPlayback();
        playing = false;
        pausedWhilePlaying = false;
        thumbContainer.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        setControlsVisible(true);
    }

    public void release() {
        onVideoReset();
        GSYVideoManager.clearCurrentPlayer(this);
    }

    /**
     * This always returns this player, since no separate full-screen or small-window player is
     * ever made; the library returns that other player while one is showing.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    /** How long the controls stay after they were shown while playing, in milliseconds. */
    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void setControlsVisible(boolean visible) {
        int v = visible ? VISIBLE : GONE;
        topBar.setVisibility(v);
        startButton.setVisibility(v);
        fullscreenButton.setVisibility(v);
        removeCallbacks(hideControls);
        if (visible && playing) postDelayed(hideControls, dismissControlTime);
    }
}
