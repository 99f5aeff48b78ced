package cn.mellenia.art.trtc

import android.os.Build
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.runSafely
import cn.mellenia.art.xa.h
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import org.apache.http.conn.ssl.StrictHostnameVerifier

/**
 * WebSocket client that logs connection events and, below API 24, runs a TLS handshake check after connecting.
 */
open class ConnectionState(uri: URI?) : cn.mellenia.art.qa.b(uri, cn.mellenia.art.ra.b()) {

    val tag = "WSClient"

    private fun sendMessage(msg: String) {
        Logger.debugTagged(tag, "发送的消息：$msg")
        try {
            // A message is sent only while isOpen is true; otherwise it is only logged. Send
            // exceptions are logged, not rethrown.
            if (isOpen) a(msg)
        } catch (e2: Exception) {
            e2.message?.let { Logger.error(it) }
            Logger.logException(tag, e2)
        }
    }

    // 实现 ssl 验证
    fun verifyHostname(): Boolean? = runSafely {
        val subDomain = "ws.example"
        // The p0() result must be an SSLSocket for the cast to succeed. The result is true only
        // when the default verifier accepts subDomain for its session.
        val session = (p0() as SSLSocket).session
        val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
        Logger.errorTagged(tag, "sessionValues: ${session.valueNames}")
        if (!verifier.verify(subDomain, session)) {
            Logger.errorTagged(tag, "Expected echo.websocket.org, found ${session.peerPrincipal}")
            false
        } else {
            Logger.debugTagged(tag, "Success")
            true
        }
    }

    fun testTlsHandshake() {
        runSafely {
            val factory = SSLSocketFactory.getDefault() as SSLSocketFactory
            // This opens a separate socket on port 443 and handshakes on it, independent of this
            // client's own connection.
            val sock = factory.createSocket("ws.example", 443) as SSLSocket
            sock.startHandshake()

            val session: SSLSession = sock.session
            val values = session.valueNames
            val verifier: HostnameVerifier = StrictHostnameVerifier()
            Logger.errorTagged(tag, "sessionValues: ${values}")
            if (!verifier.verify(session.peerHost, session)) {
                Logger.errorTagged(tag, "Expected echo.websocket.org, found ${session.peerPrincipal}")
            } else {
                Logger.debugTagged(tag, "Success")
            }
        }
    }

    // Devices below API 24 get the handshake check
    fun applyTlsFallback() {
        runSafely {
            // This pairs with z0, which forwards SSL parameters only on API 24 and above.
            if (Build.VERSION.SDK_INT < 24) {
                testTlsHandshake()
            }
        }
    }

    /**
     * Each override calls the superclass first and then runs the check. The check runs even when
     * the superclass call returns false.
     */
    override fun k0() {
        runSafely {
            super.k0()
            applyTlsFallback()
        }
    }

    /**
     * A null result from runSafely is reported as false.
     */
    override fun l0(): Boolean = runSafely<Boolean> {
        super.l0().also { applyTlsFallback() }
    } ?: false

    override fun m0(timeout: Long, timeUnit: TimeUnit?): Boolean = runSafely<Boolean> {
        super.m0(timeout, timeUnit).also { applyTlsFallback() }
    } ?: false

    override fun B0() {
        runSafely {
            super.B0()
            applyTlsFallback()
        }
    }

    override fun C0(): Boolean = runSafely<Boolean> {
        super.C0().also { applyTlsFallback() }
    } ?: false

    override fun z0(sslParameters: SSLParameters?) {
        runSafely {
            // Below API 24, the parameters are never passed to the superclass.
            if (Build.VERSION.SDK_INT >= 24) {
                super.z0(sslParameters)
            }
        }
    }

    /**
     * Callback when connection is opened.
     */
    override fun y0(handshakedata: h) {
        Logger.debugTagged(
            tag,
            "onOpen, httpStatus:${handshakedata.c().toInt()} statusMessage:${handshakedata.e()}"
        )
    }

    /**
     * Callback when message is received.
     */
    override fun w0(message: String) {
        Logger.debugTagged(tag, "onMessage：$message")
    }

    /**
     * Callback when connection is closed.
     */
    override fun s0(code: Int, reason: String, remote: Boolean) {
        Logger.errorTagged(tag, "onClose(),code:$code,reason:$reason,remote:$remote")
    }

    /**
     * Callback when connection fails.
     */
    override fun v0(ex: Exception) {
        Logger.errorTagged(tag, "onError()" + ex.message)
    }
}
