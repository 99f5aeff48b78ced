// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.trtc;

/** Statistics of the call, passed to TRTCCloudListener.onStatistics. */
public class TRTCStatistics {
}
