// Stand-in of the app's backend (cn.mellenia.art) for tests and local runs; not the real server.
// The HTTP side: MockWebServer on 127.0.0.1, routing of api/v2, files, object storage and the /ws upgrade.
package stubs.backend

import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class Req(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val body: ByteArray) {
    val text by lazy { String(body, Charsets.UTF_8) }
    val json: JsonObject by lazy { runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject() }
    val form: Map<String, String> by lazy {
        val t = text.trim()
        if (headers["Content-Type"]?.contains("x-www-form-urlencoded") == true || (t.contains('=') && !t.startsWith("{"))) parseForm(t) else emptyMap()
    }
    fun param(name: String): String? = query[name] ?: form[name] ?: json.str(name)

    companion object {
        fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            URLDecoder.decode(k, "UTF-8") to (if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8"))
        }
    }
}

class Backend {
    val state = BackendState()
    private val server = MockWebServer()
    private val chat = Chat(state)
    private var started = false
    private val bucket = "example-talk"

    val baseUrl: String get() = if (started) "http://127.0.0.1:${server.port}/" else ""

    fun start(port: Int = 0): Backend {
        val json = Backend::class.java.getResourceAsStream("/backend-data.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: error("backend-data.json is not on the class path")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        synchronized(state) {
            server.start(InetAddress.getByName("127.0.0.1"), port)
            started = true
            state.load(json, baseUrl)
        }
        return this
    }

    fun shutdown() {
        chat.closeAll()
        server.shutdown()
    }

    fun lastSmsCode(mobile: String): String? = synchronized(state) { state.sentSms[mobile] }

    /** Closes every WebSocket, as a server restart would. */
    fun dropConnections() = chat.closeAll()

    /** Member ids that have a WebSocket bound to them. */
    fun onlineMembers(): Set<Int> = chat.onlineMembers()

    private fun handle(r: RecordedRequest): MockResponse {
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit // recorded requests are not kept
        val raw = r.path ?: "/"
        val q = raw.indexOf('?')
        val path = (if (q < 0) raw else raw.substring(0, q)).replace(Regex("/+"), "/")
        if (path == "/ws" || path == "/ws/") return MockResponse().withWebSocketUpgrade(chat)
        val req = Req(r.method ?: "GET", path, if (q < 0) emptyMap() else Req.parseForm(raw.substring(q + 1)), r.headers, r.body.clone().readByteArray())
        return synchronized(state) {
            try {
                when {
                    path.startsWith("/api/v2/") -> api(req)
                    path.startsWith("/files/") -> file(req)
                    path.startsWith("/$bucket/") -> storage(req)
                    else -> status(404)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                envelope(0, "请求参数错误: ${e.message}", null)
            }
        }
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code)
    private fun json(body: String, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
    private fun envelope(code: Int, msg: String, data: Any?) = json(gson.toJson(obj("code" to code, "msg" to msg, "data" to data)))
    private fun bytes(b: ByteArray, type: String) = MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(b))

    private fun api(req: Req): MockResponse {
        val name = req.path.removePrefix("/api/v2/").trimEnd('/')
        if (name == "getTalkOssSts") return sts(req)
        val route = Api.routes[name] ?: return status(404)
        if (req.method != route.method) return status(405)
        val session = state.sessionFor(req.headers["token"])
        if (route.needsToken && session == null) return envelope(-100, "token invalid", null)
        return try {
            val ctx = Ctx(req, state, session)
            val data = route.handler(ctx)
            envelope(1, ctx.msg, data)
        } catch (e: Refused) {
            envelope(e.code, e.message ?: "", null)
        }
    }

    private fun sts(req: Req): MockResponse {
        if (req.method != "GET") return status(405)
        if (state.sessionFor(req.headers["token"]) == null)
            return json(gson.toJson(obj("StatusCode" to 401, "ErrorCode" to "InvalidToken", "ErrorMessage" to "token invalid")), 401)
        val c = StsCredential("STS." + state.randomHex(12), state.randomHex(20), state.randomHex(48),
            state.now() + (state.cfg.int("stsExpireSeconds") ?: 3600) * 1000L)
        state.stsCredentials += c
        val exp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(c.expiresAt))
        return json(gson.toJson(obj("StatusCode" to 200, "AccessKeyId" to c.accessKeyId, "AccessKeySecret" to c.secret,
            "SecurityToken" to c.securityToken, "Expiration" to exp)))
    }

