// A plain stand-in of GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: only what this
// app calls, playing through Android's VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

/** The plainer skin of the standard player; here it is the same player. */
public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer {
    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
