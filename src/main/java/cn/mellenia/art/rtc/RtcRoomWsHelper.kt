/*
 * Binds the room activity to a WebSocket service and turns each "rtc_class" message it delivers
 * into changes in the room: class mode, current singer, background music and lyrics, controller
 * visibility, beauty levels, audio volumes and video encoder settings. onStart binds through
 * WebSocketHelper. When the connection callback arrives, the binder's service is stored and a new
 * RtcMessageListener is added as its observer. onStop unbinds and removes that same observer. The
 * helper keeps no room state of its own: its getters read the activity's binding, TRTC cloud and
 * view model on every access, and the listener writes into the view model and the activity's
 * bgmHelper. View updates and mode switches are launched with MainScope, while the other calls run
 * directly on the thread that delivers the message.
 */
package cn.mellenia.art.rtc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import cn.mellenia.art.databinding.ActivityRtcRoomBinding
import cn.mellenia.art.message.RtcClassMessageBeauty
import cn.mellenia.art.message.RtcClassMessageBgm
import cn.mellenia.art.message.RtcClassMessageBgmSeek
import cn.mellenia.art.message.RtcClassMessageBgmVolume
import cn.mellenia.art.message.RtcClassMessageLrcLine
import cn.mellenia.art.message.RtcClassMessageMinVideoBitrate
import cn.mellenia.art.message.RtcClassMessageShowControl
import cn.mellenia.art.message.SwitchCameraMessage
import cn.mellenia.art.message.VideoBitrateMessage
import cn.mellenia.art.message.VideoResolutionMessage
import cn.mellenia.art.message.WhitenessMessage
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.trtc.ConnectionState
import cn.mellenia.art.trtc.MessageObserver
import cn.mellenia.art.trtc.WebSocketHelper
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.UrlUtils
import cn.mellenia.art.viewmodel.RtcRoomVM
import com.google.gson.Gson
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Holds only the service connection, binder, service and current observer. Binding, cloud, view
 * model and bgmHelper are fetched from the activity each time they are used, so their current
 * values at message time are what the handlers act on.
 */
class RtcRoomWsHelper(val activity: RtcRoomActivity) {
    val TAG = "RtcRoomWSHelper"
    /**
     * binder and service are set only in onServiceConnected. Neither connection callback nor
     * unbindService clears them, so service keeps its last value after a disconnect.
     */
    private var binder: WSService.WSServiceBinder? = null
    var service: WSService? = null
    /**
     * Keeps the observer that registerListener added, so that disconnect and unbind remove that
     * same instance from the service.
     */
    var listener: MessageObserver? = null

    /**
     * The same connection object is passed to both bind and unbind, which Android needs in order
     * to match the unbind to the earlier bind.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            Logger.debugTagged(TAG, "onServiceConnected")
            // Safe cast: a binder of any other type leaves binder and service null, and
            // registerListener then adds nothing.
            binder = iBinder as? WSService.WSServiceBinder
            service = binder?.getService()
            registerListener()
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            Logger.debugTagged(TAG, "服务与活动成功断开")
            // Only the observer is removed here; binder and service keep their previous
            // references.
            service?.removeObserver(listener)
        }
    }

    val binding: ActivityRtcRoomBinding get() = activity.binding
    /**
     * beautyManager and deviceManager are null whenever activity.trtcCloud is null, and calls made
     * through them are then skipped.
     */
    val beautyManager: TXBeautyManager? get() = cloud?.beautyManager

    val deviceManager: TXDeviceManager? get() = cloud?.deviceManager

    val cloud: TRTCCloud? get() = activity.trtcCloud

    /**
     * Null until the service has connected.
     */
    val sessionState: ConnectionState? get() = service?.connection
    val viewModel: RtcRoomVM get() = activity.viewModel


    /**
     * Each call creates a new observer and stores it in listener, replacing the reference to any
     * earlier one.
     */
    fun registerListener() {
        val observer = RtcMessageListener()
        listener = observer
        service?.addObserver(observer)
    }

    /**
     * Binding completes asynchronously, so service stays null until onServiceConnected runs. Calls
     * such as sendHeartbeat do nothing before that.
     */
    fun bindService() {
        Logger.debugTagged(TAG, "bindService")
        WebSocketHelper.bindWsService(activity, serviceConnection)
    }

    fun onStart() {
        bindService()
    }

    fun onStop() {
        unbindService()
    }

    fun sendHeartbeat() {
        // Sends the literal text "heart"; a no-op while service is null.
        service?.sendMessage("heart")
    }

    fun unbindService() {
        // Unbinds first and then removes the observer, using the service reference that is still
        // held.
        WebSocketHelper.unbindWsService(activity, serviceConnection)
        service?.removeObserver(listener)
    }

