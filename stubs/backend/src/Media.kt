// Stand-in of the app's backend (cn.mellenia.art) for tests and local runs; not the real server.
// Generated file bodies: tiny PNG images, a WAV tone, a stand-in APK, and the hashes the app checks.
package stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin

object Media {
    fun md5Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    fun md5Upper(text: String): String = md5Hex(text.toByteArray()).uppercase()

    /** An 8x8 PNG in one colour, derived from the name so different images look different. */
    fun png(name: String): ByteArray {
        val h = name.hashCode()
        val rgb = byteArrayOf((h shr 16).toByte(), (h shr 8).toByte(), h.toByte())
        val raw = ByteArrayOutputStream()
        repeat(8) { raw.write(0); repeat(8) { raw.write(rgb) } }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val buf = ByteArray(1024)
        val idat = ByteArrayOutputStream().apply { while (!deflater.finished()) write(buf, 0, deflater.deflate(buf)) }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val tb = type.toByteArray() + body
            data.write(tb)
            data.writeInt(CRC32().apply { update(tb) }.value.toInt())
        }
        val ihdr = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(8); writeInt(8); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", ihdr.toByteArray())
        chunk("IDAT", idat.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** A mono 8 kHz 16-bit PCM WAV with a sine tone. */
    fun wav(seconds: Double, freq: Double): ByteArray {
        val rate = 8000
        val samples = (seconds * rate).toInt()
        val out = ByteArrayOutputStream()
        fun le(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); le(36 + samples * 2, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(rate, 4); le(rate * 2, 4); le(2, 2); le(16, 2)
        out.write("data".toByteArray()); le(samples * 2, 4)
        for (i in 0 until samples) le((sin(2 * PI * freq * i / rate) * 8000).toInt(), 2)
        return out.toByteArray()
    }

    /** A small zip laid out like an APK; fixed entry times keep its bytes (and MD5) stable. */
    fun apk(versionName: String, versionCode: Int): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            listOf(
                "AndroidManifest.xml" to "<manifest package=\"cn.mellenia.art\" android:versionCode=\"$versionCode\" android:versionName=\"$versionName\"/>",
                "assets/stand-in.txt" to "Stand-in update package served by the local backend stand-in.",
            ).forEach { (n, t) ->
                zip.putNextEntry(ZipEntry(n).apply { time = 1_700_000_000_000 })
                zip.write(t.toByteArray()); zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    private val crc64Table = LongArray(256) { n ->
        var c = n.toLong()
        repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor 0xC96C5795D7870F42UL.toLong() else c ushr 1 }
        c
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (unsigned decimal). */
    fun crc64(bytes: ByteArray): String {
        var c = -1L
        for (b in bytes) c = crc64Table[((c xor b.toLong()) and 0xff).toInt()] xor (c ushr 8)
        return java.lang.Long.toUnsignedString(c.inv())
    }
}
