/*
 * Drives TestToolbarActivity under Robolectric and checks its NavHostFragment. The controller must
 * start on the first trial-course destination, and a click on button_first must move it to the
 * second destination at once. A click on button_second must bring it back, which the test waits
 * for instead of asserting immediately.
 */
package cn.mellenia.art

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import cn.mellenia.art.ui.activity.TestToolbarActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolbarPageTest {
    @Test
    fun `the toolbar page's nav host starts on the first page and its buttons move between the two`() {
        val activity = Robolectric.buildActivity(TestToolbarActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
        val nav = host.navController
        assertEquals(R.id.trialCourseDetailFirstFragment, nav.currentDestination!!.id)
        activity.findViewById<Button>(R.id.button_first).performClick()
        assertEquals(R.id.trialCourseDetailSecondFragment, nav.currentDestination!!.id)
        // The second page's button is waited for rather than looked up at once. The lookup goes
        // through the activity, so it finds any attached view with that id.
        waitUntil { activity.findViewById<Button>(R.id.button_second) != null }
        activity.findViewById<Button>(R.id.button_second).performClick()
        waitUntil { nav.currentDestination!!.id == R.id.trialCourseDetailFirstFragment }
    }
}
