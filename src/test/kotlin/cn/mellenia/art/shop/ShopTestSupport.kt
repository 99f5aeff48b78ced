package cn.mellenia.art.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.BackendRule
import cn.mellenia.art.waitUntil
import cn.mellenia.art.wxapi.WXPayEntryActivity
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Member
import stubs.backend.Order

/** Starts the backend stand-in for each test and logs in its student. */
abstract class ShopTest {
    @get:Rule
    val server = BackendRule()
    val backend get() = server.backend
    val app get() = RuntimeEnvironment.getApplication()

    /** Logs in through the app's own repository with the stand-in's SMS code. */
    fun login(mobile: String = "13800000000"): Member {
        server.login(mobile)
        return synchronized(backend.state) { backend.state.members.values.first { it.mobile == mobile } }
    }

    /** An order placed on the stand-in for [member], unpaid, to be paid with WeChat. */
    fun placeOrder(member: Member, goodsId: Int = 101): Order = synchronized(backend.state) {
        backend.state.placeOrder(member, JsonParser.parseString(
            """{"items":[{"goods_id":$goodsId,"quantity":1}],"payMethod":"wxPay"}""").asJsonObject)
    }

    /** The root of the layout [activity] set as its content. */
    fun contentRoot(activity: Activity): View = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)

    fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    /** The next screen [activity] started, after waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * The intent WeChat sends back to the app's WXPayEntryActivity after a payment, built as the
     * WeChat app builds it (the same extras and checksum).
     */
    fun wxPayResult(errCode: Int, prepayId: String?): Intent {
        val bundle = Bundle()
        PayResp().apply { this.errCode = errCode; this.prepayId = prepayId }.toBundle(bundle)
        val content = "weixin://sendresp"
        val sdkVersion = 638067200
        return Intent(app, WXPayEntryActivity::class.java).putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
    }
}
