package cn.mellenia.art.config

import cn.mellenia.art.util.DeviceInfo as Device

/**
 * Build and server configuration.
 *
 * The backend's address is a setting: the system property `art.server` (runs and tests point it at
 * the backend stand-in on this machine); without it the app talks to a server on this machine's
 * port 8080. The REST base URL, the test server, the chat WebSocket and the object-storage
 * endpoint all derive from it, so login, the STS call and the screens reach one server.
 */
object AppConfig {
    private const val SERVER_PROPERTY = "art.server"
    private const val TEST_SERVER_PROPERTY = "art.testServer"
    private const val DEFAULT_SERVER = "http://127.0.0.1:8080/"

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    /** The REST base URL, ending in `/`. */
    fun baseUrl(): String = withSlash(System.getProperty(SERVER_PROPERTY) ?: DEFAULT_SERVER)

    fun getBaseUrl(): String = baseUrl()

    /** The server that test accounts and test devices use; the same server unless set apart. */
    fun testBaseUrl(): String = System.getProperty(TEST_SERVER_PROPERTY)?.let { withSlash(it) } ?: baseUrl()

    /** The object-storage endpoint, the backend's own host. */
    fun ossEndpoint(): String = baseUrl().trimEnd('/')

    fun getFlavor(): String = "official"

    fun isTestDevice(): Boolean = false

    fun testMobiles(): List<String> = emptyList()

    /** The device description sent as `bundle` and used as a digest seed; needs no application. */
    fun getDeviceInfo(): String = Device.getDeviceDescription()

    object DeviceInfo {
        fun isDebug(): Boolean = System.getProperty("art.debug") == "true"

        /** The chat WebSocket on the backend's host: `ws://host:port/ws`. */
        fun getWebSocketUrl(): String = baseUrl().replaceFirst("http", "ws") + "ws"
    }
}
