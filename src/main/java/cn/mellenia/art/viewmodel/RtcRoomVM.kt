/*
 * Holds the state of one real-time classroom audio and video screen: device flags, volumes, beauty
 * levels, video encoder settings and member ids. loadRoom fetches room info and overwrites only
 * the settings the server sends. It turns string tags into SDK values through the parse helpers,
 * then posts the whole response to roomLiveData. loadLesson posts its fetch result to
 * lessonLiveData, and reportProgress sends playback progress without posting anything. Each
 * network call runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.RtcRoomInfoResp
import cn.mellenia.art.model.TRTCUserSigResp
import cn.mellenia.art.repository.ClassroomApi
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.launch

class RtcRoomVM : ViewModel() {

    var sessionState = 0
    var cameraId: Int? = null
    var remoteViewId: Int? = null

    var teacherMid: Int? = null
    var studentMid: Int? = null
    var downloadMusic: Boolean = false
    var showNetQuality: Boolean = false
    var showRefreshBtn: Boolean = false
    var lessonCat: String? = null

    var showControl = false
    var isFrontCamera = true
    // 1 基础权限（相机、麦克风），2 另加存储权限
    var permissionType = 1
    var cameraStatus = false
    var micStatus = false
    var appScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
    var beautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH
    var lrcLineUseWs = true
    var notifyLrcLine = true

    // 网络类型超时时间
    var netQualityIntervalMs = 20000L

    var streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL
    var autoPublish = true
    var layoutMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
    var beautySmooth = 5f  // 美颜平滑度
    var beautyWhiten = 5f  // 美白强度
    var allMusicVolume = 50    //* 背景音乐音量
    var musicPlayoutVolume = 50  //* 人声音量
    var musicPublishVolume = 50 //* 音效音量
    var reverbType: TXAudioEffectManager.TXVoiceReverbType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0 //* 混响效果
    /**
     * This is fed by the room's voiceCaptureVolume field, while captureVolume below is fed by
     * audioCaptureVolume. The two are set independently and can differ.
     */
    var voiceCaptureVolume = 100          //* 采集音量
    var captureVolume = 100        //* 采集音量
    var playbackVolume = 100       //* 播放音量

    var audioScenario = 2 // 音质
    var roleType = 1
    var streamQuality = 1
    var lessonId = -1
    var networkType = 1    // 网络类型
    var studentRole = "student"
    var classMode = ""
    var currentSinger = ""
    /**
     * Gets whatever loadLesson's fetch returns, with no filtering or field extraction.
     */
    val lessonLiveData = MutableLiveData<ApiResponse<TRTCUserSigResp?>>()

    // 房间信息
    val roomLiveData = MutableLiveData<ApiResponse<RtcRoomInfoResp?>>()

    val logTag = "RtcRoomVM"

    // 视频配置
    val videoEncParam: TRTCCloudDef.TRTCVideoEncParam = TRTCCloudDef.TRTCVideoEncParam().apply {
        // loadRoom changes this same object in place, so any holder of the reference sees the
        // server's values once roomLiveData fires.
        enableAdjustRes = false
        videoFps = 15
        videoBitrate = 500
        minVideoBitrate = 0
        videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
    }

    /**
     * 课程信息
     */
    fun loadLesson(lessonID: Int, lessonCat: String){
        viewModelScope.launch {
            // A new ClassroomApi is built on every call. viewModelScope runs on the main
            // dispatcher, so assigning value directly is allowed here.
            val result = ClassroomApi().fetchLesson(lessonID = lessonID, lessonCat = lessonCat)
            lessonLiveData.value = result
        }
    }

    /**
     * 房间信息
     */
    fun loadRoom(roomID: Int, roomCat: String){
        viewModelScope.launch {
            val result = ClassroomApi().fetchRoom(roomID = roomID, roomCat = roomCat)
            // If the response has no data or no roomInfo, no field changes and roomLiveData
            // receives nothing, so its observers are never notified.
            val roomInfo = result.data?.roomInfo
            if(roomInfo != null){
                // Each let assigns only when the server sent that field, so a null keeps the
                // current value; for example, a missing teacherMid leaves whatever was there
                // before.
                roomInfo.teacherMid?.let { teacherMid = it }
                roomInfo.studentMid?.let { studentMid = it }
                roomInfo.downloadMusic?.let { downloadMusic = it }
                roomInfo.ntQualityIntervalMs?.let { netQualityIntervalMs = it.toLong() }
                roomInfo.showNetQuality?.let { showNetQuality = it }
                roomInfo.showRefreshBtn?.let { showRefreshBtn = it }
                roomInfo.lrcLineUseWs?.let { lrcLineUseWs = it }
                roomInfo.notifyLrcLine?.let { notifyLrcLine = it }

                // Numeric levels become floats, so a beauty of 7 becomes 7f.
                roomInfo.beauty?.let { beautySmooth = it.toFloat() }
                roomInfo.whiteness?.let { beautyWhiten = it.toFloat() }

                roomInfo.videoFps?.let { videoEncParam.videoFps = it }
                roomInfo.videoBitrate?.let { videoEncParam.videoBitrate = it }
                roomInfo.minVideoBitrate?.let { videoEncParam.minVideoBitrate = it }
                roomInfo.enableAdjustRes?.let { videoEncParam.enableAdjustRes = it }

                // An empty string is skipped just like null. A non-empty string the parser does
                // not know falls back to the parser's default.
                roomInfo.videoResolution?.let {
                    if (it.isNotEmpty())
                        videoEncParam.videoResolution = parseResolution(it)
                }

                roomInfo.videoResolutionMode?.let {
                    if (it.isNotEmpty())
                        videoEncParam.videoResolutionMode = parseOrientation(it)
                }

                roomInfo.remoteStreamType?.let {
                    if (it.isNotEmpty())
                        streamType = parseStreamType(it)
                }

                roomInfo.voiceCaptureVolume?.let { voiceCaptureVolume = it }
                roomInfo.voiceReverb?.let {
                    if (it.isNotEmpty())
                        reverbType = parseReverbType(it)
                }

                roomInfo.allMusicVolume?.let {
                    allMusicVolume = it
                }
                roomInfo.musicPlayoutVolume?.let {
                    musicPlayoutVolume = it
                }
                roomInfo.musicPublishVolume?.let {
                    musicPublishVolume = it
                }
                roomInfo.audioCaptureVolume?.let {
                    captureVolume = it
                }
                roomInfo.audioPlayoutVolume?.let {
                    playbackVolume = it
                }
                roomInfo.audioQuality?.let {
                    // The tag passes through parseAudioScenario, and audioScenario takes whatever
                    // that returns.
                    audioScenario = parseAudioScenario(it)
                }
                // This is posted only after every field and videoEncParam has been updated, so
                // observers reading them on this notification see the server values.
                roomLiveData.value = result
            }
        }
    }

    /*
     *  进度上报
     */
    fun reportProgress(
        roomID: Int, roomCat: String, curLine: Int,
        percent: Int, progressTime: String, durationTime: String
    ) {
        // Fire-and-forget: the call's result is ignored and no LiveData is touched.
        viewModelScope.launch {
            // roleType is always studentRole, whatever currentSinger holds.
            ClassroomApi().reportProgress(
                roomID = roomID, roomCat = roomCat,
                curLine = curLine, percent = percent,
                progressTime = progressTime, durationTime = durationTime,
                memRole = studentRole
            )
        }
    }

    fun isStudentRole(): Boolean {
        // currentSinger starts empty, so this is false until a role is assigned.
        return currentSinger == studentRole
    }

    // 混响标签转换为混响类型
    fun parseReverbType(tag: String): TXAudioEffectManager.TXVoiceReverbType {
        // Matching is exact and case-sensitive; any tag not listed gives type 0, the same as
        // "diable".
        return when (tag) {
            "metallic_sound" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6
            "diable" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0
            "deep_voice" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4
            "magnetic_sound" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7
            "KTV" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1
            "great_hall" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3
            "loud_voice" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5
            "small_room" -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2
            else -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0
        }
    }

    fun parseAudioScenario(tag: String): Int {
        return when (tag) {
            "speech" -> 2
            "music" -> 2
            "default" -> 2
            else -> 2
        }
    }

    fun parseStreamType(res: String): Int {
        // Any value other than "big" or "sub" gives the same result as "small", so "Big" yields 1.
        return when (res) {
            "big" -> 0
            "sub" -> 2
            "small" -> 1
            else -> 1
        }
    }

    // 分辨率字符串转换为 TRTC 分辨率值
    fun parseResolution(res: String): Int {
        // Keys are width_height strings matched exactly. Anything else, including "360_640", falls
        // back to the value returned for "640_360".
        return when (res) {
            "640_360" -> 108
            "640_480" -> 62
            "1280_720" -> 112
            "240_180" -> 52
            "256_144" -> 102
            "270_270" -> 5
            "280_210" -> 54
            "320_180" -> 104
            "320_240" -> 56
            "400_300" -> 58
            "480_270" -> 106
            "480_360" -> 60
            "480_480" -> 7
            "960_540" -> 110
            "960_720" -> 64
            "1920_1080" -> 114
            "160_90" -> 100
            "120_120" -> 1
            "160_120" -> 50
            "160_160" -> 3
            else -> 108
        }
    }

    fun parseOrientation(res: String): Int {
        // Only the exact string "portrait" gives 1; everything else, including "Portrait", gives
        // 0, the same as "landscape".
        return when (res) {
            "landscape" -> 0
            "portrait" -> 1
            else -> 0
        }
    }

}
