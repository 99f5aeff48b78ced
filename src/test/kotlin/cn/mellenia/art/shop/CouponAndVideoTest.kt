/*
 * Drives the coupon list and the student-show video flow under Robolectric, against the backend
 * that ShopTest starts for each test. Each test logs in, builds an activity, binds its layout
 * through contentRoot and waits with waitUntil for the lists to fill. It then clicks rows and
 * reads the intent the screen started with nextStarted. The coupon test edits backend.state under
 * its lock between two launches, so the second screen sees the changed coupons. The video test
 * passes the intent taken from the show screen straight to the player, so the URL checked on the
 * intent is the one the VideoView gets.
 */
package cn.mellenia.art.shop

import cn.mellenia.art.clickRow
import android.view.View
import android.widget.VideoView
import cn.mellenia.art.databinding.ActivityGsyVideoSimpleDetail1Binding
import cn.mellenia.art.databinding.ActivityMyCouponBinding
import cn.mellenia.art.databinding.ActivityStudentShowBinding
import cn.mellenia.art.ui.activity.CourseListActivity
import cn.mellenia.art.ui.activity.GsyVideoSimpleDetail1Activity
import cn.mellenia.art.ui.activity.MyCouponActivity
import cn.mellenia.art.ui.activity.StudentShowActivity
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class CouponAndVideoTest : ShopTest() {

    @Test
    fun `my coupons lists the member's coupons and runs a coupon's action, and with none offers the course list`() {
        val member = login()
        val coupons = Robolectric.buildActivity(MyCouponActivity::class.java).setup().get()
        val b = ActivityMyCouponBinding.bind(contentRoot(coupons))
        // waitUntil polls because the list fills after setup returns; two rows are expected for
        // the logged-in member.
        waitUntil { count(b.couponList) == 2 }
        assertEquals(View.GONE, b.noDataView.root.visibility)
        // the coupon's action (GoAppPage CourseList) goes through the app's action handler
        clickRow(b.couponList, 0)
        assertEquals(CourseListActivity::class.java.name, nextStarted(coupons).component!!.className)

        // Marks every coupon of this member as used, under the lock that guards backend.state. The
        // first screen is not reloaded, so only a freshly built second screen reflects the change.
        synchronized(backend.state) { backend.state.coupons.filter { it.memberId == member.id }.forEach { it.used = true } }
        val empty = Robolectric.buildActivity(MyCouponActivity::class.java).setup().get()
        val e = ActivityMyCouponBinding.bind(contentRoot(empty))
        waitUntil { e.noDataView.root.visibility == View.VISIBLE }
        assertEquals("您当前还没有优惠券", e.noDataView.noticeTV.text)
        // In the empty state, the empty view's refresh button leads to the course list, as the
        // next assertion checks.
        e.noDataView.refreshBtn.performClick()
        assertEquals(CourseListActivity::class.java.name, nextStarted(empty).component!!.className)
    }

    @Test
    fun `a student show video opens the player screen, which plays its URL`() {
        login()
        val show = Robolectric.buildActivity(StudentShowActivity::class.java).setup().get()
        val b = ActivityStudentShowBinding.bind(contentRoot(show))
        waitUntil { count(b.showRv) == 2 }
        clickRow(b.showRv, 0)
        val intent = nextStarted(show)
        // The expected URL is built from backend.baseUrl, so it follows whatever address the rule
        // started on.
        val url = "${backend.baseUrl}files/video/show_1.mp4"
        assertEquals(url, intent.getStringExtra("videoUrl"))

        // The captured intent is passed on unchanged, so the player reads the same videoUrl extra.
        val player = Robolectric.buildActivity(GsyVideoSimpleDetail1Activity::class.java, intent).setup().get()
        val detailPlayer = ActivityGsyVideoSimpleDetail1Binding.bind(contentRoot(player)).detailPlayer
        // single() fails unless the player holds exactly one VideoView child, so the lookup cannot
        // silently pick some other view.
        val video = (0 until detailPlayer.childCount).map { detailPlayer.getChildAt(it) }.filterIsInstance<VideoView>().single()
        val shadow = shadowOf(video) as ShadowVideoView
        assertEquals(url, shadow.videoURIString)
        // START means the player was asked to start playback, not only given its URI.
        assertEquals(ShadowVideoView.START, shadow.currentVideoState)
        assertEquals(View.VISIBLE, detailPlayer.backButton.visibility)
    }
}