    private fun file(req: Req): MockResponse {
        if (req.method != "GET") return status(405)
        val parts = req.path.removePrefix("/files/").split('/')
        if (parts.size != 2) return status(404)
        val (dir, name) = parts
        val d = state.data
        return when {
            dir == "img" && Regex("[\\w.-]+\\.(png|jpg|jpeg|webp)").matches(name) -> bytes(Media.png(name), "image/png")
            dir == "apk" && name == d.obj("update")?.str("apkFileName") -> bytes(state.apkBytes, "application/vnd.android.package-archive")
            dir == "music" && name.endsWith(".wav") && d.obj("music")?.obj(name.removeSuffix(".wav")) != null -> d.obj("music")!!.obj(name.removeSuffix(".wav"))!!
                .let { bytes(Media.wav(it.str("seconds")?.toDouble() ?: 3.0, it.str("freq")?.toDouble() ?: 440.0), "audio/wav") }
            dir == "lrc" && name.endsWith(".lrc") && d.obj("lyrics")?.has(name.removeSuffix(".lrc")) == true ->
                bytes(d.obj("lyrics")!!.str(name.removeSuffix(".lrc"))!!.toByteArray(), "text/plain; charset=utf-8")
            dir == "doc" && name.endsWith(".html") && d.obj("docs")?.has(name.removeSuffix(".html")) == true ->
                bytes(d.obj("docs")!!.str(name.removeSuffix(".html"))!!.toByteArray(), "text/html; charset=utf-8")
            else -> status(404)
        }
    }

    private fun ossError(code: Int, err: String, msg: String) = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/xml")
        .setHeader("x-oss-request-id", state.randomHex(12))
        .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$err</Code><Message>$msg</Message></Error>")

    /** Path-style object storage for the bucket: PUT stores (signed with issued STS credentials), GET is public-read. */
    private fun storage(req: Req): MockResponse {
        val key = ("http://127.0.0.1" + req.path).toHttpUrl().pathSegments.drop(1).joinToString("/")
        if (key.isEmpty()) return ossError(400, "InvalidObjectName", "empty key")
        return when (req.method) {
            "PUT" -> {
                // Only the access key id before the colon and the x-oss-security-token header are
                // checked against issued, unexpired STS credentials; the signature after the colon
                // is never verified, unlike OSS, which rejects a PUT whose HMAC signature does not
                // match the request.
                val ak = req.headers["Authorization"]?.removePrefix("OSS ")?.substringBefore(':')
                val token = req.headers["x-oss-security-token"]
                if (state.stsCredentials.none { it.accessKeyId == ak && it.securityToken == token && it.expiresAt > state.now() })
                    return ossError(403, "AccessDenied", "invalid or expired STS credentials")
                val etag = Media.md5Hex(req.body).uppercase()
                state.objects["$bucket/$key"] = StoredObject(req.body, req.headers["Content-Type"] ?: "application/octet-stream", etag)
                MockResponse().setHeader("ETag", "\"$etag\"").setHeader("x-oss-request-id", state.randomHex(12))
                    .setHeader("x-oss-hash-crc64ecma", Media.crc64(req.body)).setHeader("Content-Length", "0")
            }
            "GET" -> state.objects["$bucket/$key"]?.let {
                bytes(it.bytes, it.contentType).setHeader("ETag", "\"${it.etag}\"").setHeader("x-oss-request-id", state.randomHex(12))
                    .setHeader("x-oss-hash-crc64ecma", Media.crc64(it.bytes))
            } ?: ossError(404, "NoSuchKey", "The specified key does not exist.")
            else -> status(405)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = Backend().start(args.getOrNull(0)?.toInt() ?: 8080)
            println(backend.baseUrl)
            Runtime.getRuntime().addShutdownHook(Thread { backend.shutdown() })
            CountDownLatch(1).await()
        }
    }
}
