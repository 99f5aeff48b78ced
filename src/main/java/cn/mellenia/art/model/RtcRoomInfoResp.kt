/*
 * Nests a room-info data class, whose nullable fields carry room, music, lyric, beauty, video and
 * audio settings, inside an outer class that holds one optional instance of it.
 */
package cn.mellenia.art.model

/**
 * Because roomInfo is nullable, callers must handle a response in which the whole room block is
 * absent.
 */
data class RtcRoomInfoResp(val roomInfo: RtcRoomInfo?) {
    /**
     * Every field is nullable, but only showControl has a default (false), so Kotlin callers may
     * omit it while passing each other field explicitly, even as null.
     */
    data class RtcRoomInfo(
        val roomID: Int?,
        val roomCat: String?,
        val bgmUrl: String?,
        val bgmLrcUrl: String?,
        val curSinger: String?,
        val classMode: String?,
        val beauty: Float?,
        val whiteness: Float?,
        val pushAspect: String?,
        val bgmVolume: Float?,
        val allMusicVolume: Int?,
        val musicPublishVolume: Int?,
        val musicPlayoutVolume: Int?,
        val lrcLineUseWs: Boolean?,
        val notifyLrcLine: Boolean?,
        val showControl: Boolean? = false,
        val teacherMid: Int?,
        val studentMid: Int?,
        val downloadMusic: Boolean?,
        val ntQualityIntervalMs: Long?,
        val showNetQuality: Boolean?,
        val showRefreshBtn: Boolean?,
        val videoFps: Int?,
        val videoBitrate: Int?,
        val minVideoBitrate: Int?,
        val videoResolution: String?,
        val enableAdjustRes: Boolean?,
        val videoResolutionMode: String?,
        val voiceCaptureVolume: Int?,
        val voiceReverb: String?,
        val remoteStreamType: String?,
        val audioCaptureVolume: Int?,
        val audioPlayoutVolume: Int?,
        val audioQuality: String?,
    )
}
