// A plain stand-in of GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: only what this
// app calls, playing through Android's VideoView.
package com.shuyu.gsyvideoplayer.listener;

/** What a player reports while it plays. */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
