/*
 * Checks the course list, the course detail quote and the trial course page against the backend's
 * goods data. A test may rewrite backend.state.data under its lock before logging in, so the
 * screens load the edited data. Each test builds its activity, waits for RecyclerView counts with
 * waitUntil and clicks through. For each buy button, the test checks that the intent carries the
 * goods id and a request code that differs between a course and a trial course.
 */
package cn.mellenia.art.shop

import cn.mellenia.art.clickRow
import cn.mellenia.art.R
import cn.mellenia.art.rowAt
import android.view.View
import cn.mellenia.art.action.ActionType2
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.databinding.ActivityCourseListBinding
import cn.mellenia.art.databinding.ActivityTrialCourseDetailBinding
import cn.mellenia.art.ui.activity.CourseDetailActivity
import cn.mellenia.art.ui.activity.CourseListActivity
import cn.mellenia.art.ui.activity.OrderConfirmActivity2
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourseTest : ShopTest() {

    @Test
    fun `a course without a marked price shows none, also in a row that showed another course's`() {
        // Six goods are appended: five copies of the first with ids 200 to 204, and one with id
        // 300 and no price_mark_fen. With the four seeded rows that makes the ten counted below,
        // and the unmarked one is last, at position 9.
        synchronized(backend.state) {
            val goods = backend.state.data.getAsJsonArray("goods")
            val first = goods[0].asJsonObject
            repeat(5) { goods.add(first.deepCopy().apply { addProperty("id", 200 + it) }) }
            goods.add(first.deepCopy().apply { addProperty("id", 300); remove("price_mark_fen") })
        }
        login()
        val list = Robolectric.buildActivity(CourseListActivity::class.java).setup().get()
        val rv = ActivityCourseListBinding.bind(contentRoot(list)).courseListRV
        waitUntil { count(rv) == 10 }
        // scrolled down as a finger does, so rows that went out of sight come back for the last ones
        waitUntil { rv.scrollBy(0, 100); rv.findViewHolderForAdapterPosition(9) != null }
        assertEquals("", rv.rowAt(9).itemView.findViewById<android.widget.TextView>(R.id.priceMarkTV).text.toString())
    }

    @Test
    fun `the course list opens a course whose teachers, prices and banner come from the stand-in, and buy confirms the order`() {
        login()
        val list = Robolectric.buildActivity(CourseListActivity::class.java).setup().get()
        val listBinding = ActivityCourseListBinding.bind(contentRoot(list))
        waitUntil { count(listBinding.courseListRV) == 4 }
        clickRow(listBinding.courseListRV, 0)
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, nextStarted(list)).setup().get()
        val b = detail.binding
        // the quote with the member's coupon and the aid money: 3980 - 200 - 50
        waitUntil { count(b.teacherRV) == 2 && b.banner.adapter?.realCount == 1 && b.priceCouponTV.text.isNotEmpty() }
        assertEquals(2, count(b.detailRV))
        assertEquals("¥3980", b.priceTV.text)
        assertEquals("¥4800.00", b.priceMarkTV.text)
        // The same 3730 appears twice: once as the after-coupon price and once as the real price
        // to pay.
        assertEquals("券后价:¥3730", b.priceCouponTV.text)
        assertEquals("¥3730", b.realPriceTV.text)
        assertEquals(View.VISIBLE, b.priceCouponCV.visibility)
        // the float icons sit above the buy bar, not over 立即购买
        waitUntil { count(b.floatBtnRV) > 0 }
        // bottom <= top lets the float list touch the buy bar but not overlap it.
        assertTrue(b.floatBtnRV.bottom <= b.buyLayout.top)

        b.buyLayout.performClick()
        val confirm = nextStarted(detail)
        assertEquals(OrderConfirmActivity2::class.java.name, confirm.component!!.className)
        // The intent carries the opened course's goods id, and PAY_COURSE as its request code,
        // where the trial page sends PAY_TRIAL_COURSE.
        assertEquals(101, confirm.getIntExtra("goods_id", 0))
        assertEquals(ActionType2.PAY_COURSE.value, confirm.getIntExtra(IntentExtraKey.requestCode.key, 0))
    }

    @Test
    fun `the trial course shows its detail images and buy confirms an order of its goods`() {
        login()
        // Built with no intent extras; the trial page finds its own goods, which the buy intent
        // below shows as 201.
        val trial = Robolectric.buildActivity(TrialCourseDetailActivity::class.java).setup().get()
        val b = ActivityTrialCourseDetailBinding.bind(contentRoot(trial))
        waitUntil { count(b.trialCourseList) == 2 && count(b.floatButtonList) > 0 }
        b.buyLayout.performClick()
        val confirm = nextStarted(trial)
        assertEquals(OrderConfirmActivity2::class.java.name, confirm.component!!.className)
        assertEquals(201, confirm.getIntExtra("goods_id", 0))
        assertEquals(ActionType2.PAY_TRIAL_COURSE.value, confirm.getIntExtra(IntentExtraKey.requestCode.key, 0))
    }
}
