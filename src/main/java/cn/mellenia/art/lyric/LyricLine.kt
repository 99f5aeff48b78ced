package cn.mellenia.art.lyric

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

class LyricLine(
    /*** lyric line time  */
    val time: Long,
    /** lyric line text
     * @return lyric text
     */
    val text: String
) : Comparable<LyricLine?> {

    private var secondText: String? = null
    var layout: StaticLayout? = null
        private set
    /*** line width  */
    var width = Float.MIN_VALUE

    /***
     * Construct a lyric line with the specified text and time
     *
     * @param time     the time of this lyric line
     * @param text     the text of this lyric line
     * @param secondText the second text shown below the main text
     */
    constructor(time: Long, text: String, secondText: String?) : this(time, text) {
        this.secondText = secondText
    }


    /**
     * set second lyric text
     */
    fun setSecondText(secondText: String?) {
        this.secondText = secondText
    }

    private fun buildDisplayText(): String {
        // TextUtils.isEmpty treats null and "" alike, so either one shows only the main text.
        return if (!TextUtils.isEmpty(secondText)) {
            text + "\n" + secondText
        } else {
            text
        }
    }

    fun getHeight(): Int {
        // Stays 0 until buildLayout has run.
        return if (layout != null) layout!!.height else 0
    }

    override fun compareTo(other: LyricLine?): Int {
        // A null other makes this line compare as smaller, so nulls sort after real lines.
        if (other == null) return -1
        return (time - other.time).toInt()
    }

    fun buildLayout(paint: TextPaint?, width: Int, gravity: Int) {
        // Any gravity other than the three constants falls back to center alignment.
        val alignment = when (gravity) {
            GRAVITY_CENTER -> Layout.Alignment.ALIGN_CENTER
            GRAVITY_NORMAL -> Layout.Alignment.ALIGN_NORMAL
            GRAVITY_OPPOSITE -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
        // Each call builds a new layout with 1x line spacing, no extra spacing and no font
        // padding.
        layout = StaticLayout(buildDisplayText(), paint, width, alignment, 1f, 0f, false)
        // The width goes back to its starting Float.MIN_VALUE after every rebuild.
        this.width = Float.MIN_VALUE
    }

    companion object {
        /*** lyric line text alignment: center  */
        const val GRAVITY_CENTER = 0

        /*** lyric line text alignment: normal  */
        const val GRAVITY_NORMAL = 1

        /*** lyric line text alignment: opposite  */
        const val GRAVITY_OPPOSITE = 2
    }
}
