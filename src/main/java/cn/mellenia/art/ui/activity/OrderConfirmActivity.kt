/*
 * Builds a pre-order for a single item, shows its prices and the available pay methods, and on
 * confirmation submits the order and starts Alipay or WeChat payment. onCreate requests the order
 * and the pay methods, and the submit button needs both results to be loaded. The outcome can
 * arrive from three places: the Alipay SDK return, the WeChat intent relayed through
 * SharedIntentState, or a server order query when the screen comes back from the stopped state.
 * These share the waitingResult and orderNo fields, so whichever path resolves first clears
 * waitingResult and the others skip their handling.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.PayResult
import cn.mellenia.art.adapter.OrderConfirmCardAdapter
import cn.mellenia.art.adapter.OrderConfirmPayMethodAdapter
import cn.mellenia.art.databinding.ActivityOrderConfirmBinding
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OrderItem
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.model.PayMethodData.PayMethod
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.payresult.PayResultNavigator
import cn.mellenia.art.payresult.SharedIntentState
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.request.OrderSubmitReq
import cn.mellenia.art.ui.dialog.SimpleDialogFragment
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PriceFormatter
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.OrderConfirmViewModel
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OrderConfirmActivity : BaseActivity() {
    val logTag = "OrderConfirmActivity"
    lateinit var binding: ActivityOrderConfirmBinding
    private val viewModel by viewModels<OrderConfirmViewModel>()
    /**
     * Replaced on each pay-methods response in PayMethodsObserver, so the adapter's
     * selectedPosition indexes this same list when the order is submitted.
     */
    var payMethods: ArrayList<PayMethod> = arrayListOf()
    private var goodsId: Int = 0
    /**
     * Read from the launching intent in onCreate, with a default of -1. It is passed on to
     * PayResultNavigator on success and to the order detail screen on failure.
     */
    var requestCode: Int = -1
    var payMethodRecyclerView: RecyclerView? = null
    var wxApi: IWXAPI? = null
    /**
     * True while a payment has been launched but no outcome has been reported yet. queryPayResult
     * and the Alipay and WeChat handlers check it so that only one path reports.
     */
    var waitingResult = false
    var orderNo: String? = null
    /**
     * Marker stored in SharedIntentState.pendingMessage when a WeChat request is sent. Relayed
     * intents are handled only while the marker still matches.
     */
    var wxPayRequestTempId = "OrderConfirmActivity_random"

    private val wxEventHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
            Logger.debugTagged(logTag, "onReq")
        }

        // Called through wxApi.handleIntent from the observer in wxPay. It maps errCode to a
        // message resource, which is shown only on failure, after onPayFailed.
        override fun onResp(resp: BaseResp?) {
            Logger.debugTagged(logTag, "onResp")
            if (resp != null) {
                val result = when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> R.string.errcode_success
                    BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.errcode_cancel
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> R.string.errcode_deny
                    BaseResp.ErrCode.ERR_UNSUPPORT -> R.string.errcode_unsupported
                    else -> R.string.errcode_unknown
                }
                // Only logs; whether the marker matches has no effect on the branch below.
                if (SharedIntentState.pendingMessage == wxPayRequestTempId) {
                    Logger.debugTagged(logTag, "WxPayData.requestId == wxPayRequestTempId ")
                }
                Logger.debugTagged(
                    logTag,
                    "result:$result, code:${resp.errCode},transaction:${resp.transaction}, curPrepayId:$wxPayRequestTempId"
                )
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    showPaySuccessDialog()
                } else {
                    onPayFailed()
                    Toast.makeText(this@OrderConfirmActivity, getString(result), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * The payment outcome is handed back only when the dialog is dismissed: RESULT_OK, the stored
     * requestCode and an extra selectedItemId of 1 go to PayResultNavigator.
     */
    private fun showPaySuccessDialog() {
        val dialog = SimpleDialogFragment("支付成功", "已经支付成功", "确定", null)
        dialog.dismissCallback = {
            val intent = Intent()
            intent.putExtra("selectedItemId", 1)
            PayResultNavigator.handlePayResult(this, requestCode, RESULT_OK, intent)
        }
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Fallback check against the server, run from onRestart. It does nothing unless a payment is
     * pending and an order number is known.
     */
    fun queryPayResult() {
        if (!waitingResult) return
        val no = orderNo ?: return
        // launchWhenResumed suspends the block until the activity is resumed, so the dialog and
        // navigation are not started while it is in the background.
        lifecycleScope.launchWhenResumed {
            val result = ArtRepository().getOrderDetail(no)
            // Re-checked after the network call, because an SDK or WeChat result may have been
            // reported while the request was in flight.
            if (!waitingResult) return@launchWhenResumed
            if (!result.isSuccess) Toast.makeText(this@OrderConfirmActivity, result.msg, Toast.LENGTH_SHORT).show()
            val order = result.data?.order
            // If no order comes back, waitingResult stays true, so the next onRestart queries
            // again.
            if (order != null) {
                waitingResult = false
                // Any of these four statuses counts as paid; every other status, including unpaid,
                // takes the failure path.
                if (order.orderStatusKey in listOf("paid", "delivered", "received", "finished")) {
                    showPaySuccessDialog()
                } else {
                    onPayFailed()
                    Toast.makeText(this@OrderConfirmActivity, "未支付", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Callback that viewModel.pay invokes with the server's pay parameters. orderNo is set here,
     * even to null, before the payParamsData.payMethod string chooses the SDK.
     */
    private fun doCallPay(payParamsData: PayParamsData?) {
        orderNo = payParamsData?.orderNo
        payParamsData?.let { params ->
            when (params.payMethod) {
                "aliPay" -> {
                    // PayTask.payV2 blocks, so it runs off the main thread
                    GlobalScope.launch {
                        // Set before the blocking call, so that a return to this screen during
                        // payment lets queryPayResult report from the server instead.
                        waitingResult = true
                        val payResult = PayTask(this@OrderConfirmActivity).payV2(params.body, true)
                        Logger.debugTagged(logTag, "aliPayResult:   $payResult")
                        val result = PayResult(payResult).resultStatus
                        // Only a result status of "9000" counts as success; every other status
                        // goes to the failure path. A return to the screen may have reported
                        // the server's answer already.
                        runOnUiThread {
                            if (!waitingResult) return@runOnUiThread
                            waitingResult = false
                            if (TextUtils.equals(result, "9000")) {
                                showPaySuccessDialog()
                            } else {
                                onPayFailed()
                            }
                        }
                    }
                }

                "wxPay" -> {
                    wxPay(params)
                }

                else -> Logger.debug("未知的支付方式")
            }
        }
    }

    /**
     * Registers the app id with the WeChat API and sends a PayReq built from the server's signed
     * fields. If payParams is null, it returns without marking a payment as pending.
     */
    fun wxPay(payParamsData: PayParamsData) {
        val params = payParamsData.payParams ?: return
        wxApi = WXAPIFactory.createWXAPI(this, params.appid, false)
        wxApi?.registerApp(params.appid)
        val request = PayReq()
        request.let {
            it.appId = params.appid
            it.partnerId = params.partnerid
            it.prepayId = params.prepayid
            it.packageValue = params.packageStr
            it.nonceStr = params.noncestr
            it.timeStamp = params.timestamp.toString()
            it.sign = params.sign
        }
        waitingResult = true
        wxApi?.sendReq(request)

        // The WeChat callback activity forwards its intent here; only handle it for this request
        SharedIntentState.pendingMessage = wxPayRequestTempId
        // LiveData delivers its current value to a new observer, so the value is cleared first;
        // otherwise an intent left from an earlier payment would be handled at once.
        SharedIntentState.intentLiveData.value = null
        // Drops observers from earlier attempts so that one relayed intent is not handled more
        // than once.
        SharedIntentState.intentLiveData.removeObservers(this)
        SharedIntentState.intentLiveData.observe(this) { intent ->
            if (intent == null) {
                Logger.debugTagged(logTag, "wxIntent changed: is null")
                return@observe
            } else {
                Logger.debugTagged(logTag, "wxIntent changed")
            }
            if (SharedIntentState.pendingMessage != wxPayRequestTempId) {
                return@observe
            }
            // Cleared before dispatch so that a later onRestart query does not report the same
            // payment again.
            waitingResult = false
            wxApi?.handleIntent(intent, wxEventHandler)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.supportActionBar?.title = "确认订单"
        Logger.debugTagged(logTag, "taskAffinity: $taskId")

        // Defaults to 0 when the extra is missing; the pre-order below is always for one unit of
        // this goods id.
        goodsId = intent.getIntExtra("goods_id", 0)
        requestCode = intent.getIntExtra(IntentExtraKey.requestCode.key, -1)

        viewModel.submitOrder(PreOrderInfoData(arrayListOf(OrderItem(goodsId, 1))))
        RecycleViewUtil.setRecycleVertical(binding.goodsCardRV, this)
        viewModel.orderResult.observe(this) {
            if (!it.isSuccess) {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val realPriceFen = it.data?.realPriceFen
            realPriceFen?.run {
                val realPrice = PriceFormatter.formatMoney(this)
                binding.realPriceBottomTV.text = "¥$realPrice"
                binding.realPriceTV.text = "¥$realPrice"
            }
            val totalPriceFen = it.data?.totalPriceFen
            // The discount is the total minus the real price, for example 10000 − 8000 = 2000. It
            // is 0 if either price is missing, and a zero or negative difference hides the coupon
            // line.
            val couponAmountFen =
                if (realPriceFen != null && totalPriceFen != null)
                    totalPriceFen - realPriceFen else 0
            if (couponAmountFen > 0) {
                binding.couponAmountLine.visibility = View.VISIBLE
                binding.couponAmountTV.text = "¥" + PriceFormatter.formatMoney(couponAmountFen)
            } else {
                binding.couponAmountLine.visibility = View.GONE
            }

            totalPriceFen?.run {
                binding.totalPriceLine.visibility = View.VISIBLE
                binding.totalPriceTV.text = "¥" + PriceFormatter.formatMoney(this)
            }

            it.data?.items?.let { data ->
                binding.goodsCardRV.adapter = OrderConfirmCardAdapter(data)
            }
        }

        payMethodRecyclerView = binding.payMethodRV

        // Its result feeds PayMethodsObserver, which fills payMethods and sets the pay-method
        // adapter.
        viewModel.loadPriceInfo()
        viewModel.priceResult.observe(this, PayMethodsObserver(binding.payMethodRV))

        binding.commitTV.setOnClickListener {
            val order = viewModel.orderResult.value?.data
            if (order != null) {
                val adapter = binding.payMethodRV.adapter as? OrderConfirmPayMethodAdapter
                    ?: return@setOnClickListener
                // The bounds check also rejects the -1 that selectedPosition holds before any pay
                // method is chosen.
                if (adapter.selectedPosition > -1 && adapter.selectedPosition < payMethods.size) {
                    val payMethodId = payMethods[adapter.selectedPosition].id
                    if (payMethodId != null) {
                        val data = OrderSubmitReq(
                            items = order.items,
                            promotions = order.promotions,
                            realPriceFen = order.realPriceFen,
                            totalPriceFen = order.totalPriceFen,
                            payMethod = payMethodId
                        )
                        // Cleared so that a failure before doCallPay runs cannot open the detail
                        // screen of an earlier order.
                        orderNo = null
                        viewModel.pay(data, ::doCallPay)
                    }
                }
            }
        }
        // Only failures are shown here; on success the parameters go to doCallPay through the
        // callback passed to pay.
        viewModel.payResult.observe(this) {
            if (!it.isSuccess) {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs when the activity comes back from the stopped state, for example after the payment app
     * closes, and checks the server in case no SDK result has arrived.
     */
    override fun onRestart() {
        super.onRestart()
        Logger.debugTagged(logTag, "onRestart, orderNo:$orderNo , waitingResult:$waitingResult")
        queryPayResult()
    }

    /**
     * Opens the order detail screen with orderNo and requestCode and then closes this screen. With
     * no orderNo it does nothing, so the user stays here.
     */
    fun onPayFailed() {
        orderNo?.run {
            val data = Bundle()
            data.putString("orderNo", this)
            data.putInt(IntentExtraKey.requestCode.key, this@OrderConfirmActivity.requestCode)
            ActivityNavigator.navigateTo(this@OrderConfirmActivity, OrderDetailActivity(), data)
            finish()
        }
    }


    inner class PayMethodsObserver(private val payMethodRV: RecyclerView) :
        Observer<ApiResponse<PayMethodData>> {

        override fun onChanged(response: ApiResponse<PayMethodData>) {
            // Stored before the adapter is built from the same list, keeping the submit button's
            // index lookup in step with what is shown.
            response.data?.let { it.methods?.let { s -> payMethods = s } }
            response.data?.methods?.let {
                // The click callback unchecks the previously selected row and checks the new one,
                // using the view holders that are currently bound at those positions.
                val clickAdapter = OrderConfirmPayMethodAdapter(it) { oldPosition, newPosition ->
                    val oldViewHolder =
                        payMethodRV.findViewHolderForAdapterPosition(oldPosition) as OrderConfirmPayMethodAdapter.CustomViewHolder
                    val newViewHolder =
                        payMethodRV.findViewHolderForAdapterPosition(newPosition) as OrderConfirmPayMethodAdapter.CustomViewHolder
                    oldViewHolder.setChecked(false)
                    newViewHolder.setChecked(true)
                }
                payMethodRV.adapter = clickAdapter
            }
        }
    }
}
