/*
 * Checks MineFragment hosted in a bare AccountActivity, both logged out and logged in. The
 * logged-out test covers the login button's label and the activity it starts. The logged-in test
 * covers the member's name, id and avatar once the backend answers, the ten-item menu, and the row
 * that starts SettingActivity. It also checks that the version row opens a non-cancelable
 * UpdateDialogFragment. showMine adds the fragment with commitNow, so its view exists by the time
 * the helper returns.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.ui.activity.AccountActivity
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.ui.activity.SettingActivity
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.ui.fragment.MineFragment
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    /** The Mine tab in a plain host screen. */
    private fun showMine(): Pair<AccountActivity, MineFragment> {
        // AccountActivity only serves as a host here; the fragment is placed into
        // android.R.id.content.
        val host = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        return host to mine
    }

    /**
     * Reads a TextView's text from the fragment's view, so requireView throws if the fragment has
     * no view yet.
     */
    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun `logged out, the tab offers the login`() {
        val (host, mine) = showMine()
        waitUntil { mine.text(R.id.loginBtn) == "立即登录" }
        assertEquals("未登录", mine.text(R.id.nameTV))
        mine.requireView().findViewById<TextView>(R.id.loginBtn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun `logged in, the tab shows the member and the stand-in's menu, runs a row's action and offers the update`() {
        // Logs in through the repository before the fragment exists, so the fragment starts in the
        // logged-in state.
        val id = loginAs(backend)
        val member = synchronized(backend.state) { backend.state.members[id]!! }
        val (host, mine) = showMine()
        val avatar = mine.requireView().findViewById<android.widget.ImageView>(R.id.headIcon)
        // The avatar's first drawable is kept so the wait below can tell when a loaded image has
        // replaced it.
        val placeholder = avatar.drawable

        waitUntil { mine.text(R.id.nameTV) == member.name }
        assertEquals("ID:${member.kid}", mine.text(R.id.idTV))
        assertEquals("已登录", mine.text(R.id.loginBtn))
        waitUntil { avatar.drawable != null && avatar.drawable !== placeholder }

        // 3 sections of 4, 3 and 1 rows, with a header between sections
        val menu = mine.requireView().findViewById<RecyclerView>(R.id.sessionRV)
        // 4 + 3 + 1 rows plus 2 headers give 10 adapter items, with the settings row last at
        // position 9. The wait also requires that holder to be laid out so it can be clicked.
        waitUntil { menu.adapter?.itemCount == 10 && menu.findViewHolderForAdapterPosition(9) != null }
        val settingRow = menu.findViewHolderForAdapterPosition(9)!!.itemView
        assertEquals("设置", settingRow.findViewById<TextView>(R.id.titleTV).text.toString())
        settingRow.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        waitUntil { mine.requireView().findViewById<android.view.View>(R.id.versionLL).isShown }
        assertEquals("当前版本 1.0.4", mine.text(R.id.versionNameTV))
        mine.requireView().findViewById<android.view.View>(R.id.versionLL).performClick()
        waitUntil { host.supportFragmentManager.findFragmentByTag("image") is UpdateDialogFragment }
        // isCancelable false means the update dialog cannot be dismissed with back or by touching
        // outside it.
        assertFalse((host.supportFragmentManager.findFragmentByTag("image") as UpdateDialogFragment).isCancelable)
    }
}
