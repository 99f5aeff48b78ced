/*
 * Checks the appoint tab, hosted on its own in a plain FragmentActivity. The options come from the
 * backend's appointOptions, to which the test appends an entry with key vip, giving four rows. The
 * first row opens the trial time screen. The second and third open the matched teacher list with
 * isOnline true and false. The fourth, a key the tab does not map, shows a toast instead of
 * starting a screen.
 */
package cn.mellenia.art.lesson

import cn.mellenia.art.clickRow
import cn.mellenia.art.R
import cn.mellenia.art.ui.activity.MatchedTeacherListActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.ui.fragment.AppointFragment
import cn.mellenia.art.waitUntil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppointTabTest : LessonTest() {

    @Test
    fun `the appoint tab shows the stand-in's options, each opens its screen, and an unknown one says so`() {
        // state runs the block under the backend state's lock.
        state { data.getAsJsonObject("appointOptions").getAsJsonArray("options").add(JsonParser.parseString("""{"key":"vip","able":""}""")) }
        val tab = host(AppointFragment())
        val options = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.optionsRV)
        waitUntil { count(options) == 4 }

        clickRow(options, 0)
        assertEquals(TrialAvailableTimeActivity::class.java.name, nextStarted().component!!.className)
        clickRow(options, 1)
        nextStarted().let {
            assertEquals(MatchedTeacherListActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("isOnline", false))
        }
        clickRow(options, 2)
        // The default of true makes the assertion fail if the extra is missing.
        assertFalse(nextStarted().getBooleanExtra("isOnline", true))
        clickRow(options, 3)
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast())
    }
}
