// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a local preview or a remote user's video is rendered into. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
