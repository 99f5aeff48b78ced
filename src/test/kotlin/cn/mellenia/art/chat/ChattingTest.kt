/*
 * Runs one long chat scenario against the fixture's backend. A teacher sends 25 talks, the chat
 * screen loads the latest page, and a pull to refresh loads the rest. A sent text comes back into
 * the list, another person's talk is kept out, and the teacher's new talk shows live. The teacher
 * is also told when the screen opens and when it pauses. Each step waits on the previous one, so
 * the expected counts 20, 25, 26 and 27 build on each other.
 */
package cn.mellenia.art.chat

import cn.mellenia.art.rowAt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.mellenia.art.adapter.ChatMessageItemAdapter
import cn.mellenia.art.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChattingTest {
    private val fixture = ChatFixture()

    @After
    fun tearDown() = fixture.shutdown()

    @Test
    fun `a chat shows and pages its history, sends text that comes back, and shows the friend live`() {
        val friend = fixture.peer(TEACHER)
        repeat(25) { friend.talk(STUDENT, "第${it + 1}条") }
        waitUntil { fixture.messageCount() == 25 }
        // The service starts only after all 25 talks are stored, so the history is complete when
        // the screen opens.
        fixture.startService()

        val screen = fixture.openChat()
        val chat = screen.get()
        val rv = chat.binding.messageRV
        // The first load shows one page of 20, the latest ones, ending with the 25th talk.
        waitUntil { rv.adapter?.itemCount == 20 }
        val adapter = rv.adapter as ChatMessageItemAdapter
        assertEquals("第25条", adapter.dataList.last().msg)
        // the friend learns that the student has the chat open
        waitUntil { friend.received("talk_status").any { it["is_talking"].asBoolean } }

        // pulling down loads the earlier messages above
        refreshListener(chat.binding.messageSRL).onRefresh()
        // The remaining 5 talks are added above, so the first item is now the first talk.
        waitUntil { adapter.itemCount == 25 }
        assertEquals("第1条", adapter.dataList.first().msg)

        chat.binding.etContent.setText("好的，老师")
        chat.binding.btnSend.performClick()
        waitUntil { adapter.itemCount == 26 }
        assertEquals("好的，老师", adapter.dataList.last().msg)
        waitUntil { rv.findViewHolderForAdapterPosition(25) != null }
        val sent = rv.rowAt(25) as ChatMessageItemAdapter.TextSendViewHolder
        // a sent text sits whole at the right of the row
        assertTrue(sent.binding.chatItemLayoutContent.left > 0)
        assertEquals("", chat.binding.etContent.text.toString())
        assertEquals("好的，老师", friend.received("talk").last()["msg"].asString)

        // another person's message stays out of this chat; the friend's arrives
        fixture.peer(OTHER_TEACHER).talk(STUDENT, "打扰一下")
        // The backend now holds 27 talks: 25 of history, the sent text and the other teacher's
        // talk. That last talk is not for this chat, so the adapter stays at 26.
        waitUntil { fixture.messageCount() == 27 }
        friend.talk(STUDENT, "下课后练习二十分钟")
        waitUntil { adapter.itemCount == 27 }
        assertEquals("下课后练习二十分钟", adapter.dataList.last().msg)
        assertTrue(rv.rowAt(26) is ChatMessageItemAdapter.TextReceiveViewHolder)
        assertTrue(adapter.dataList.none { it.msg == "打扰一下" })

        // leaving the screen tells the friend
        screen.pause()
        waitUntil { friend.received("talk_status").last()["is_talking"].asBoolean.not() }
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection, so the test can call
     * onRefresh directly as a pull gesture would.
     */
    private fun refreshListener(layout: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener
}
