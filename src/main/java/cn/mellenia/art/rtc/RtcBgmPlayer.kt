/*
 * Drives background music for an RTC room through the TRTC audio effect manager and mirrors
 * playback progress into the activity's UI. changeBgm swaps in a new BgmTrack, and play and replay
 * convert the current track into an AudioMusicParam each time they start it. play and replay
 * install a fresh ProgressObserver before starting. That observer's progress callback updates the
 * progress bar, the time labels and the lyric highlight, and, when the view model enables it,
 * sends the current lyric line. The control methods and the observer share playState, and the
 * observer sets it to STOP when playback completes.
 */
package cn.mellenia.art.rtc

import android.widget.Toast
import cn.mellenia.art.lyric.LrcMetadata
import cn.mellenia.art.lyric.LrcTagParser
import cn.mellenia.art.lyric.LyricLine
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.UrlUtils
import com.google.gson.Gson
import com.tencent.liteav.audio.TXAudioEffectManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * BGM 播放控制
 * 负责播放、暂停、拖动进度以及歌词解析
 */
class RtcBgmPlayer(
    val activity: RtcRoomActivity
) {
    /**
     * Read on every access, so it is null until the activity's trtcCloud exists, and each control
     * method then returns without doing anything.
     */
    val audioEffectManager: TXAudioEffectManager?
        get() = activity.trtcCloud?.audioEffectManager

    val defaultBgm: BgmTrack = BgmTrack(path = "https://media.example/music/mp3/bgm.mp3")
    /**
     * Starts with an empty path; changeBgm replaces it only with a track that passes its id and
     * path check.
     */
    var bgm: BgmTrack = BgmTrack(path = "")
    // Observer 用来更新进行条
    var musicObserver: ProgressObserver = ProgressObserver()

    var playMode = 1
    /**
     * Index of the last highlighted lyric line; -1 means none yet, so the first index found counts
     * as a change.
     */
    var currentLine = -1
    var playState = PlayState.NOT_START

    /**
     * With resume true, the engine's current position, if above zero, is copied into startTimeMS
     * so startPlayMusic continues from there instead of from the track's stored start.
     */
    fun play(resume: Boolean = false) {
        val track = bgm
        val effectManager = audioEffectManager ?: return
        // Bound before startPlayMusic so the new observer is registered when playback begins.
        bindMusicObserver(track.musicId)
        if (resume) {
            val currentPosition = effectManager.getMusicCurrentPosInMS(track.musicId)
            if (currentPosition > 0) track.startTimeMS = currentPosition
        }
        val startSuccess: Boolean = effectManager.startPlayMusic(track.musicParam)
        if (startSuccess) {
            playState = PlayState.PLAYING
        } else {
            // Launched on MainScope so the Toast is shown on the main thread.
            MainScope().launch {
                Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun pause() {
        val effectManager = audioEffectManager ?: return
        playState = PlayState.PAUSE
        effectManager.pausePlayMusic(bgm.musicId)
    }

    fun resume() {
        val effectManager = audioEffectManager ?: return
        effectManager.resumePlayMusic(bgm.musicId)
        playState = PlayState.PLAYING
    }

    /**
     * A stopped or never-started track is first restarted from 0, and a paused one is restarted at
     * its current position. Example: paused at 30000 ms, seekTo(60000) starts at 30000 and then
     * jumps to 60000.
     */
    fun seekTo(timeMS: Long) {
        val effectManager = audioEffectManager ?: return
        if(playState == PlayState.STOP || playState == PlayState.NOT_START) {
            replay()
        }
        if (playState == PlayState.PAUSE) {
            play(true)
        }
        // toInt keeps only the low 32 bits of timeMS.
        effectManager.seekMusicToPosInMS(bgm.musicId, timeMS.toInt())
    }

    /**
     * fetchText returns the text directly, so this call waits for the download; a null result is
     * parsed as an empty string. The results are stored on the current track only, so a later
     * changeBgm starts with empty lyric fields.
     */
    fun loadLyrics(url: String) {
        val replaceUrl = UrlUtils.replaceSpaces(url)
        bgm.lrcUrl = replaceUrl
        Logger.debug("getContentFromNetwork：$replaceUrl")
        val lrcText = LrcTagParser.fetchText(replaceUrl, "UTF-8")
        bgm.lrcText = lrcText
        Logger.debug("lrcText:${lrcText?.take(30)}")
        val lines = LrcTagParser.parseLines(lrcText ?: "")
        bgm.lines = lines
        bgm.lyrics = LrcMetadata(lrcText ?: "")
    }

    /**
     * Playback is stopped before the check, so a rejected URL still stops playing music; a paused
     * track is left as it is.
     */
    fun changeBgm(bgmUrl: String, localPath:String? = null) {
        val track = BgmTrack(path = bgmUrl)
        if (playState == PlayState.PLAYING) {
            stop()
        }
        track.localPath = localPath
        Logger.debug("new localPath:$localPath")
        // Only resolvedPath is checked, so an empty bgmUrl is rejected even when localPath is
        // given.
        if (track.musicId < 0 || track.resolvedPath == "") {
            Toast.makeText(activity, "没有可以播放的音频", Toast.LENGTH_SHORT).show()
            return
        }
        bgm = track
        Logger.debug("new bgm: $track")
    }

    /**
     * Resets startTimeMS so the current track always starts from the beginning.
     */
    fun replay() {
        val effectManager = audioEffectManager ?: return
        effectManager.stopPlayMusic(bgm.musicId)
        bgm.startTimeMS = 0
        bindMusicObserver(bgm.musicId)
        val startSuccess = effectManager.startPlayMusic(bgm.musicParam)
        if (startSuccess) {
            playState = PlayState.PLAYING
        } else {
            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show()
        }
    }

    fun stop() {
        val effectManager = audioEffectManager ?: return
        effectManager.stopPlayMusic(bgm.musicId)
        playState = PlayState.STOP
    }
    /**
     * Each call creates a new instance, so the percent, line and duration caches restart at their
     * defaults and the first callbacks refresh every label.
     */
    fun bindMusicObserver(bgmId: Int) {
        val effectManager = audioEffectManager ?: return
        musicObserver = object : ProgressObserver() {
            override fun onComplete(id: Int, errCode: Int) {
                super.onComplete(id, errCode)
                playState = PlayState.STOP
            }
            override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
                super.onPlayProgress(id, curPtsMS, durationMS)
                // Example: 45000 of 180000 ms gives 25; a zero duration gives 0.
                val currentPercent = if (durationMS > 0) (curPtsMS * 100 / durationMS).toInt() else 0
                if (percent != currentPercent) {
                    percent = currentPercent
                    Logger.debug("percent: $percent")
                    activity.binding.progressBar.progress = percent
                }

                // 以 100ms 为单位更新当前时间
                val currentTick = (curPtsMS / 100).toInt()
                // line is the observer's tick field, not a lyric index; 12345 ms gives tick 123.
                if (currentTick != line) {
                    line = currentTick
                    activity.binding.currentTimeTV.text = LrcTagParser.formatTime(curPtsMS)
                }

                if (durationMS != duration) {
                    duration = durationMS
                    activity.binding.totalTimeTV.text = LrcTagParser.formatTime(duration)
                }

                // These strings fall back to "00:00" and are used only in outgoing lyric messages.
                val progressTime = LrcTagParser.formatTime(curPtsMS)?: "00:00"
                val durationTime = LrcTagParser.formatTime(duration)?: "00:00"

                val lyricLine = activity.binding.lrcView.lineIndexAt(curPtsMS)
                // A null index highlights nothing, and a lyric line is sent only when its index
                // changes, not on every progress tick.
                if (lyricLine != null && currentLine != lyricLine) {
                    currentLine = lyricLine
                    activity.binding.lrcView.highlightLine(lyricLine)
                    // Lyric lines go out only with notifyLrcLine on: over WebSocket when
                    // lrcLineUseWs is on, otherwise reported only with a non-null lessonCat and
                    // lessonId above zero.
                    if (activity.viewModel.notifyLrcLine) {
                        if (activity.viewModel.lrcLineUseWs) {
                            // 通过 WebSocket 发送当前歌词行
                            val json = buildLrcJson(lyricLine, currentPercent, progressTime,durationTime)
                            // With no service, the message is dropped.
                            val wsService: WSService? = activity.wsHelper.service
                            wsService?.sendMessage(json)
                        } else {
                            // 通过接口上报当前歌词行
                            (activity.viewModel.lessonCat to activity.viewModel.lessonId).takeIf { p ->
                                p.first != null && p.second > 0
                            }?.let { p ->
                                activity.viewModel.reportProgress(p.second, p.first!!, lyricLine,currentPercent, progressTime,durationTime)
                            }
                        }
                    }
                }
            }
        }
        effectManager.setMusicObserver(bgmId, musicObserver)
    }

    /**
     * roomID, roomCat and memRole are read from the view model at send time and serialized with
     * Gson together with the lyric index and the formatted times.
     */
    fun buildLrcJson(
        line: Int,
        percent: Int,
        progressTime: String,
        durationTime: String,
    ): String {
        val map = mutableMapOf<String, Any?>().apply {
            this["roomID"] = activity.viewModel.lessonId
            this["roomCat"] = activity.viewModel.lessonCat
            this["type"] = "rtc_class"
            this["subtype"] = "lrc_line"
            this["curLine"] = line
            this["memRole"] = activity.viewModel.studentRole
            this["percent"] = percent
            this["progressTime"] = progressTime
            this["durationTime"] = durationTime
        }
        val json = Gson().toJson(map)
        Logger.debug("json:$json")
        return json
    }

    /**
     * Base observer whose onPlayProgress does nothing; the fields are per-instance caches that the
     * subclass in bindMusicObserver compares against to skip repeated UI updates.
     */
    open class ProgressObserver: TXAudioEffectManager.TXMusicPlayObserver {
        var percent = 0
        var line = 0
        var duration = 0L

        /**
         * 开始播放音乐回调
         *
         * @param id      音乐 ID
         * @param errCode 错误码
         */
        override fun onStart(id: Int, errCode: Int) {
            Logger.debug("music onStart code:$errCode")
        }

        /**
         * 播放进度回调
         *
         * @param id    音乐 ID
         * @param curPtsMS 音乐播放时长
         * @param durationMS 音乐总时长
         */
        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {

        }


        /**
         * 播放完成回调
         *
         * @param id      音乐 ID
         * @param errCode 错误码
         */
        override fun onComplete(id: Int, errCode: Int) {
            Logger.debug("music onComplete code:$errCode")
        }
    }

    /**
     * Holds both the engine parameters and the lyric data for one track; the secondary constructor
     * is the only way to create a track whose musicId is not 1.
     */
    class BgmTrack(path: String) {
        var musicId: Int = 1
        var localPath: String? = null
        var isShortFile: Boolean = false
        var loopCount: Int = 0
        var startTimeMS: Long = 0
        var endTimeMS: Long = -1L
        var publish: Boolean = true

        var lrcUrl: String? = null
        var lrcText: String? = null
        var lines: ArrayList<LyricLine>? = arrayListOf()
        var lyrics: LrcMetadata? = null

        /**
         * Computed once at construction from the given path.
         */
        val resolvedPath = UrlUtils.replaceSpaces(path)

        constructor(id: Int, path: String) : this(path) {
            musicId = id
        }

        /**
         * Built fresh on each access, so startTimeMS changes made by play(true) and replay apply
         * to the next start.
         */
        val musicParam: TXAudioEffectManager.AudioMusicParam
            get() = toMusicParam(this)

        fun toMusicParam(bgm: BgmTrack): TXAudioEffectManager.AudioMusicParam {
            // localPath, when set, takes precedence over resolvedPath as the engine path.
            return TXAudioEffectManager.AudioMusicParam(bgm.musicId, bgm.localPath ?: bgm.resolvedPath)
                .also {
                    it.isShortFile = bgm.isShortFile
                    it.loopCount = bgm.loopCount
                    it.startTimeMS = bgm.startTimeMS
                    it.endTimeMS = bgm.endTimeMS
                    it.publish = bgm.publish
                }
        }

        override fun toString(): String {
            return "$musicId $resolvedPath $startTimeMS $endTimeMS"
        }
    }

    enum class PlayState(val value: Int) {
        NOT_START(1), PLAYING(2), PAUSE(3), STOP(4)
    }
}
