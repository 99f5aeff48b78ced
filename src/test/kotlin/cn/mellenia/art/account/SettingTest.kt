/*
 * Logs in and walks SettingActivity's rows. confirmRow checks the four row titles and that both
 * icon rows show a loaded picture. It then taps one row and checks the alert's title while the
 * login is still stored, confirms, and waits for LoginActivity to be started. The exit test then
 * checks that the stored login and token are cleared. The delete test checks the same clearing and
 * also that the backend's session for the old token no longer names the member.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.ui.activity.SettingActivity
import cn.mellenia.art.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    /** Opens the settings, taps the row at [position] and confirms the question it asks. */
    private fun confirmRow(position: Int, question: String): SettingActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.findViewById<RecyclerView>(R.id.sessionRV)
        // two sections of two rows: about, privacy | exit login, delete account
        waitUntil { rows.adapter?.itemCount == 4 && rows.findViewHolderForAdapterPosition(position) != null }
        // Reads the titles of all four rows from their view holders, in adapter order.
        val titles = (0 until 4).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.titleTV).text.toString() }
        assertEquals(listOf("关于我们", "隐私政策", "退出登录", "注销账户"), titles)
        // the rows with an icon show the stand-in's picture; the layout has none of its own
        val icons = (0 until 2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iconIV) }
        waitUntil { icons.all { it.drawable != null } }
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(question, latestAlertTitle())
        // The login must still be stored while the question is showing, so nothing is cleared
        // before the confirmation.
        assertTrue(runBlocking { DataStoreHelper.isLogin() })
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the intent queued so the next line can take and check it.
        waitUntil { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        return settings
    }

    @Test
    fun `exit login asks, then clears the login and opens the login screen`() {
        loginAs(backend)
        confirmRow(2, "确认要退出登录吗")
        assertFalse(runBlocking { DataStoreHelper.isLogin() })
        assertNull(runBlocking { DataStoreHelper.getUserToken() })
    }

    @Test
    fun `delete account asks, logs out on the server, clears the login and opens the login screen`() {
        val id = loginAs(backend)
        val token = runBlocking { DataStoreHelper.getUserToken() }
        // The session found by the token first belongs to the logged-in member. After deletion the
        // same session must still exist, with a null memberId.
        assertEquals(id, synchronized(backend.state) { backend.state.sessionFor(token)!!.memberId })
        confirmRow(3, "确认要注销账户吗")
        assertNull(synchronized(backend.state) { backend.state.sessionFor(token)!!.memberId })
        assertFalse(runBlocking { DataStoreHelper.isLogin() })
    }
}
