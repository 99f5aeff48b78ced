/*
 * Builds or parses time strings, and each method creates its own formatter on every call, so no
 * formatter state is shared.
 */
package cn.mellenia.art.util

import android.os.Build
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {
    private fun formatTimestamp(timeMillis: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(Date(timeMillis.toLong()))
    }

    /**
     * Hours are computed but left out of the result, so 3725 seconds gives 02:05.
     */
    fun formatSeconds(time: Int): String {
        val second = time % 60
        val minute = time / 60 % 60
        val hour = time / (60 * 60)
        val secondStr = if (second < 10) "0$second" else second.toString()
        return "${if (minute < 10) "0$minute" else minute}:$secondStr"
    }

    /**
     * Gives minutes, seconds and hundredths: 65432 ms gives 01:05:43, and 7 ms pads to 007, so it
     * shows as 00.
     */
    fun formatCountDown(timeMS: Long): String {
        val ms = timeMS % 1000
        val second = timeMS / 1000
        val s = second % 60
        val m = second / 60 % 60
        val hour = second / (60 * 60)
        val hs = if (m < 10) "0$m" else m.toString()
        val miniS = if (s < 10) "0$s" else s.toString()
        // 毫秒补齐到三位，再取前两位
        val msStr = if (ms < 10) "00$ms" else if (ms < 100) "0$ms" else ms.toString()
        Logger.debug("formatCountDown2 ms:${ms},msStr:${msStr}")
        return "$hs:$miniS:${msStr.substring(0, 2)}"
    }

    fun currentDateTime(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val zhCn = Locale.CHINA
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", zhCn)
            return sdf.format(Date())
        } else {
            // Calendar months start at zero, hence the + 1; the fields here are not zero padded,
            // unlike the pattern above.
            val calendar = Calendar.getInstance()
            return "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]} ${calendar[Calendar.HOUR_OF_DAY]}:${calendar[Calendar.MINUTE]}:${calendar[Calendar.SECOND]}.${calendar[Calendar.MILLISECOND]}"
        }
    }

    /**
     * Uses the default time zone and locale, so the same millis can print differently on other
     * devices.
     */
    fun formatDateTime(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(time)
    }

    /**
     * A string that does not match the pattern makes parse return null, so reading time then
     * throws.
     */
    fun parseTimeMillis(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.parse(date, ParsePosition(0)).time
    }
}
