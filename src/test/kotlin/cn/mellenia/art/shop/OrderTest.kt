/*
 * Covers placing and paying orders and the order lists, against the backend's order state. Orders
 * come either from the confirm screen or directly from placeOrder. Tests change backend.state
 * under its lock to mark orders paid or cancelled, since only a test makes the backend report
 * paid. A payment result reaches OrderDetailActivity either through its own check on resume or
 * through a WXPayEntryActivity built from a wxPayResult intent. In both cases the screen follows
 * the status the backend reports, not the answer from the payment app.
 */
package cn.mellenia.art.shop

import cn.mellenia.art.clickRow
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.ActionType2
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.databinding.ActivityOrderDetailBinding
import cn.mellenia.art.entity.PayOrder
import cn.mellenia.art.event.EventType
import cn.mellenia.art.payresult.SharedIntentState
import cn.mellenia.art.ui.activity.MyOrderActivity
import cn.mellenia.art.ui.activity.OrderConfirmActivity2
import cn.mellenia.art.ui.activity.OrderDetailActivity
import cn.mellenia.art.ui.activity.ScourseListActivity
import cn.mellenia.art.ui.fragment.MyOrderCancelFragment
import cn.mellenia.art.ui.fragment.MyOrderFinishFragment
import cn.mellenia.art.ui.fragment.MyOrderUnpayFragment
import cn.mellenia.art.waitUntil
import cn.mellenia.art.wxapi.WXPayEntryActivity
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

@RunWith(RobolectricTestRunner::class)
class OrderTest : ShopTest() {

