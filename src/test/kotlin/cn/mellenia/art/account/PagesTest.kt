/*
 * Opens contacts, feedback, notices and a web page through the app's own routes from a bare
 * AccountActivity. These routes are handleAction's GoAppPage and ActivityNavigator.openUrl. Each
 * test then builds the started activity from the recorded intent and checks its content against
 * the backend. openPage yields the intent the host recorded as started.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.AccountActivity
import cn.mellenia.art.ui.activity.ContactsActivity
import cn.mellenia.art.ui.activity.FeedbackActivity
import cn.mellenia.art.ui.activity.MyNoticeActivity
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import cn.mellenia.art.ui.activity.WebViewActivity
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Contacts, feedback, notices and the web page, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    /** Runs the server-style action GoAppPage for [page] from a host screen; returns the intent it started. */
    private fun openPage(page: String, extra: Map<String, String> = emptyMap()): Intent {
        val host = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The extra map is merged after androidPage; on a duplicate key the extra's value wins,
        // because Kotlin's Map plus keeps the right-hand entry.
        handleAction(host, "GoAppPage", mapOf("androidPage" to page) + extra)
        // nextStartedActivity takes the intent off the shadow's queue, so each host gives up its
        // started intent only once.
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun `the contacts page opens`() {
        val intent = openPage("Contacts")
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, intent).setup().get()
        assertEquals("联系我们", contacts.supportActionBar!!.title)
        assertEquals("联系电话", contacts.findViewById<TextView>(R.id.mobileTV).text.toString())
    }

    @Test
    fun `feedback is refused empty and otherwise sent to and stored by the stand-in`() {
        // Logs in first so the feedback is sent with a member session.
        loginAs(backend)
        val intent = openPage("Feedback")
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val send = feedback.findViewById<TextView>(R.id.commitBtn)

        // The empty submission is refused synchronously with a toast and must not reach the
        // backend.
        send.performClick()
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast())
        assertTrue(synchronized(backend.state) { backend.state.feedback.isEmpty() })

        feedback.findViewById<TextView>(R.id.content).text = "希望增加晚上的课"
        send.performClick()
        // The screen finishing is the sign of a successful send. single() then requires exactly
        // one stored feedback, holding the typed text under "content".
        waitUntil { feedback.isFinishing }
        assertEquals("希望增加晚上的课", synchronized(backend.state) { backend.state.feedback.single().fields["content"] })
    }

    @Test
    fun `notices are listed and a notice's button opens its page`() {
        loginAs(backend)
        val notices = Robolectric.buildActivity(MyNoticeActivity::class.java, openPage("MyNotice")).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.noticeRV)
        // The backend holds one notice for this member, and its holder must be laid out before its
        // button can be clicked.
        waitUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("欢迎使用美乐尼雅", row.findViewById<TextView>(R.id.titleTV).text.toString())
        // The notice's button must start TrialCourseDetailActivity from the notices screen itself.
        row.findViewById<TextView>(R.id.btnTV).performClick()
        assertEquals(TrialCourseDetailActivity::class.java.name, shadowOf(notices).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a web page opens by its URL`() {
        val host = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The URL points at a file served by the backend's own base address.
        val url = backend.baseUrl + "files/doc/agreement.html"
        ActivityNavigator.openUrl(host, url)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The shadow WebView records the last URL passed to loadUrl, which must be the opened URL
        // unchanged.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
