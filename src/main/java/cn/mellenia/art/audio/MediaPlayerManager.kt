/*
 * Keeps one shared MediaPlayer that streams one URL at a time. On first use, play creates the
 * player; after that, it resets the existing one and notifies mActionListener. It then sets the
 * source and prepares it asynchronously, so the prepared listener starts playback. pause and
 * resume use the paused flag so that resume only restarts audio that pause stopped, and release
 * drops the player so the next play builds a new one.
 */
package cn.mellenia.art.audio

import android.media.AudioManager
import android.media.MediaPlayer
import cn.mellenia.art.util.Logger
import java.io.IOException

object MediaPlayerManager {
    var player: MediaPlayer? = null
    val tag = "MediaPlayerManager"
    /**
     * Set only by pause while the player is playing, so resume never starts a player that was
     * never paused or is still preparing.
     */
    private var paused = false

    fun pause() {
        if (player != null && player!!.isPlaying) {
            player!!.pause()
            paused = true
        }
    }

    fun play(url: String?) {
        if (url == null) return
        try {
            if (player == null) {
                player = MediaPlayer()
                player!!.setOnErrorListener(MediaErrorListener)
            } else {
                // On reuse, reset returns the player to its idle state, which setDataSource
                // requires, and gives the reset listener a chance to react.
                MediaPlayerManager.reset()
            }
            player!!.setDataSource(url)
            player!!.prepareAsync()
            player!!.setOnPreparedListener(MediaPreparedListener)
            player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player!!.setVolume(90f, 90f)
            player!!.isLooping = false
        } catch (e1: IllegalArgumentException) {
            Logger.logException(tag, e1)
        } catch (e2: SecurityException) {
            Logger.logException(tag, e2)
        } catch (e3: IllegalStateException) {
            Logger.logException(tag, e3)
        } catch (e4: IOException) {
            Logger.logException(tag, e4)
        }
    }

    fun release() {
        if (player == null) return
        player?.release()
        player = null
    }

    fun reset() {
        player?.reset()
        mActionListener?.onReset(player)
    }

    fun resume() {
        if (paused) {
            player?.start()
            paused = false
        }
    }

    var mActionListener: ResetListener? = null

    interface ResetListener {
        fun onReset(player: MediaPlayer?)
    }

    private object MediaErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            reset()
            return false
        }
    }

    private object MediaPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.start()
        }
    }
}