    /**
     * Declared as an inner class so it can reach the helper's activity, viewModel, binding and
     * cloud getters.
     */
    inner class RtcMessageListener : MessageObserver() {
        /**
         * Only type "rtc_class" is handled. The JSON is first parsed as RtcClassMessageBgm for the
         * shared fields classMode, curSinger and subtype, and some subtypes then parse the same
         * text again into their own message class. The mode and singer updates run for every
         * subtype, including ones the when does not list.
         */
        override fun handleMessage(type: String?, message: String) {
            if ("rtc_class" == type) {
                val bgmMsg = Gson().fromJson(message, RtcClassMessageBgm::class.java)
                val bgmHelper = activity.bgmHelper

                // A null mode is ignored. A mode equal to viewModel.classMode is also ignored. Any
                // other value is switched on the main thread through MainScope.
                if (bgmMsg.classMode != null) {
                    if (bgmMsg.classMode != viewModel.classMode) {
                        Logger.debug("classMode changed")
                        MainScope().launch {
                            activity.switchMode(bgmMsg.classMode)
                        }
                    }
                }
                // A null singer leaves currentSinger unchanged.
                if (bgmMsg.curSinger != null) {
                    if (bgmMsg.curSinger != viewModel.currentSinger) {
                        viewModel.currentSinger = bgmMsg.curSinger
                    }
                }
                // Any subtype not listed below has no effect beyond the mode and singer updates
                // above.
                when (bgmMsg.subtype) {
                    "set_class_mode" -> {

                    }
                    "set_singer" -> {
                        // Only non-student roles stop the music on a singer change; a student's
                        // playback continues.
                        if (!viewModel.isStudentRole()) {
                            bgmHelper.stop()
                        }
                    }

                    "bgm_play" -> {
                        // Each bgm_* subtype begins with this check: a non-student role stops
                        // local music and returns, so only student roles play, pause, seek or
                        // restart.
                        if (!viewModel.isStudentRole()) {
                            bgmHelper.stop()
                            return
                        }
                        // A null lyrics URL becomes "" before replaceSpaces runs. Lyrics are
                        // reloaded only when the result differs from bgm.lrcUrl, so repeated play
                        // messages for the same song keep the loaded lines.
                        var lrcBackSlashUrl = bgmMsg.bgmLrcUrl
                        if (lrcBackSlashUrl == null) lrcBackSlashUrl = ""
                        val lrcUrl = UrlUtils.replaceSpaces(lrcBackSlashUrl)
                        if (lrcUrl != bgmHelper.bgm.lrcUrl) {
                            try {
                                bgmHelper.loadLyrics(lrcUrl)
                            } catch (e: Exception) {
                                Logger.logException(tag, e)
                                // If loading fails, the lines are cleared so the view shows no
                                // stale lyrics from the previous song.
                                bgmHelper.bgm.lines = null
                            }
                            // The view update is launched after loading finishes, whether it
                            // succeeded or failed, and it reads whatever bgm.lines holds at that
                            // moment.
                            MainScope().launch {
                                Logger.debugTagged(tag, "onLrcLoaded")
                                binding.lrcView.setLyrics(bgmHelper.bgm.lines)
                            }
                        }
                        Logger.debug("meta: ${bgmHelper.bgm.lyrics}")
                        var bgmBackSlashUrl = bgmMsg.bgmUrl
                        if (bgmBackSlashUrl == null) bgmBackSlashUrl = ""
                        val bgmUrl = UrlUtils.replaceSpaces(bgmBackSlashUrl)
                        // resume is true only when the cleaned URL equals bgm.resolvedPath. For
                        // example, bgm_play with URL A followed by bgm_pause and another bgm_play
                        // with A passes true the second time, provided changeBgm left resolvedPath
                        // equal to A.
                        var resume = false
                        // A different URL goes through changeBgm and starts with resume false.
                        if (bgmUrl != bgmHelper.bgm.resolvedPath) {
                            bgmHelper.changeBgm(bgmUrl)
                        } else {
                            // same url as before: resume the existing playback
                            resume = true
                        }
                        // With downloadMusic on and no local copy yet, playback waits for the
                        // download. success stores the path before playing, and fail plays
                        // without one. Either callback starts playback with the same resume flag.
                        if (viewModel.downloadMusic && bgmHelper.bgm.localPath == null) {
                            activity.downloadFile(
                                bgmUrl,
                                fail = {
                                    bgmHelper.play(resume)
                                },
                                success = { file: String ->
                                    bgmHelper.bgm.localPath = file
                                    bgmHelper.play(resume)
                                })
                        } else {
                            bgmHelper.play(resume)
                        }
                    }

                    "bgm_pause" -> {
                        if (!viewModel.isStudentRole()) {
                            bgmHelper.stop()
                            return
                        }
                        bgmHelper.pause()

                    }
                    "bgm_seek" -> {
                        if (!viewModel.isStudentRole()) {
                            bgmHelper.stop()
                            return
                        }
                        // The message is parsed again to read seekTo. A null value makes the seek
                        // a no-op; any other value is converted to Long.
                        val seekTo = Gson().fromJson(message, RtcClassMessageBgmSeek::class.java).seekTo
                        if (seekTo != null) {
                            bgmHelper.seekTo(seekTo.toLong())
                        }
                    }
                    "bgm_restart" -> {
                        if (!viewModel.isStudentRole()) {
                            bgmHelper.stop()
                            return
                        }
                        // Unlike bgm_play, this branch updates the music URL before the lyrics and
                        // then calls replay, which takes no resume flag.
                        var bgmBackSlashUrl = bgmMsg.bgmUrl
                        if (bgmBackSlashUrl == null) bgmBackSlashUrl = ""
                        val bgmUrl = UrlUtils.replaceSpaces(bgmBackSlashUrl)
                        if (bgmUrl != bgmHelper.bgm.resolvedPath) {
                            bgmHelper.changeBgm(bgmUrl)
                        }
                        var lrcBackSlashUrl = bgmMsg.bgmLrcUrl
                        if (lrcBackSlashUrl == null) lrcBackSlashUrl = ""
                        val lrcUrl = UrlUtils.replaceSpaces(lrcBackSlashUrl)
                        if (lrcUrl != bgmHelper.bgm.lrcUrl) {
                            try {
                                bgmHelper.loadLyrics(lrcUrl)
                            } catch (e: Exception) {
                                Logger.logException(tag, e)
                                bgmHelper.bgm.lines = null
                            }
                            MainScope().launch {
                                Logger.debugTagged(tag, "onLrcLoaded")
                                binding.lrcView.setLyrics(bgmHelper.bgm.lines)
                            }
                        }
                        Logger.debug("meta: ${bgmHelper.bgm.lyrics}")
                        // This is the same download wait as in bgm_play: success stores the local
                        // path and then replays, while failure replays without one.
                        if (viewModel.downloadMusic && bgmHelper.bgm.localPath == null) {
                            activity.downloadFile(
                                bgmUrl,
                                fail = {
                                    bgmHelper.replay()
                                },
                                success = {
                                    bgmHelper.bgm.localPath = it
                                    bgmHelper.replay()
                                })
                        } else {
                            bgmHelper.replay()
                        }
                    }

                    "lrc_line" -> {
                        // Unlike the bgm_* subtypes, this runs for every role. A null curLine
                        // leaves the highlighted line unchanged, but the two time texts are always
                        // assigned.
                        val msg2 = Gson().fromJson(message, RtcClassMessageLrcLine::class.java)
                        MainScope().launch {
                            msg2.curLine?.let { binding.lrcView.setCurrentLine(it) }
                            binding.currentTimeTV.text = msg2.progressTime
                            binding.totalTimeTV.text = msg2.durationTime
                        }
                    }

                    "switch_camera" -> {
                        // The value passed to switchCamera comes from isFrontCamera. A null value
                        // skips the switch.
                        val showControl =
                            Gson().fromJson(message, SwitchCameraMessage::class.java).isFrontCamera
                        if (showControl != null) {
                            activity.switchCamera(showControl)
                        }
                    }
                    "show_control" -> {
                        // Parsed off the main thread, but the visibility change and the view model
                        // flag are both set inside the launched coroutine.
                        val msg = Gson().fromJson(message, RtcClassMessageShowControl::class.java)
                        // A null flag counts as false and hides the controller. showControl is the
                        // controller visibility that later mode switches re-apply.
                        MainScope().launch {
                            if (msg.showControl== true) {
                                viewModel.showControl=true
                                binding.trtcLlController.visibility = View.VISIBLE
                            } else {
                                viewModel.showControl=false
                                binding.trtcLlController.visibility = View.GONE
                            }
                        }
                    }

                    "set_beauty" -> {
                        val beauty =
                            Gson().fromJson(message, RtcClassMessageBeauty::class.java).beauty
                        // A null level is ignored. Any other value is converted to Float and
                        // applied only when the cloud, and so beautyManager, is present.
                        if (beauty != null) {
                            beautyManager?.setBeautyLevel(beauty.toFloat())
                        }
                    }

                    "set_whiteness" -> {
                        val whiteness =
                            Gson().fromJson(message, WhitenessMessage::class.java).whiteness

                        // Handled the same way as set_beauty, but applied as the whiteness level.
                        if (whiteness != null) {
                            beautyManager?.setWhitenessLevel(whiteness.toFloat())
                        }
                    }

                    "set_voice_capture_volume" -> {
                        val voiceCaptureVolume = Gson().fromJson(
                            message,
                            RtcClassMessageBgmVolume::class.java
                        ).volume

                        // Stored in the view model as an Int before being applied. The stored
                        // value is kept even when audioEffectManager is null and the call is
                        // skipped.
                        if (voiceCaptureVolume != null) {
                            Logger.debugTagged(
                                tag,
                                "setVolume,voiceCaptureVolume: $voiceCaptureVolume"
                            )
                            viewModel.voiceCaptureVolume = voiceCaptureVolume.toInt()
                            bgmHelper.audioEffectManager?.setVoiceCaptureVolume(voiceCaptureVolume.toInt())
                        }
                    }

                    "set_music_playout_volume" -> {
                        val musicPlayoutVolume = Gson().fromJson(
                            message,
                            RtcClassMessageBgmVolume::class.java
                        ).volume
                        if (musicPlayoutVolume != null) {
                            Logger.debugTagged(
                                tag,
                                "setVolume,musicPlayoutVolume: $musicPlayoutVolume"
                            )
                            // Applies to the track currently identified by bgm.musicId. The view
                            // model keeps the value even when no effect manager is available.
                            viewModel.musicPlayoutVolume = musicPlayoutVolume
                            bgmHelper.audioEffectManager?.setMusicPlayoutVolume(
                                bgmHelper.bgm.musicId,
                                musicPlayoutVolume
                            )
                        }
                    }
                    "set_music_publish_volume" -> {
                        val musicPublishVolume = Gson().fromJson(
                            message,
                            RtcClassMessageBgmVolume::class.java
                        ).volume
                        if (musicPublishVolume != null) {
                            Logger.debugTagged(
                                tag,
                                "setVolume,musicPublishVolume: $musicPublishVolume"
                            )
                            // Mirrors the playout case, but sets the volume published to the room
                            // for the current musicId.
                            viewModel.musicPublishVolume = musicPublishVolume
                            bgmHelper.audioEffectManager?.setMusicPublishVolume(
                                bgmHelper.bgm.musicId,
                                musicPublishVolume
                            )
                        }
                    }
                    "set_all_music_volume"->{
                        val allMusicVolume = Gson().fromJson(
                            message,
                            RtcClassMessageBgmVolume::class.java
                        ).volume
                        if (allMusicVolume != null) {
                            Logger.debugTagged(
                                tag,
                                "setVolume,allMusicVolume: $allMusicVolume"
                            )
                            // Sets the volume for all music at once, with no musicId.
                            viewModel.allMusicVolume = allMusicVolume
                            bgmHelper.audioEffectManager?.setAllMusicVolume(allMusicVolume)
                        }
                    }
                    "set_video_resolution" -> {
                        val resolution =
                            Gson().fromJson(message, VideoResolutionMessage::class.java).resolution
                        if (resolution != null) {
                            // Each encoder message changes one field of the shared
                            // viewModel.videoEncParam and sends the whole object again, so earlier
                            // settings carry over. For example, set_video_bitrate 900 followed by
                            // set_min_video_bitrate 600 sends a param that holds both values.
                            viewModel.videoEncParam.videoResolution = viewModel.parseResolution(resolution)
                            cloud?.setVideoEncoderParam(viewModel.videoEncParam)
                        }
                    }

                    "set_video_bitrate" -> {
                        val bitrate =
                            Gson().fromJson(message, VideoBitrateMessage::class.java).bitrate
                        if (bitrate != null) {
                            // The bitrate is converted to Int before it is stored. A null cloud
                            // skips the send, but the stored field still changes.
                            viewModel.videoEncParam.videoBitrate = bitrate.toInt()
                            cloud?.setVideoEncoderParam(viewModel.videoEncParam)
                        }
                    }


                    "set_min_video_bitrate"->{
                        val minBitrate =
                            Gson().fromJson(message, RtcClassMessageMinVideoBitrate::class.java).minBitrate
                        if (minBitrate != null) {
                            // Only the minimum bitrate field changes; the resolution and bitrate
                            // from earlier messages stay in the param that is sent.
                            viewModel.videoEncParam.minVideoBitrate= minBitrate.toInt()
                            cloud?.setVideoEncoderParam(viewModel.videoEncParam)
                        }
                    }
                }
            }
        }
    }

}
