/*
 * Builds a chat test setup in which a Backend is started per fixture and its URL is published
 * through the art.server system property. App state is reset, and a login as STUDENT is written
 * into DataStoreHelper straight from a new backend session. startService runs WSService and waits
 * until the backend counts the student online. peer opens extra WebSocket clients that bind as
 * other members, and openChat launches ChattingActivity with the bundle it reads. shutdown closes
 * the peers, the service and the server, then clears the property.
 */
package cn.mellenia.art.chat

import cn.mellenia.art.freshAppState
import cn.mellenia.art.settle

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.ui.activity.ChattingActivity
import cn.mellenia.art.waitUntil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import stubs.backend.Backend
import java.util.concurrent.CopyOnWriteArrayList

const val STUDENT = 2001 // 小明, the stand-in's student
const val TEACHER = 1001 // 王雅琴, the student's teacher
const val OTHER_TEACHER = 1002

/**
 * The stand-in with the student logged in on this device, the WebSocket service as MainActivity
 * starts it, and friends that talk over their own sockets.
 */
class ChatFixture {
    val backend: Backend = Backend().start()
    /**
     * Every peer made through peer() is kept here so shutdown can close it.
     */
    private val peers = mutableListOf<Peer>()
    private var service: ServiceController<WSService>? = null

    init {
        // The backend's address goes into art.server before any app state is touched; shutdown
        // clears the property again.
        System.setProperty("art.server", backend.baseUrl)
        freshAppState()
        settle {
            // newSession(null) yields a session and a token. The session gets STUDENT as its
            // member under the state's lock, and its id, salt, token and uid are saved as the
            // app's login, with 7200 as the fourth argument.
            val (session, token) = synchronized(backend.state) {
                backend.state.newSession(null).also { it.first.memberId = STUDENT }
            }
            DataStoreHelper.saveLoginInfo(session.id, session.salt, token.token, 7200, session.uid)
            val me = backend.state.members[STUDENT]!!
            DataStoreHelper.saveMember(me.id, me.name, me.thumb, me.gender, me.kid)
        }
    }

    /** Starts WSService and lets bindService reach it, as the system does for the app's own service. */
    fun startService(): WSService {
        val controller = Robolectric.buildService(WSService::class.java).create()
        service = controller
        val app = RuntimeEnvironment.getApplication()
        // The binder is registered for the WSService component, so a bind to that component
        // receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, WSService::class.java), controller.get().onBind(null)
        )
        // The service counts as ready only once the backend lists the student as online.
        waitUntil { STUDENT in backend.onlineMembers() }
        return controller.get()
    }

    /**
     * The socket URL is the base URL with its first "http" turned into "ws" and "ws" appended as
     * the path, so an http base gives a ws URL and an https base gives wss.
     */
    fun peer(mid: Int) = Peer(backend.baseUrl.replaceFirst("http", "ws") + "ws", mid).also { peers += it }

    fun messageCount() = synchronized(backend.state) { backend.state.messages.size }

    fun openChat(friend: Int = TEACHER): ActivityController<ChattingActivity> {
        val f = backend.state.members[friend]!!
        val me = backend.state.members[STUDENT]!!
        val bundle = Bundle().apply {
            // Friend and member details are taken from the backend's members and passed inside a
            // single Bundle under "dataBundle".
            putString("friend_name", f.name); putString("friend_thumb", f.thumb); putInt("friend_mid", f.id)
            putString("member_thumb", me.thumb); putInt("member_id", me.id); putString("member_name", me.name)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChattingActivity::class.java).putExtra("dataBundle", bundle)
        return Robolectric.buildActivity(ChattingActivity::class.java, intent).setup()
    }

    fun shutdown() {
        // Peers close first, then the service is destroyed. Any failure in stopping the server is
        // swallowed, so the property is still cleared.
        peers.forEach { it.close() }
        service?.destroy()
        runCatching { backend.shutdown() }
        System.clearProperty("art.server")
    }
}

/** A friend's phone: its own socket on the stand-in, bound to [mid], keeping every frame it gets. */
class Peer(url: String, val mid: Int) {
    /**
     * A copy-on-write list, because frames are added on OkHttp's listener thread while the test
     * thread reads them.
     */
    val frames = CopyOnWriteArrayList<JsonObject>()
    private val ws: WebSocket = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            // The server's connect frame is answered with bindMid for this peer's id, and every
            // frame is stored either way.
            if (frame["type"].asString == "connect") webSocket.send("""{"mid":$mid,"type":"bindMid"}""")
            frames += frame
        }
    })

    init {
        // The constructor blocks until a frame of type bindMid has arrived, so a Peer can be used
        // as soon as it exists.
        waitUntil { frames.any { it["type"].asString == "bindMid" } }
    }

    fun talk(to: Int, text: String) {
        // Sends a text talk frame from this peer's id to the member [to], serialized from a map by
        // Gson.
        ws.send(Gson().toJson(mapOf("type" to "talk", "msg_type" to "text", "from_mid" to mid, "to_mid" to to, "msg" to text)))
    }

    fun received(type: String) = frames.filter { it["type"].asString == type }

    /**
     * 1000 is the WebSocket status code for a normal closure.
     */
    fun close() = ws.close(1000, null)
}
