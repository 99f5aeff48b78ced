/*
 * Checks the my-lessons screen against lessons set up in the backend. The test books two lessons,
 * cancels one of them, and adds them to the lessons the backend already holds. The three tabs are
 * pages of a ViewPager2, each a fragment with its own ordersRV list. A page's fragment only has a
 * view once it is shown, so the test moves the pager and waits on each list in turn. It then opens
 * the record of the first finished lesson and compares the detail screen with the record the
 * backend holds.
 */
package cn.mellenia.art.lesson

import cn.mellenia.art.clickRow
import cn.mellenia.art.rowAt
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.mellenia.art.R
import cn.mellenia.art.ui.activity.LessonRecordDetailActivity
import cn.mellenia.art.ui.activity.MyLessonActivity
import cn.mellenia.art.ui.fragment.MyLessonCancelFragment
import cn.mellenia.art.ui.fragment.MyLessonFinishFragment
import cn.mellenia.art.ui.fragment.MyLessonSelectFragment
import cn.mellenia.art.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyLessonTest : LessonTest() {

    /**
     * Returns the ordersRV of the first fragment of type F that has a view. It stays null until
     * that page is created, which the waits treat as not ready.
     */
    private inline fun <reified F> lessonsOf(activity: FragmentActivity): RecyclerView? =
        activity.supportFragmentManager.fragments.firstOrNull { it is F && it.view != null }?.view?.findViewById(R.id.ordersRV)

    @Test
    fun `my lessons list the stand-in's finished, waiting and cancelled lessons, and a finished one opens its record`() {
        val me = student()
        booked(me)
        val dropped = booked(me, 3)
        state { cancelLesson(me, dropped.id, null) }
        // The lesson with a record is already in the backend's state; the test does not create it.
        val recorded = state { lessons.first { it.memberId == me.id && it.record != null } }

        val screen = open(MyLessonActivity::class.java)
        val tabs = screen.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("已完成", "待上课", "已取消"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = screen.findViewById<ViewPager2>(R.id.pager)
        // Two finished lessons. The two booked lessons lie two and three days ahead, so neither is
        // among them.
        waitUntil { lessonsOf<MyLessonFinishFragment>(screen)?.let { count(it) } == 2 }
        pager.setCurrentItem(1, false)
        // One lesson is waiting, the one booked two days ahead; the one three days ahead was
        // cancelled.
        waitUntil { lessonsOf<MyLessonSelectFragment>(screen)?.let { count(it) } == 1 }
        pager.setCurrentItem(2, false)
        waitUntil { lessonsOf<MyLessonCancelFragment>(screen)?.let { count(it) } == 1 }
        // Returns to the first page so the finished list is the one shown.
        pager.setCurrentItem(0, false)

        // the latest finished lesson comes first and is the one with a record
        val finished = lessonsOf<MyLessonFinishFragment>(screen)!!
        // The second finished lesson has no record card showing.
        assertEquals(View.INVISIBLE, finished.rowAt(1).itemView.findViewById<View>(R.id.lessonRecordCV).visibility)
        // The click goes to the row's record button, not to the whole row.
        clickRow(finished, 0) { it.findViewById(R.id.lessonRecordBtn) }
        val detailIntent = nextStarted()
        assertEquals(recorded.id, detailIntent.getIntExtra("lesson_id", -1))
        val detail = opened(detailIntent) as LessonRecordDetailActivity
        val record = recorded.record!!
        // The detail loads asynchronously, so the test waits for the summary before reading the
        // other fields.
        waitUntil { detail.findViewById<TextView>(R.id.summaryContentTV).text.toString() == record.get("study_summary").asString }
        assertEquals(record.get("homework").asString, detail.findViewById<TextView>(R.id.homeworkContentTV).text.toString())
        assertEquals(record.get("teacher_remark").asString, detail.findViewById<TextView>(R.id.commentContentTV).text.toString())
        assertEquals(1, count(detail.findViewById(R.id.homeworkImgRV)))
        assertEquals(2, count(detail.findViewById(R.id.summaryImgRV)))
        assertEquals(3, count(detail.findViewById(R.id.gradesRV)))
    }
}
