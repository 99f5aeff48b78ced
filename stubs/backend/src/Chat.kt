// Stand-in of the app's backend (cn.mellenia.art) for tests and local runs; not the real server.
// The chat WebSocket at /ws: connect, bindMid, talk, talk_status, heartbeat and rtc_class relay.
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Serves the chat WebSocket: each opened socket gets a random client id, and `bindMid` ties it to
 * a member, which every other message type needs. Talk messages are stored and then pushed as one
 * frame to every socket of the sender and of the receiver. `rtc_class` frames are relayed
 * unchanged to the other room members. Refused input comes back as a frame with code -1. All of
 * this runs while holding the lock on the shared state.
 */
class Chat(private val st: BackendState) : WebSocketListener() {
    private class Conn(val clientId: String, var mid: Int? = null)
    private val conns = LinkedHashMap<WebSocket, Conn>()

    init {
        st.push = { mid, text -> conns.filter { it.value.mid == mid }.keys.forEach { it.send(text) } }
    }

    /** Member ids with at least one bound socket. */
    fun onlineMembers(): Set<Int> = synchronized(st) { conns.values.mapNotNull { it.mid }.toSet() }

    fun closeAll() = synchronized(st) { conns.keys.toList().forEach { it.close(1001, "server shutdown") }; conns.clear() }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(st) {
            val c = Conn(st.randomHex(10))
            conns[webSocket] = c
            webSocket.send(gson.toJson(obj("type" to "connect", "content" to "connected", "client_id" to c.clientId, "msgType" to "connect")))
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String): Unit = synchronized(st) {
        val c = conns[webSocket] ?: return
        val j = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        try {
            if (j == null) {
                if (text.isBlank() || text.trim() == "heart" || text.trim() == "ping") {
                    webSocket.send(gson.toJson(obj("type" to "heartbeat", "code" to 1, "msg" to "pong", "time" to st.now())))
                    Unit
                } else refuse("无法解析的消息")
            } else handle(webSocket, c, j, text)
        } catch (e: Refused) {
            val type = if (j?.str("type") == "bindMid") "bindMid" else "error"
            webSocket.send(gson.toJson(obj("type" to type, "code" to -1, "msg" to e.message, "for" to j?.str("type"))))
        }
        Unit
    }

    private fun handle(ws: WebSocket, c: Conn, j: JsonObject, text: String) {
        val type = j.str("type")
        if (type == "bindMid") {
            val m = st.members[j.int("mid")] ?: refuse("会员不存在")
            c.mid = m.id
            ws.send(gson.toJson(obj("type" to "bindMid", "code" to 1, "msg" to "ok", "bindMid" to m.id)))
            return
        }
        val me = st.members[c.mid] ?: refuse("未绑定会员")
        when (type) {
            "talk" -> {
                if (j.int("from_mid") != null && j.int("from_mid") != me.id) refuse("from_mid 与绑定会员不符")
                val to = st.members[j.int("to_mid")] ?: refuse("接收人不存在")
                val msgType = j.str("msg_type") ?: "text"
                if (msgType !in listOf("text", "image", "voice", "video")) refuse("不支持的消息类型")
                val msg = j.str("msg")?.takeIf { it.isNotBlank() } ?: refuse("消息内容为空")
                val extra = JsonObject()
                listOf("duration", "durationS", "fileSize", "size", "thumb", "from_host").forEach { k -> j.get(k)?.let { extra.add(k, it) } }
                val m = st.addMessage(me, to, msgType, msg, extra)
                val conv = st.conversation(me.id, to.id)
                val frame = gson.toJson(st.messageJson(m, conv.getOrNull(conv.size - 2)))
                st.push(me.id, frame)
                if (to.id != me.id) st.push(to.id, frame)
            }
            "talk_status" -> {
                val to = j.int("to_mid") ?: refuse("缺少 to_mid")
                val talking = j.bool("is_talking")
                if (talking) {
                    st.talking[me.id] = to
                    st.messages.filter { it.fromMid == to && it.toMid == me.id }.forEach { it.read = true }
                } else st.talking.remove(me.id)
                st.push(to, gson.toJson(obj("type" to "talk_status", "from_mid" to me.id, "to_mid" to to, "is_talking" to talking)))
            }
            "rtc_class" -> {
                val l = st.roomLesson(me, j.int("roomID"), j.str("roomCat"))
                if (j.str("subtype") == "lrc_line")
                    st.lrcLines += LrcLine(l.id, j.str("roomCat"), j.int("curLine"), j.str("percent")?.toDoubleOrNull(), j.str("progressTime"),
                        j.str("durationTime"), j.str("memRole"), "ws", st.now())
                st.roomMembers(l).filter { it != me.id }.forEach { st.push(it, text) }
            }
            "rtcRoomLog" -> st.roomLogs += j
            else -> refuse("未知消息类型")
        }
    }

    private fun drop(ws: WebSocket) = synchronized(st) { conns.remove(ws); Unit }
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); drop(webSocket) }
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop(webSocket)
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
}
