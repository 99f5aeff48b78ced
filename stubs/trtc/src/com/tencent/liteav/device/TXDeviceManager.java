// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.liteav.device;

/** Camera selection of the local preview. */
public class TXDeviceManager {
    private boolean frontCamera = true;

    /** Returns 0 on success. */
    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
