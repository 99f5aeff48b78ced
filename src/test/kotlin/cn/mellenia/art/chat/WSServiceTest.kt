/*
 * Tests the chat service's socket against the fixture's backend. It covers the heartbeat,
 * reconnecting after the backend drops connections, delivering two talks sent while the socket is
 * closed, and how an incoming talk is shown outside the chat screen. The heartbeat and reconnect
 * follow the main looper's clock, so the tests advance it 40 seconds at a time to trigger them.
 * Teardown resets the background flag and the chat badge, which are global values the tests
 * change.
 */
package cn.mellenia.art.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.trtc.MessageObserver
import cn.mellenia.art.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WSServiceTest {
    private val fixture = ChatFixture()

    @After
    fun tearDown() {
        // Both are static and shared. Left set, they would change how the next test treats an
        // incoming talk.
        AppEnvironment.background = false
        LiveDataStore.chatBadgeLiveData.value = null
        fixture.shutdown()
    }

    @Test
    fun `the service binds the member, sends its heartbeat and reconnects after the stand-in drops it`() {
        val service = fixture.startService() // waits until the stand-in has the student bound
        // A concurrent list, since the observer may be called from a thread other than the test's.
        val types = CopyOnWriteArrayList<String?>()
        service.addObserver(object : MessageObserver() {
            override fun handleMessage(type: String?, message: String) {
                types += type
            }
        })

        // Forty seconds of main-looper time lets at least one heartbeat be scheduled and sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        // the stand-in answers the empty heartbeat frame
        waitUntil { "heartbeat" in types }

        // the stand-in closes every socket; the next heartbeat finds the socket closed and reopens it
        fixture.backend.dropConnections()
        // Waits until the client sees the close and the backend no longer lists the student online
        // before more time is advanced.
        waitUntil { service.connection?.isOpen == false && STUDENT !in fixture.backend.onlineMembers() }
        // Another 40 seconds lets the next heartbeat find the closed socket and reopen it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        waitUntil { service.connection?.isOpen == true && STUDENT in fixture.backend.onlineMembers() }
    }

    @Test
    fun `two talks sent while the socket is down both reach the friend`() {
        val service = fixture.startService()
        fixture.backend.dropConnections()
        waitUntil { service.connection?.isOpen == false }
        val friend = fixture.peer(TEACHER)
        for (text in listOf("第一句", "第二句")) {
            // Both talks are sent while the socket is closed, and both must reach the friend once
            // it reopens.
            service.sendMessage("""{"from_mid":$STUDENT,"to_mid":$TEACHER,"msg":"$text","msg_type":"text","type":"talk"}""")
        }
        waitUntil { friend.received("talk").size == 2 }
        // Compared as sets, so the order of delivery is not checked.
        assertEquals(setOf("第一句", "第二句"), friend.received("talk").map { it["msg"].asString }.toSet())
    }

    @Test
    fun `a talk outside the chat screen posts a notification and sets the chat badge`() {
        fixture.startService()
        val notifications = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        )
        val teacher = fixture.peer(TEACHER)

        teacher.talk(STUDENT, "今晚七点上课")
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // single() also checks that exactly one notification was posted.
        val shown = notifications.allNotifications.single()
        // android.title and android.text are the Notification extras keys for the title and the
        // body. The title is the teacher's name.
        assertEquals("王雅琴", shown.extras.getCharSequence("android.title").toString())
        assertEquals("今晚七点上课", shown.extras.getCharSequence("android.text").toString())
        assertEquals(true, LiveDataStore.chatBadgeLiveData.value)

        // with the app behind other apps the badge is still set, with no notification
        LiveDataStore.chatBadgeLiveData.value = false
        AppEnvironment.background = true
        teacher.talk(STUDENT, "记得带琴谱")
        waitUntil { LiveDataStore.chatBadgeLiveData.value == true }
        // Still one notification: in the background the second talk only set the badge.
        assertEquals(1, notifications.allNotifications.size)
    }
}
