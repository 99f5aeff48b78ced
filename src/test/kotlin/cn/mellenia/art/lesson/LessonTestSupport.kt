package cn.mellenia.art.lesson

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.BackendRule
import cn.mellenia.art.waitUntil
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Lesson
import stubs.backend.Member
import java.time.LocalDate

/** The stand-in for each test, its logged-in student, and the taps a user makes on these screens. */
abstract class LessonTest {
    @get:Rule
    val rule = BackendRule()
    val backend get() = rule.backend
    val app get() = RuntimeEnvironment.getApplication()

    /** Logs the seeded student in and returns the stand-in's member. */
    fun student(): Member {
        rule.login()
        return state { members.values.first { it.mobile == "13800000000" } }
    }

    fun <T> state(block: stubs.backend.BackendState.() -> T): T = synchronized(backend.state) { backend.state.block() }

    /** A course lesson the stand-in books for [m] with teacher 1 (piano) on the first card, [days] ahead. */
    fun booked(m: Member, days: Long = 2, time: String = "09:00"): Lesson = state {
        appointByStudent(m, com.google.gson.JsonParser.parseString("""{"scourse_id":${scourses.first { it.memberId == m.id }.id},
            "subject_id":1,"teacher_id":1,"online":1,"classtime":"${LocalDate.now().plusDays(days)} $time"}""").asJsonObject)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /** Opens the screen [intent] names, as the system would after a start. */
    @Suppress("UNCHECKED_CAST")
    fun opened(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    /** The next screen the app started, after waiting for it. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** The alert of the dialog fragment shown under [tag], after waiting for it. */
    fun dialog(activity: FragmentActivity, tag: String, title: String? = null): AlertDialog {
        var found: AlertDialog? = null
        waitUntil {
            found = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?
            found != null && found!!.isShowing && (title == null || titleOf(found!!) == title)
        }
        return found!!
    }

    fun titleOf(d: AlertDialog): String? = d.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    fun AlertDialog.positive() = getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}
