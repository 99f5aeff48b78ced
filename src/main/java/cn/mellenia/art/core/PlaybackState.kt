/*
 * Stores four integer playback values (position, progress, volume and duration) in a process-wide
 * singleton reached only through getters and setters. Setters store values as given, with no range
 * check, and every value starts at zero.
 */
package cn.mellenia.art.core

object PlaybackState {
    private var position: Int = 0
    private var progress: Int = 0
    private var volume: Int = 0
    private var duration: Int = 0

    fun getVolume(): Int {
        return volume
    }

    fun getPosition(): Int {
        return position
    }

    fun getProgress(): Int {
        return progress
    }

    fun getDuration(): Int {
        return duration
    }

    fun setVolume(value: Int) {
        this.volume = value
    }

    fun setPosition(value: Int) {
        this.position = value
    }

    fun setProgress(value: Int) {
        this.progress = value
    }

    fun setDuration(value: Int) {
        this.duration = value
    }
}
