// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The room client. Without the cloud there are no other members: entering the room succeeds locally for
 * complete parameters, the camera and microphone report ready when started, and the music plays on this
 * device. Listener callbacks are delivered on the main thread.
 */
public class TRTCCloud {
    /** The SDK's code of a failed room entry. */
    private static final int ERR_TRTC_ENTER_ROOM_FAILED = -3301;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private volatile TRTCCloudListener listener;

    private TRTCCloudDef.TRTCParams roomParams;
    private int appScene;
    private boolean localAudio;
    private int audioQuality;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private int debugViewType;
    private TRTCCloudDef.TRTCVideoEncParam videoEncParam;
    private TRTCCloudDef.TRTCNetworkQosParam networkQosParam;
    private TRTCCloudDef.TRTCScreenShareParams screenShareParams;
    private int audioCaptureVolume = 100;
    private int audioPlayoutVolume = 100;

    private TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud(context.getApplicationContext());
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private interface Call {
        void on(TRTCCloudListener l);
    }

    private void notifyListener(Call call) {
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) call.on(l);
        });
    }

    /** Answers with onEnterRoom: the time taken, or the error code when a parameter is missing. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long begin = SystemClock.elapsedRealtime();
        if (params == null || params.sdkAppId <= 0 || params.roomId <= 0 || params.userId == null
                || params.userId.isEmpty() || params.userSig == null || params.userSig.isEmpty()) {
            notifyListener(l -> l.onError(ERR_TRTC_ENTER_ROOM_FAILED, "enter room failed: invalid params", new Bundle()));
            notifyListener(l -> l.onEnterRoom(ERR_TRTC_ENTER_ROOM_FAILED));
            return;
        }
        roomParams = params;
        appScene = scene;
        notifyListener(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - begin)));
    }

    /** Answers with onExitRoom(0) when a room was entered. */
    public void exitRoom() {
        if (roomParams == null) return;
        roomParams = null;
        remoteViews.clear();
        notifyListener(l -> l.onExitRoom(0));
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
        localAudio = true;
        notifyListener(TRTCCloudListener::onMicDidReady);
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
        notifyListener(TRTCCloudListener::onCameraDidReady);
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /** 0 hidden, 1 the status summary, 2 the full dashboard. */
    public void showDebugView(int showType) {
        debugViewType = showType;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        networkQosParam = param;
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        screenShareParams = shareParams;
    }

    /** 0 to 100. */
    public void setAudioCaptureVolume(int volume) {
        audioCaptureVolume = volume;
    }

    /** 0 to 100. */
    public void setAudioPlayoutVolume(int volume) {
        audioPlayoutVolume = volume;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
