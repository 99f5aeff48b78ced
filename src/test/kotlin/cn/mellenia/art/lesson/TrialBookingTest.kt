/*
 * Walks the trial booking flow screen by screen. The trial time screen lists days and times;
 * picking one and tapping appointTeacher starts the teacher screen with a TrialBooking parcel
 * under "lessonInfo". Booking a teacher there answers with either an "appointSuccess" or an
 * "appointFail" dialog fragment. pickTime and bookTeacher carry the two halves, so tests can enter
 * from the plain time screen, from a trial card in MyTrialCourseActivity, or straight at the
 * teacher screen. Each test then checks the lessons and trial cards recorded in the backend state.
 */
package cn.mellenia.art.lesson

import cn.mellenia.art.clickRow
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.event.EventType
import cn.mellenia.art.ui.activity.MyTrialCourseActivity
import cn.mellenia.art.ui.activity.TrialAvailableTeacherActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TrialBookingTest : LessonTest() {

    /** On the trial time screen: picks the day at [day] and its first time, then asks for teachers. */
    private fun pickTime(screen: TrialAvailableTimeActivity, day: Int): Intent {
        val b = screen.binding
        // Nothing is picked until the screen offers exactly 15 dates and at least one time.
        waitUntil { count(b.datesList) == 15 && count(b.timesList) > 0 }
        // A tap before any time is chosen must be refused with this toast.
        b.appointTeacher.performClick()
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast())
        clickRow(b.datesList, day)
        clickRow(b.timesList, 0)
        // numLayout becomes visible only once a time is picked.
        assertEquals(View.VISIBLE, b.numLayout.visibility)
        b.appointTeacher.performClick()
        // Returns the started intent without opening it, so callers can check its extras before
        // handing it to bookTeacher.
        return nextStarted()
    }

    /** On the teacher screen: books the teacher at [row] and returns the shown result dialog's tag. */
    private fun bookTeacher(intent: Intent, row: Int = 0): Pair<FragmentActivity, String> {
        val screen = opened(intent) as FragmentActivity
        val teachers = screen.findViewById<RecyclerView>(R.id.teacherRV)
        // Waits until the list has a row at index row; count must exceed it, for example at least
        // 1 row for row 0.
        waitUntil { count(teachers) > row }
        clickRow(teachers, row) { it.findViewById(R.id.appointBtn) }
        dialog(screen, "confirm").positive()
        var tag = ""
        // Polls until one of the two result fragments is attached. tag is set inside the condition
        // so the loop ends holding the tag it found, and "appointSuccess" is looked for first.
        waitUntil { tag = listOf("appointSuccess", "appointFail").firstOrNull { screen.supportFragmentManager.findFragmentByTag(it) != null } ?: ""; tag != "" }
        return screen to tag
    }

    @Test
    fun `a chosen day and time lead to its free teachers, and booking one records the trial and leads to the study tab`() {
        val me = student()
        // Date row 1 must carry the day two after today, and the first time row must be 10:00.
        val pick = pickTime(open(TrialAvailableTimeActivity::class.java), 1)
        val booking = pick.getParcelableExtra<TrialBooking>("lessonInfo")!!
        assertEquals(LocalDate.now().plusDays(2).toString(), booking.curDate)
        assertEquals("10:00", booking.curTime)
        assertEquals(TrialAvailableTeacherActivity::class.java.name, pick.component!!.className)

        val (screen, tag) = bookTeacher(pick)
        assertEquals("appointSuccess", tag)
        // single() fails unless this member has exactly one trial lesson; classtime joins date and
        // time with a space, and a booking made without a card leaves trialCardId null.
        val lesson = state { lessons.single { it.memberId == me.id && it.cat == "trial" } }
        assertEquals("${booking.curDate} 10:00", lesson.classtime)
        assertNull(lesson.trialCardId)
        // Confirming the success dialog must lead to MainActivity on the STUDY_ENTRY tab.
        dialog(screen, tag).positive()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(EventType.STUDY_ENTRY.index, main.getIntExtra(IntentExtraKey.tabIndex.key, -1))
    }

    @Test
    fun `my trial card's book button opens the trial times for that card, which the booking then uses`() {
        val me = student()
        // The new student has exactly one trial card, which single() enforces.
        val card = state { trialCards.single { it.memberId == me.id } }
        val cards = open(MyTrialCourseActivity::class.java).findViewById<RecyclerView>(R.id.trialCourseRV)
        waitUntil { count(cards) == 1 }
        clickRow(cards, 0) { it.findViewById(R.id.appointTV) }
        val times = nextStarted()
        // The card's id travels inside the TrialBooking as trialCourseCardId, and the finished
        // booking must keep it.
        assertEquals(card.id, times.getParcelableExtra<TrialBooking>("lessonInfo")!!.trialCourseCardId)

        // The card's intent opens the time screen, and date row 0 is picked this time.
        val (_, tag) = bookTeacher(pickTime(opened(times) as TrialAvailableTimeActivity, 0))
        assertEquals("appointSuccess", tag)
        assertEquals(card.id, state { lessons.single { it.memberId == me.id && it.cat == "trial" }.trialCardId })
        // Booking with a card records the card id on the lesson and sets the card's status to
        // "booked".
        assertEquals("booked", state { card.status })
    }

    @Test
    fun `a teacher's trial slot taken meanwhile is refused with the failure dialog`() {
        student()
        val day = LocalDate.now().plusDays(3).toString()
        // Skips the time screen: a hand-built TrialBooking for 14:00 three days out opens the
        // teacher screen directly.
        val intent = Intent(app, TrialAvailableTeacherActivity::class.java)
            .putExtra("lessonInfo", TrialBooking().apply { curDate = day; curTime = "14:00" })
        val screen = opened(intent) as FragmentActivity
        val teachers = screen.findViewById<RecyclerView>(R.id.teacherRV)
        waitUntil { count(teachers) == 3 }
        // Once three teachers are listed, another member books the same date and time straight in
        // the backend state, so the list on screen no longer matches it.
        state { appointTrial(createMember("13800000009", null, null), 1, "$day 14:00", null) }
        clickRow(teachers, 0) { it.findViewById(R.id.appointBtn) }
        dialog(screen, "confirm").positive()
        // The confirmed booking must now end in the appointFail dialog with this message.
        val fail = dialog(screen, "appointFail")
        assertEquals("该时间段已被预约，请选择其他时间", fail.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
