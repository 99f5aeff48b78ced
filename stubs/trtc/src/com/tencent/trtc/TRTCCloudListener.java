// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Callbacks of TRTCCloud, delivered on the main thread; every one does nothing unless overridden. */
public abstract class TRTCCloudListener {
    /** result > 0: milliseconds the entry took; result < 0: the error code of a failed entry. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: exitRoom was called. */
    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onCameraDidReady() {
    }

    public void onMicDidReady() {
    }

    public void onAudioRouteChanged(int newRoute, int oldRoute) {
    }
}
