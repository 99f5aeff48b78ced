/*
 * Drives the study tab fragment (MyStudyFragment) under Robolectric against the lesson backend
 * that LessonTest sets up, with helpers such as student, booked, host, nextStarted, count and
 * state coming from that base class. Without a login the dashboard graph must land on the login
 * prompt. With no lessons, the empty view's button sends the app to the booking tab; a booked
 * lesson is listed and can be cancelled through a confirm dialog. The enter button starts the
 * class room with the lesson's id and kind. Lists are filled asynchronously, so each step polls
 * with waitUntil before asserting.
 */
package cn.mellenia.art.lesson

import cn.mellenia.art.clickRow
import android.Manifest
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.event.EventType
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.ui.fragment.MyStudyFragment
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StudyTabTest : LessonTest() {

    private fun lessonsOf(tab: MyStudyFragment) = tab.requireView().findViewById<RecyclerView>(R.id.lessonsRV)

    @Test
    fun `without login the study tab shows the login prompt`() {
        // No student() call comes first here, so nobody is logged in and the dashboard graph must
        // settle on loginPromptFragment.
        val nav = host(NavHostFragment.create(R.navigation.dashboard))
        waitUntil { nav.navController.currentDestination?.id == R.id.loginPromptFragment }
    }

    @Test
    fun `an empty study tab offers booking, and a booked lesson is listed until cancelled, when the stand-in has it cancelled`() {
        val me = student()
        // A plain FragmentActivity hosts the tab so the test can drive its lifecycle through
        // controller, as the pause and resume further down need.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = MyStudyFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val noData = tab.requireView().findViewById<View>(R.id.noDataView)
        waitUntil { noData.visibility == View.VISIBLE }
        // The refresh button of the empty view must start MainActivity on the APPOINT tab; the -1
        // default makes a missing extra fail the assert.
        noData.findViewById<View>(R.id.refreshBtn).performClick()
        nextStarted().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(EventType.APPOINT.index, it.getIntExtra(IntentExtraKey.tabIndex.key, -1))
        }

        // The lesson is booked after the tab has loaded, so the test relies on pause then resume
        // to make the tab load again and show one row.
        val lesson = booked(me)
        controller.pause().resume()
        waitUntil { count(lessonsOf(tab)) == 1 }
        assertEquals(View.GONE, noData.visibility)
        // clickRow's lambda picks the cancel button inside row 0, and the positive button of the
        // dialog it opens confirms the cancel.
        clickRow(lessonsOf(tab), 0) { it.findViewById(R.id.cancelCV) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The list is only checked once the success toast is shown, and the backend state must
        // then hold the lesson as "cancelled".
        waitUntil { ShadowToast.getTextOfLatestToast() == "取消成功" }
        assertEquals(0, count(lessonsOf(tab)))
        assertEquals("cancelled", state { lesson.status })
    }

    @Test
    fun `cancelling a second lesson while the first cancel is answered removes that second lesson`() {
        val me = student()
        booked(me)
        // The second booking is three days out, so the tab shows two rows.
        booked(me, days = 3)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = MyStudyFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        waitUntil { count(lessonsOf(tab)) == 2 }
        // A lambda, so each call reads whichever dialog is newest at that moment rather than the
        // one present when it was defined.
        val confirm = { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE) }
        // the cancel button takes one tap in 500 ms
        clickRow(lessonsOf(tab), 1) { it.findViewById(R.id.cancelCV) }
        // Holds the positive button of the dialog opened for row 1, to be tapped only after the
        // other cancel has gone through.
        val second = confirm()
        // 600 ms is longer than the 500 ms gap the comment above describes, so the next tap on a
        // cancel button is accepted.
        Thread.sleep(600)
        clickRow(lessonsOf(tab), 0) { it.findViewById(R.id.cancelCV) }
        confirm().performClick()
        waitUntil { count(lessonsOf(tab)) == 1 }
        // The held dialog is confirmed after the list has shrunk to one row; it must still remove
        // its own lesson, leaving zero rows.
        second.performClick()
        waitUntil { count(lessonsOf(tab)) == 0 }
    }

    @Test
    fun `entering a lesson passes its id and kind to the class room`() {
        val lesson = booked(student())
        // Camera, audio and storage permissions are granted up front, so entering does not stop at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val tab = host(MyStudyFragment())
        // Waits for both the single row and the view model's bannerInfo before the enter button is
        // tapped.
        waitUntil { count(lessonsOf(tab)) == 1 && tab.vModel.bannerInfo != null }
        clickRow(lessonsOf(tab), 0) { it.findViewById(R.id.enterCV) }
        // the stand-in's notice before entering
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val room = nextStarted()
        assertEquals(RtcRoomActivity::class.java.name, room.component!!.className)
        // The lesson id and the kind "lesson" must reach the room as intent extras under the
        // lessonID and lessonCat keys.
        assertEquals(lesson.id, room.getIntExtra(IntentExtraKey.lessonID.key, -1))
        assertEquals("lesson", room.getStringExtra(IntentExtraKey.lessonCat.key))
    }
}
