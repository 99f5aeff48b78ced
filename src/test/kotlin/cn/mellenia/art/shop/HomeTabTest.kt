/*
 * Hosts HomeFragment in a bare AppCompatActivity and checks that every home section fills from the
 * backend and that each goods card routes by its product_category. Before the fragment loads, the
 * test marks goods 201 as a trial course and adds a book item. It then derives the expected card
 * order from the same data, so row indices come from categories.indexOf, not fixed numbers. Each
 * click is checked through the host's next started intent, or through a toast where nothing opens.
 */
package cn.mellenia.art.shop

import cn.mellenia.art.clickRow
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.mellenia.art.ui.activity.CourseDetailActivity
import cn.mellenia.art.ui.activity.CourseListActivity
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import cn.mellenia.art.ui.fragment.HomeFragment
import cn.mellenia.art.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : ShopTest() {

    @Test
    fun `the home tab shows the stand-in's sections and each goods card opens its page`() {
        // Computed under the lock from the edited data, so the expected list matches what the
        // backend serves; only goods with home set to true become cards.
        val categories = synchronized(backend.state) {
            val goods = backend.state.data.getAsJsonArray("goods")
            // The app names a trial product "trial_course" (GoodCardAdapter); a category it doesn't know gets a toast.
            goods.map { it.asJsonObject }.first { it.get("id").asInt == 201 }.addProperty("product_category", "trial_course")
            // A home goods item whose category the app has no page for, used below to reach the
            // toast branch.
            goods.add(JsonObject().apply {
                addProperty("id", 301); addProperty("title", "乐理书"); addProperty("price_fen", 3000)
                addProperty("product_category", "book"); addProperty("product_id", 1); addProperty("home", true)
            })
            // the home cards, in the stand-in's order
            goods.map { it.asJsonObject }.filter { it.get("home")?.asBoolean == true }.map { it.get("product_category").asString }
        }
        // A plain activity is enough as host because the fragment goes straight into the content
        // frame; commitNow makes home.view available on the next line.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val b = home.view!!
        val binding = cn.mellenia.art.databinding.FragmentHomeBinding.bind(b)
        // A single condition covers every section, so no assertion runs before all of them have
        // loaded; noticeRV only needs at least one row.
        waitUntil {
            count(binding.courseRV) == categories.size && binding.banner.adapter?.realCount == 2 && count(binding.navRV.recyclerView) == 4 &&
                count(binding.adsRV) == 1 && count(binding.noticeRV) >= 1 && count(binding.floatBtnRV) == 1 &&
                binding.noticeBarBig.container.visibility == View.VISIBLE
        }
        assertEquals("精品课程", binding.oneToOneCategory.title.text)
        assertEquals("预约上课", binding.appointGridCate.title.text)
        assertEquals("在线客服", binding.noticeBarBig.titleTV.text)
        assertEquals(View.VISIBLE, binding.noticeCV.visibility)

        // a course card opens its course detail with both ids
        clickRow(binding.courseRV, categories.indexOf("course"))
        val course = nextStarted(activity)
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // The course card passes course id 1 and goods id 101 of the seeded course goods.
        assertEquals(1, course.getIntExtra("course_id", 0))
        assertEquals(101, course.getIntExtra("goods_id", 0))
        // the trial course card opens the trial course detail
        clickRow(binding.courseRV, categories.indexOf("trial_course"))
        assertEquals(TrialCourseDetailActivity::class.java.name, nextStarted(activity).component!!.className)
        // an unknown product type opens nothing and says so
        clickRow(binding.courseRV, categories.indexOf("book"))
        // ShadowToast reports only the latest toast, so this reads the one raised by this click.
        assertEquals("产品类型未知原因", ShadowToast.getTextOfLatestToast())
        // a navigation entry goes through the page router, "see more" opens the course list
        clickRow(binding.navRV.recyclerView, 1)
        assertEquals(CourseListActivity::class.java.name, nextStarted(activity).component!!.className)
        binding.seeMoreCourse.performClick()
        assertEquals(CourseListActivity::class.java.name, nextStarted(activity).component!!.className)
    }
}
