/*
 * Robolectric tests run against BackendRule's server. The Mine tab's debug button follows the
 * server's mePage showDebug flag and opens DebugActivity. Each DebugActivity button opens a dialog
 * with the expected number of items. The rule gives every test a new server and fresh app state.
 */
package cn.mellenia.art

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.ui.activity.DebugActivity
import cn.mellenia.art.ui.activity.WebViewActivity
import cn.mellenia.art.ui.dialog.TestBottomListDialogFragment
import cn.mellenia.art.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugPageTest {
    @get:Rule
    val server = BackendRule()

    private fun mineDebugButton(showDebug: Boolean): View {
        // The server's threads read this state too, so the flag is changed under its lock. It is
        // set before the fragment is built, so the fragment's request sees the new value.
        synchronized(server.backend.state) { server.backend.state.data.getAsJsonObject("mePage").addProperty("showDebug", showDebug) }
        // WebViewActivity only hosts the fragment here.
        val host = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        return mine.requireView().findViewById(R.id.debugBtn)
    }

    @Test
    fun `the Mine tab offers the debug page only when the server says so`() {
        val hidden = mineDebugButton(false)
        // The looper clock moves on 20 ms at each turn until the button is gone, for work that
        // waits on delays.
        waitUntil(advanceMs = 20) { hidden.visibility == View.GONE }
        val shown = mineDebugButton(true)
        waitUntil { shown.visibility == View.VISIBLE }
        shown.performClick()
        // The click starts DebugActivity. The shadow records the intent instead of launching it,
        // so the test checks the target's class name.
        val next = shadowOf(shown.context as android.app.Activity).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun `each debug button shows its dialog with its items`() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.binding.singleChoiceDialog.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(3, (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.count)

        debug.binding.multiChoiceDialog.performClick()
        // The single-choice dialog stays the latest until the next one shows. Waiting for multiple
        // choice mode tells the two apart before counting.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.choiceMode == android.widget.ListView.CHOICE_MODE_MULTIPLE }
        assertEquals(3, (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.count)

        debug.binding.simpleChoiceDialog.performClick()
        // The list opens as a DialogFragment tagged "bottomList", whose root view is the
        // RecyclerView. The test waits for that view before counting its 10 rows.
        waitUntil { debug.supportFragmentManager.findFragmentByTag("bottomList")?.view != null }
        val list = (debug.supportFragmentManager.findFragmentByTag("bottomList") as TestBottomListDialogFragment)
            .requireView() as RecyclerView
        assertEquals(10, list.adapter!!.itemCount)
    }
}
