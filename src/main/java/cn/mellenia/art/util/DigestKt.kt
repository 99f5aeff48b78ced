/*
 * Computes MD5 digests of strings and files as hex text. A file is streamed through an 8192-byte
 * buffer into MessageDigest, and toHexString turns the result into lowercase hex. md5 uses toHex,
 * which gives uppercase. checkFileMd5 compares an expected hash against a file's hash, ignoring
 * case.
 */
package cn.mellenia.art.util

import android.text.TextUtils
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

fun toHexString(src: ByteArray?): String? {
    val stringBuilder = StringBuilder("")
    if (src == null || src.isEmpty()) {
        return null
    }
    for (element in src) {
        // Masking maps a negative byte into 0..255, so -1 becomes 255 and prints as ff.
        val v: Int = (element.toInt() and 0xFF)
        val hv = Integer.toHexString(v)
        // A one-digit value gets a leading zero; 10 gives a and becomes 0a, so each byte yields
        // two characters.
        if (hv.length < 2) {
            stringBuilder.append(0)
        }
        stringBuilder.append(hv)
    }
    return stringBuilder.toString()
}

fun fileMd5(file: File?): String? {
    return computeFileMd5(file)
}

fun computeFileMd5(file: File?): String? {
    if (!FileUtil.isFileExists(file)) {
        // A missing file yields an empty string, which a non-empty expected hash never matches.
        return ""
    }
    var fis: InputStream? = null
    try {
        val md = MessageDigest.getInstance("MD5")
        fis = FileUtil.openInputStream2(file) ?: return null
        val buffer = ByteArray(8192)
        var len: Int
        while (fis.read(buffer).also { len = it } != -1) {
            md.update(buffer, 0, len)
        }
        return toHexString(md.digest())
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    } finally {
        FileUtil.closeQuietly(fis)
    }
    return ""
}

fun toHex(bytes: ByteArray): String {
    return bytes.joinToString("") { "%02X".format(it) }
}

fun checkFileMd5(encrypt: String, file: File?): Boolean {
    // An empty expected hash passes at once, and the file is not read.
    return (TextUtils.isEmpty(encrypt) || encrypt.equals(
        fileMd5(file), ignoreCase = true
    ))
}

fun md5(str: String): String {
    val instance = MessageDigest.getInstance("MD5")
    val digest = instance.digest(str.toByteArray())
    return toHex(digest)
}
