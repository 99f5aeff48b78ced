/*
 * Percent-encoding helpers built on URLEncoder and URLDecoder with UTF-8. encode and decode both
 * map null or "" to "". They also log any exception and return "". replaceSpaces only rewrites
 * spaces.
 */
package cn.mellenia.art.util

import java.net.URLDecoder
import java.net.URLEncoder

object UrlUtils {
    private val TAG = "UrlUtil"

    val tag: String
        get() = TAG

    fun replaceSpaces(str: String): String {
        // URLEncoder turns spaces into "+", but this gives "%20", e.g. "a b" becomes "a%20b".
        return str.replace(" ", "%20")
    }

    fun encode(paramString: String?): String? {
        val str2: String
        return if (paramString == null || paramString == "") {
            ""
        } else {
            try {
                // Form encoding: "a b&c" becomes "a+b%26c".
                str2 = URLEncoder.encode(String(paramString.toByteArray()), "UTF-8")
                str2
            } catch (localException: Exception) {
                Logger.logException(tag, localException)
                ""
            }
        }
    }

    fun decode(paramString: String?): String? {
        val str2: String
        return if (paramString == null || paramString == "") {
            ""
        } else {
            try {
                // "+" decodes to a space. A malformed escape such as "%zz" throws, and the catch
                // turns it into "".
                str2 = URLDecoder.decode(String(paramString.toByteArray()), "UTF-8")
                str2
            } catch (localException: Exception) {
                Logger.logException(tag, localException)
                ""
            }
        }
    }
}
