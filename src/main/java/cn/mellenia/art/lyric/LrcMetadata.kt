package cn.mellenia.art.lyric

import cn.mellenia.art.util.Logger

class LrcMetadata {
    /*** title  */
    var title: String? = null

    /*** artist  */
    var artist: String? = null

    /*** album  */
    var album: String? = null

    /*** creator  */
    var creator: String? = null

    /*** offset  */
    var offset: String? = null

    /*** parsed offset value  */
    var offsetMs: Long = 0

    /*** lyric text  */
    var lyric = ""

    /**
     * the constructor with the specified lyric string
     *
     * @param lyr lyric string
     */
    constructor(lyr: String) {
        parseLyric(lyr)
    }

    /**
     * Leaves every tag null and the lyric empty until parseLyric is called.
     */
    constructor() {}

    /*** parse lyric content  */
    fun parseLyric(lyr: String) {
        Logger.debug("set lrc meta")
        lyric = lyr
        val parser = LrcTagParser
        title = parser.extractTag("[ti:", "]", lyr)
        artist = parser.extractTag("[ar:", "]", lyr)
        album = parser.extractTag("[al:", "]", lyr)
        creator = parser.extractTag("[by:", "]", lyr)
        offset = parser.extractTag("[offset:", "]", lyr)
        offsetMs = 0
        // A non-numeric offset throws here and is only logged.
        try {
            // offsetMs stays 0 when the tag is missing,
            // empty or unparsable.
            if (offset != null && offset!!.length > 0) {
                offsetMs = if (offset != null) offset!!.toLong() else 0L
            }
        } catch (e: Exception) {
            Logger.error("offsetL: " + e.message)
        }

        Logger.debug(
            ("ti:" + title + ",ar:" + artist +
                    ",by:" + creator + ",offset:" + offset + ",offsetL:" + offsetMs)
        )
    }

    override fun toString(): String {
        return ("ti:" + title + ",ar:" + artist +
                ",al:" + album + ",by:" + creator + ",offset:" + offset + ",offsetL:" + offsetMs)
    }
}
