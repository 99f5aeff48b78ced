package cn.mellenia.art.lyric

import cn.mellenia.art.repository.UrlService
import cn.mellenia.art.util.tryCatch
import java.util.Locale

/**
 * Reads LRC lyrics: tags such as [ti:...], timed lines such as [01:02.30]text, the text behind a URL,
 * and times as mm:ss.
 */
object LrcTagParser {
    private val timeTag = Regex("""\[(\d{1,3}):(\d{1,2})(?:[.:](\d{1,3}))?]""")

    /** The text between [startTag] and the next [endTag], or null when the tag is absent. */
    fun extractTag(startTag: String, endTag: String, text: String): String? {
        val start = text.indexOf(startTag)
        if (start < 0) return null
        val from = start + startTag.length
        val end = text.indexOf(endTag, from)
        if (end < 0) return null
        return text.substring(from, end).trim()
    }

    /** Every timed line, sorted by time; a line with several time tags gives one entry per tag. */
    fun parseLines(text: String): ArrayList<LyricLine> {
        val lines = ArrayList<LyricLine>()
        for (raw in text.lines()) {
            val tags = timeTag.findAll(raw).toList()
            if (tags.isEmpty() || tags.first().range.first != 0) continue
            val content = raw.substring(tags.last().range.last + 1).trim()
            for (tag in tags) {
                val (min, sec, frac) = tag.destructured
                val fraction = when (frac.length) {
                    0 -> 0L
                    1 -> frac.toLong() * 100
                    2 -> frac.toLong() * 10
                    else -> frac.toLong()
                }
                lines.add(LyricLine(min.toLong() * 60_000 + sec.toLong() * 1000 + fraction, content))
            }
        }
        lines.sortBy { it.time }
        return lines
    }

    /** The body of a GET on [url] in [charset], or null when it can't be read. */
    fun fetchText(url: String, charset: String): String? = tryCatch {
        UrlService().fetchUrlBlocking(url)?.execute()?.body()?.use { it.bytes().toString(charset(charset)) }
    }

    /** [ms] as mm:ss, or null for a negative time. */
    fun formatTime(ms: Long): String? {
        if (ms < 0) return null
        val seconds = ms / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
