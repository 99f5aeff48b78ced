package cn.mellenia.art.trtc

import android.os.Build
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.tryCatch
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import org.apache.http.conn.ssl.StrictHostnameVerifier
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

/**
 * WebSocket client that logs connection events and, below API 24, checks the host name of the connection
 * when it opens and runs a TLS handshake check after connecting.
 */
open class ConnectionState(uri: URI?) : WebSocketClient(uri, Draft_6455()) {

    val tag = "WSClient"

    private fun sendMessage(msg: String) {
        Logger.debugTagged(tag, "发送的消息：$msg")
        try {
            // A message is sent only while isOpen is true; otherwise it is only logged. Send
            // exceptions are logged, not rethrown.
            if (isOpen) send(msg)
        } catch (e2: Exception) {
            e2.message?.let { Logger.error(it) }
            Logger.logException(tag, e2)
        }
    }

    // 实现 ssl 验证
    fun verifyHostname(): Boolean? = tryCatch {
        val subDomain = uri.host
        // The socket must be an SSLSocket for the cast to succeed. The result is true only
        // when the default verifier accepts the connected host for its session.
        val session = (socket as SSLSocket).session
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
        tryCatch {
            val factory = SSLSocketFactory.getDefault() as SSLSocketFactory
            // This opens a separate socket on port 443 and handshakes on it, independent of this
            // client's own connection.
            val sock = factory.createSocket("ws.example", 443) as SSLSocket
            try {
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
            } finally {
                sock.close()
            }
        }
    }

    // Devices below API 24 get the handshake check
    fun applyTlsFallback() {
        tryCatch {
            // This pairs with onSetSSLParameters, which forwards SSL parameters only on API 24 and above.
            if (Build.VERSION.SDK_INT < 24) {
                testTlsHandshake()
            }
        }
    }

    /**
     * Each override calls the superclass first and then runs the check. The check runs even when
     * the superclass call returns false.
     */
    override fun connect() {
        tryCatch {
            super.connect()
            applyTlsFallback()
        }
    }

    /**
     * A null result from tryCatch is reported as false.
     */
    override fun connectBlocking(): Boolean = tryCatch<Boolean> {
        super.connectBlocking().also { applyTlsFallback() }
    } ?: false

    override fun connectBlocking(timeout: Long, timeUnit: TimeUnit?): Boolean = tryCatch<Boolean> {
        super.connectBlocking(timeout, timeUnit).also { applyTlsFallback() }
    } ?: false

    override fun reconnect() {
        tryCatch {
            super.reconnect()
            applyTlsFallback()
        }
    }

    /**
     * Calls from several threads run one at a time, and a call that finds the client already
     * reopened by another keeps that connection.
     */
    @Synchronized
    override fun reconnectBlocking(): Boolean = tryCatch<Boolean> {
        isOpen || super.reconnectBlocking().also { applyTlsFallback() }
    } ?: false

    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        tryCatch {
            // Below API 24, the parameters are never passed to the superclass.
            if (Build.VERSION.SDK_INT >= 24) {
                super.onSetSSLParameters(sslParameters)
            }
        }
    }

    /**
     * Callback when connection is opened.
     */
    override fun onOpen(handshakedata: ServerHandshake) {
        Logger.debugTagged(
            tag,
            "onOpen, httpStatus:${handshakedata.httpStatus.toInt()} statusMessage:${handshakedata.httpStatusMessage}"
        )
        // Below API 24 the library leaves the host name unchecked (see onSetSSLParameters), so this
        // connection's own certificate is checked here, and a mismatch closes it.
        if (Build.VERSION.SDK_INT < 24 && socket is SSLSocket && verifyHostname() != true) close()
    }

    /**
     * Callback when message is received.
     */
    override fun onMessage(message: String) {
        Logger.debugTagged(tag, "onMessage：$message")
    }

    /**
     * Callback when connection is closed.
     */
    override fun onClose(code: Int, reason: String, remote: Boolean) {
        Logger.errorTagged(tag, "onClose(),code:$code,reason:$reason,remote:$remote")
    }

    /**
     * Callback when connection fails.
     */
    override fun onError(ex: Exception) {
        Logger.errorTagged(tag, "onError()" + ex.message)
    }
}
