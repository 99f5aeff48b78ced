/*
 * Turns strings into Base64 text or into an uppercase hex MD5 digest; md5 hashes the string's
 * bytes in the platform default charset and passes them to toHexString.
 */
package cn.mellenia.art.util

import android.util.Base64
import java.security.MessageDigest

/**
 * 哈希（摘要）工具
 */
object DigestUtil {

    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    /**
     * base64 编码
     */
    fun encodeBase64(s: String): String {
        return Base64.encodeToString(s.toByteArray(), 0)
    }

    /**
     * MD5。生成信息摘要
     */
    fun md5(input: String): String {
        return toHexString(
            MessageDigest.getInstance("MD5")
                .digest(input.toByteArray())
        )
    }

    fun toHexString(data: ByteArray): String = buildString(data.size * 2) {
        data.forEach {
            // Each byte gives two characters, high nibble first; the 0x0f mask removes sign
            // extension, so byte -1 gives "FF".
            append(HEX_DIGITS[it.toInt() shr 4 and 0x0f])
            append(HEX_DIGITS[it.toInt() and 0x0f])
        }
    }
}
