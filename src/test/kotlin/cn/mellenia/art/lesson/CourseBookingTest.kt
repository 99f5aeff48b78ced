/*
 * Covers booking a lesson from the student's course cards and from the matched teacher lists, with
 * the backend read and changed through state. The first test walks from card to teacher list,
 * booking screen and time sheet. It then checks that the backend holds the lesson and the slot as
 * taken, and that the app returns to the main screen on the study tab. The second test checks the
 * time sheet returns after the booking screen is recreated. The third counts the matched teachers
 * for online and in-store lessons.
 */
package cn.mellenia.art.lesson

import cn.mellenia.art.clickRow
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.event.EventType
import cn.mellenia.art.ui.activity.AppointLessonActivity
import cn.mellenia.art.ui.activity.MatchedTeacherListActivity
import cn.mellenia.art.ui.activity.ScourseListActivity
import cn.mellenia.art.ui.activity.ScourseTeacherListActivity
import cn.mellenia.art.waitUntil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CourseBookingTest : LessonTest() {

    @Test
    fun `a course card leads to its teachers and a booking of a free slot, which the stand-in then holds as taken`() {
        val me = student()
        // Grants a card with neither online nor offline authority. The test expects it as the
        // third row, the one that shows the no-permission alert.
        state { grantScourse(me.id, JsonParser.parseString("""{"courseName":"无权卡","subjects":[1],"total":5,"auth_online":0,"auth_offline":0}""").asJsonObject) }
        // The student's first card, which row 0 is expected to show and whose id is passed on to
        // the teacher list.
        val card = state { scourses.first { it.memberId == me.id } }
        val day = LocalDate.now().plusDays(1)
        // Fills teacher 1's 09:00 slot tomorrow, so that time is taken when the sheet lists it.
        state { slots[slotKey(1, day, "09:00")] = 999 }

        val cardsScreen = open(ScourseListActivity::class.java)
        val cards = cardsScreen.findViewById<RecyclerView>(R.id.cardRV)
        waitUntil { count(cards) == 3 }
        clickRow(cards, 2)
        assertEquals("没有权限", titleOf(ShadowDialog.getLatestDialog() as AlertDialog))
        clickRow(cards, 0)
        // Row 0 asks for confirmation in a dialog fragment tagged dialog, and accepting it starts
        // the teacher list for the card.
        dialog(cardsScreen, "dialog").positive()
        val teachersIntent = nextStarted()
        assertEquals(ScourseTeacherListActivity::class.java.name, teachersIntent.component!!.className)
        assertEquals(card.id, teachersIntent.getIntExtra("scourse_id", -1))

        val teachers = opened(teachersIntent).findViewById<RecyclerView>(R.id.teacherListRV)
        waitUntil { count(teachers) == 2 }
        clickRow(teachers, 0)
        val appoint = opened(nextStarted()) as AppointLessonActivity
        assertEquals(1, appoint.intent.getIntExtra("teacher_id", -1))
        // The course label is the card's name with its id in parentheses. For example, a card
        // named A with id 7 reads A(7).
        waitUntil { appoint.viewModel.courseLabel.value == "${card.courseName}(${card.id})" && appoint.viewModel.lessonLabel.value == "钢琴" }

        // a quick double tap opens the sheet once
        repeat(2) { appoint.findViewById<View>(R.id.appointBtn).performClick() }
        var sheet: DialogFragment? = null
        // The sheet fragment is added asynchronously, so the test waits until it has a view.
        waitUntil { sheet = appoint.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?; sheet?.view != null }
        val times = sheet!!.requireView().findViewById<RecyclerView>(R.id.timeListRV)
        waitUntil { count(times) == 5 }
        // 09:00 is taken: tapping it chooses nothing
        clickRow(times, 0)
        sheet!!.requireView().findViewById<View>(R.id.appointCV).performClick()
        // With no time chosen, confirming shows a notice instead of booking. The notice is
        // dismissed so the next tag lookup finds the new one.
        dialog(appoint, "notice").let { assertEquals("请选择时间", it.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()); it.dismiss() }

        clickRow(times, 1)
        sheet!!.requireView().findViewById<View>(R.id.appointCV).performClick()
        // Row 1 is 10:00. Confirming and accepting books it, and a success notice follows.
        dialog(appoint, "confirmDialog").positive()
        dialog(appoint, "notice", "选课成功").dismiss()
        val lesson = state { lessons.single { it.memberId == me.id && it.status == "selected" } }
        // classtime is the ISO date, a space, then the time.
        assertEquals("$day 10:00", lesson.classtime)
        assertTrue(lesson.online)
        // slotFree returning false shows the backend now counts 10:00 as taken for teacher 1.
        assertFalse(state { slotFree(teacher(1)!!, day, "10:00", false) })
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // After booking, the main screen is started on the study tab's index.
        assertEquals(EventType.STUDY_ENTRY.index, main.getIntExtra(IntentExtraKey.tabIndex.key, -1))
    }

    @Test
    fun `the booking sheet is shown again after the screen is rebuilt`() {
        student()
        val screen = Robolectric.buildActivity(AppointLessonActivity::class.java,
            Intent(app, AppointLessonActivity::class.java).putExtra("teacher_id", 1)).setup()
        waitUntil { screen.get().viewModel.lessonLabel.value == "钢琴" }
        screen.get().findViewById<View>(R.id.appointBtn).performClick()
        screen.recreate() // as after a rotation
        var sheet: DialogFragment? = null
        waitUntil { sheet = screen.get().supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?; sheet?.view != null }
        // The times themselves reload after the rebuild, not just the sheet.
        waitUntil { count(sheet!!.requireView().findViewById(R.id.timeListRV)) > 0 }
    }

    @Test
    fun `the matched teachers are those of my cards' subjects who teach online, or in store`() {
        student()
        val online = open(MatchedTeacherListActivity::class.java, Intent().putExtra("isOnline", true))
        val onlineList = online.findViewById<RecyclerView>(R.id.teacherListRV)
        // Three matched teachers teach online and two in store.
        waitUntil { count(onlineList) == 3 }
        val store = open(MatchedTeacherListActivity::class.java, Intent().putExtra("isOnline", false))
        val storeList = store.findViewById<RecyclerView>(R.id.teacherListRV)
        waitUntil { count(storeList) == 2 }
        // The empty-list view stays hidden while there are rows.
        assertEquals(View.GONE, store.findViewById<View>(R.id.noDataView).visibility)
        clickRow(storeList, 1)
        nextStarted().let {
            assertEquals(AppointLessonActivity::class.java.name, it.component!!.className)
            // Row 1 of the in-store list is teacher 3, and the booking screen receives isOnline
            // false.
            assertEquals(3, it.getIntExtra("teacher_id", -1))
            assertFalse(it.getBooleanExtra("isOnline", true))
        }
    }
}