    /**
     * setClass points the intent, even one captured from another screen, at cls in this app; setup
     * then takes the activity through create, start and resume.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent) = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()

    @Test
    fun `confirming shows the quote, places the order with the chosen method and starts paying it, which stays unpaid`() {
        login()
        // goods_id 101 with PAY_COURSE is the same pair the course detail's buy button sends.
        val confirm = open(OrderConfirmActivity2::class.java, Intent().putExtra("goods_id", 101)
            .putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value)).get()
        val b = confirm.binding
        // The price text being set shows the quote has arrived, and two pay method rows are
        // expected.
        waitUntil { b.realPriceTV.text.isNotEmpty() && count(b.payMethodRV) == 2 }
        // the stand-in applied the aid money (200) and the member's coupon (50) to 3980
        assertEquals("¥3980", b.totalPriceTV.text)
        assertEquals("¥250", b.couponAmountTV.text)
        assertEquals("¥3730", b.realPriceTV.text)
        assertEquals(View.VISIBLE, b.couponAmountLine.visibility)

        // Row 1 and then row 0 are picked, so the later choice must win; the stored wxPay shows
        // row 0 is WeChat.
        clickRow(b.payMethodRV, 1)
        clickRow(b.payMethodRV, 0)
        b.commitTV.performClick()
        val detailIntent = nextStarted(confirm)
        // single() also asserts that the commit placed exactly one order.
        val order = synchronized(backend.state) { backend.state.orders.single() }
        assertEquals("unpaid", order.status)
        assertEquals("wxPay", order.payMethod)
        // 373000 fen is the ¥3730 shown above, at 100 fen to the yuan.
        assertEquals(373000, order.realPriceFen)
        assertEquals(order.orderNo, detailIntent.getStringExtra("orderNo"))
        assertTrue(detailIntent.getBooleanExtra(IntentExtraKey.payImmediately.key, false))
        val payOrder = detailIntent.getParcelableExtra<PayOrder>(IntentExtraKey.orderPayParamsPcb.key)!!
        assertEquals(order.prepayId, payOrder.payParams!!.prepayid)
        // The confirm screen finishes itself once it has handed over to the detail screen.
        assertTrue(confirm.isFinishing)

        // the detail screen pays at once with those parameters; WeChat gives no answer, so back on the
        // screen it asks the stand-in, which says unpaid
        val detail = open(OrderDetailActivity::class.java, detailIntent)
        // waitingResult turns true once the screen has launched the WeChat payment, and the id it
        // stored is the one SharedIntentState holds as pending.
        waitUntil { detail.get().waitingResult }
        assertEquals(detail.get().wxPayRequestTempId, SharedIntentState.pendingMessage)
        // This full leave-and-return sequence is what makes the screen run its check on resume.
        detail.pause().stop().restart().start().resume()
        waitUntil { ShadowToast.getTextOfLatestToast() == "未支付" }

        // and my orders lists it as unpaid
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        // ordersOf yields null until the unpaid tab's fragment has a view, so the let gives null
        // and the wait keeps polling.
        waitUntil { ordersOf<MyOrderUnpayFragment>(orders)?.let { count(it) } == 1 }
    }

    @Test
    fun `an unpaid order shows its countdown, pays with Alipay or WeChat, and only a paid answer confirmed by the stand-in leads on`() {
        val member = login()
        val order = placeOrder(member)
        synchronized(backend.state) {
            // The countdown block is added to the pay page data before the screen opens; its
            // internalMS of 90000 is the 90 s the range check below expects.
            backend.state.data.getAsJsonObject("orderPayPage").add("countDown", JsonParser.parseString(
                """{"show":true,"ms":1000,"internalMS":90000,"title":"支付剩余时间"}"""))
        }
        val controller = open(OrderDetailActivity::class.java, Intent().putExtra("orderNo", order.orderNo)
            .putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value))
        val detail = controller.get()
        val b = ActivityOrderDetailBinding.bind(contentRoot(detail))
        waitUntil { b.timerCV.visibility == View.VISIBLE && count(b.payMethodRV) == 2 && b.realPriceTV.text.isNotEmpty() }
        assertEquals("¥3730", b.realPriceTV.text)
        assertEquals("订单信息 (1)", b.titleTV.text)
        assertEquals(View.VISIBLE, b.payBlockCV.visibility)
        // 90 s counted down in mm:ss
        val left = { b.timerTV.text.removePrefix("支付剩余时间").split(":").let { it[0].toInt() * 60 + it[1].toInt() } }
        val first = left()
        // A range rather than exactly 90, since time passes between the screen starting and this
        // read.
        assertTrue(first in 88..90)
        // Advancing the main looper by one second must lower the count by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(first - 1, left())

        // Alipay gives no paid answer here: the stand-in is asked and says unpaid
        clickRow(b.payMethodRV, 1)
        b.commitTV.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "未支付" }
        // The order field is read under the lock because the backend writes it from its own
        // handling.
        assertEquals("aliPay", synchronized(backend.state) { order.payMethod })

        clickRow(b.payMethodRV, 0)
        b.commitTV.performClick()
        // WeChat is chosen again; once waitingResult is true, the order holds the prepay id read
        // next.
        waitUntil { detail.waitingResult }
        val prepayId = synchronized(backend.state) { order.prepayId }
        // WeChat answers "cancelled": nothing is paid
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wxPayResult(BaseResp.ErrCode.ERR_USER_CANCEL, prepayId)).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.errcode_cancel) }
        // WeChat answers "paid" but the stand-in still has it unpaid
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wxPayResult(BaseResp.ErrCode.ERR_OK, prepayId)).setup()
        // ERR_OK alone still ends in the unpaid toast, because the screen asks the backend, which
        // has not been told the order is paid.
        waitUntil { ShadowToast.getTextOfLatestToast() == "未支付" }
        // only a test makes the stand-in say paid: then the success dialog leads to the course cards
        synchronized(backend.state) { backend.state.markOrderPaid(order.orderNo) }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wxPayResult(BaseResp.ErrCode.ERR_OK, prepayId)).setup()
        var dialog: DialogFragment? = null
        // The dialog is found by its tag; the assignment inside the lambda keeps the found
        // fragment so it can be dismissed.
        waitUntil { dialog = detail.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?; dialog != null }
        dialog!!.dismiss()
        // the main screen on the "mine" tab with the course card list above it
        val started = listOf(nextStarted(detail), nextStarted(detail)).associateBy { it.component!!.className }
        assertEquals(setOf(MainActivity::class.java.name, ScourseListActivity::class.java.name), started.keys)
        // The default of -1 makes a missing tab extra fail the check.
        assertEquals(EventType.MINE.index, started[MainActivity::class.java.name]!!.getIntExtra(IntentExtraKey.tabIndex.key, -1))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun `a WeChat answer that comes while the order screen is away is checked with the stand-in once`() {
        val order = placeOrder(login())
        val controller = open(OrderDetailActivity::class.java, Intent().putExtra("orderNo", order.orderNo)
            .putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value))
        val detail = controller.get()
        val b = ActivityOrderDetailBinding.bind(contentRoot(detail))
        waitUntil { count(b.payMethodRV) == 2 }
        clickRow(b.payMethodRV, 0)
        b.commitTV.performClick()
        waitUntil { detail.waitingResult }
        synchronized(backend.state) { backend.state.markOrderPaid(order.orderNo) }
        // The order is paid on the backend and the screen is paused and stopped, so WeChat's
        // answer arrives while the screen is away.
        controller.pause().stop()
        Robolectric.buildActivity(WXPayEntryActivity::class.java, wxPayResult(BaseResp.ErrCode.ERR_OK, synchronized(backend.state) { order.prepayId })).setup()
        // On return, both the stored WeChat answer and the resume check could lead to a query; the
        // test expects only one success dialog from them.
        controller.restart().start().resume()
        waitUntil { detail.supportFragmentManager.findFragmentByTag("dialog") != null }
        // Fifty short idle-and-sleep rounds give any late second query time to finish and add a
        // dialog before the count.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, detail.supportFragmentManager.fragments.count { it.tag == "dialog" })
    }

    @Test
    fun `paying before the pay methods have come does nothing`() {
        val order = placeOrder(login())
        // Removing payMethods leaves both screens without pay methods; the order is placed first
        // so that the detail screen has one to open.
        synchronized(backend.state) { backend.state.data.remove("payMethods") }
        val confirm = open(OrderConfirmActivity2::class.java, Intent().putExtra("goods_id", 101)
            .putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value)).get()
        waitUntil { confirm.binding.realPriceTV.text.isNotEmpty() }
        confirm.binding.commitTV.performClick()

        val detail = open(OrderDetailActivity::class.java, Intent().putExtra("orderNo", order.orderNo)
            .putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value)).get()
        val b = ActivityOrderDetailBinding.bind(contentRoot(detail))
        waitUntil { b.realPriceTV.text.isNotEmpty() }
        // No assertion follows: the test passes as long as neither commit throws.
        b.commitTV.performClick()
    }

    @Test
    fun `my orders lists each state's orders, opens one, and cancelling an unpaid one moves it to cancelled`() {
        val member = login()
        // Three orders on goods 101, 102 and 103; one is then cancelled and one paid, so each tab
        // starts with one.
        val unpaid = placeOrder(member, 101)
        val cancelled = placeOrder(member, 102)
        val paid = placeOrder(member, 103)
        synchronized(backend.state) {
            backend.state.cancelOrder(member, cancelled.orderNo)
            backend.state.markOrderPaid(paid.orderNo)
        }
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        waitUntil { ordersOf<MyOrderUnpayFragment>(activity)?.let { count(it) } == 1 }
        val unpaidList = ordersOf<MyOrderUnpayFragment>(activity)!!
        clickRow(unpaidList, 0)
        val opened = nextStarted(activity)
        assertEquals(OrderDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(unpaid.orderNo, opened.getStringExtra("orderNo"))
        // cancelling asks first, then the row goes
        waitUntil { unpaidList.findViewHolderForAdapterPosition(0) != null }
        // The lambda picks the cancel button inside the row, so that button is clicked rather than
        // the row itself.
        clickRow(unpaidList, 0) { it.findViewById(R.id.cancelBtn) }
        (ShadowDialog.getLatestDialog() as AppCompatAlertDialog).getButton(AppCompatAlertDialog.BUTTON_POSITIVE).performClick()
        // The cancel happens only after the positive button of the confirm dialog is clicked, and
        // the wait covers both the toast and the emptied list.
        waitUntil { ShadowToast.getTextOfLatestToast() == "取消成功" && count(unpaidList) == 0 }
        // The Order returned by placeOrder is the one the backend updates, so its status shows the
        // cancellation.
        assertEquals("cancelled", synchronized(backend.state) { unpaid.status })

        // The pager switches without a smooth scroll; a tab's fragment view exists only once the
        // pager creates it, which ordersOf waits for.
        pager.setCurrentItem(1, false)
        // Two are cancelled now: the one cancelled on the backend and the one just cancelled in
        // the app.
        waitUntil { ordersOf<MyOrderCancelFragment>(activity)?.let { count(it) } == 2 }
        pager.setCurrentItem(2, false)
        waitUntil { ordersOf<MyOrderFinishFragment>(activity)?.let { count(it) } == 1 }
    }

    /**
     * reified lets the is F check work at run time; it takes the first fragment of that class
     * whose view exists, or gives null while none has one.
     */
    private inline fun <reified F> ordersOf(activity: Activity): RecyclerView? =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .firstOrNull { it is F && it.view != null }?.view?.findViewById(R.id.ordersRV)
}
