/*
 * Drives the chat tab of the main screen against a fresh ChatFixture. A peer first sends one
 * unread talk, and the test then checks the tab badge, the conversation row and the chat screen
 * that a tap on the row opens. The order of steps matters. The talk must reach the backend before
 * MainActivity is built. The badge is checked before and after a pause and resume. Only then is
 * the chat tab selected, which clears the badge and loads the list.
 */
package cn.mellenia.art.chat

import cn.mellenia.art.rowAt
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.adapter.ChatListItemAdapter
import cn.mellenia.art.ui.activity.ChattingActivity
import cn.mellenia.art.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own fixture and backend
     * state.
     */
    private val fixture = ChatFixture()

    @After
    fun tearDown() = fixture.shutdown()

    @Test
    fun `the chat tab lists the conversations with last message, time and unread count, and a tap opens the chat`() {
        fixture.peer(TEACHER).talk(STUDENT, "明天上课带琴谱")
        // Waits until the backend has stored the talk, so the main screen finds something unread
        // when it loads.
        waitUntil { fixture.messageCount() == 1 }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = main.get().binding.navView
        // the unread talk shows the chat badge, and the hidden chat tab leaves it when the main screen resumes
        waitUntil { LiveDataStore.chatBadgeLiveData.value == true }
        // A pause followed by a resume checks that resuming, while the chat tab is not selected,
        // keeps the badge set.
        main.pause().resume()
        assertEquals(true, LiveDataStore.chatBadgeLiveData.value)

        // showing the chat tab clears its badge and loads the conversations
        nav.selectedItemId = R.id.chat
        assertEquals(false, LiveDataStore.chatBadgeLiveData.value)
        assertEquals(false, nav.getBadge(R.id.chat)?.isVisible)
        val list = main.get().findViewById<RecyclerView>(R.id.chatListRV)
        // Rows are bound only after the conversations load, so the test waits for a view holder at
        // position 0 before reading it.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }

        val row = list.rowAt(0) as ChatListItemAdapter.MyCustomViewHolder
        // Nonzero widths show that the name and subject views were laid out, not merely given
        // text.
        assertTrue(row.binding.nameView.width > 0 && row.binding.subjectView.width > 0)
        assertEquals("王雅琴", row.binding.nameView.text.toString())
        // The subject line is the sender's name, a colon, then the last message text.
        assertEquals("王雅琴:明天上课带琴谱", row.binding.subjectView.text.toString())
        assertTrue(row.binding.dateView.text.isNotEmpty())
        assertEquals(View.VISIBLE, row.binding.badgeCardView.visibility)
        // Exactly one talk was sent unread, so the count reads 1.
        assertEquals("1", row.binding.unreadView.text.toString())

        row.binding.root.performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity returns the latest one.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChattingActivity::class.java.name, opened.component!!.className)
        // The friend's data travels as a bundle under the dataBundle extra. In it, friend_mid is
        // the teacher and member_id is the logged-in student.
        val friend = opened.getBundleExtra("dataBundle")!!
        assertEquals(TEACHER, friend.getInt("friend_mid"))
        assertEquals("王雅琴", friend.getString("friend_name"))
        assertEquals(STUDENT, friend.getInt("member_id"))
    }
}
