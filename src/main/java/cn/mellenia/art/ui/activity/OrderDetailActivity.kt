/*
 * Shows one order's details, prices, pay methods and a payment countdown, and runs payment through
 * WeChat Pay or Alipay. After each payment it asks the server for the order status to confirm the
 * result. onCreate reads the intent extras, observes the view model's detail, fee, summary and pay
 * results, and can start a payment at once from a parcelled PayOrder. The commit button asks the
 * view model to pay and passes the returned parameters to doCallPay, which picks a path by
 * payMethod. waitingResult is shared by both payment paths, onRestart and queryOrderStatus, so
 * that a payment's own result and a return to the screen do not both confirm it.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.R
import cn.mellenia.art.action.DialogConfig
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.PayResult
import cn.mellenia.art.adapter.OrderConfirmPayMethodAdapter
import cn.mellenia.art.adapter.OrderDetailCardAdapter
import cn.mellenia.art.databinding.ActivityOrderDetailBinding
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.WxPayParam
import cn.mellenia.art.entity.PayOrder
import cn.mellenia.art.payresult.PayResultNavigator
import cn.mellenia.art.payresult.SharedIntentState
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.dialog.SimpleDialogFragment
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PriceFormatter
import cn.mellenia.art.util.TimeFormatter
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.OrderDetailVM
import com.alipay.sdk.app.PayTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OrderDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderDetailBinding

    private val viewModel: OrderDetailVM by viewModels()
    /**
     * Holds the API created in startWxPay, so the live-data observer can later hand the returned
     * intent to wxResponseHandler.
     */
    var wxApi: IWXAPI? = null
    /**
     * Set when a WeChat request is sent or an Alipay task starts. It is cleared by
     * queryOrderStatus or by the WeChat intent observer, whichever runs first.
     */
    var waitingResult = false

    /**
     * These come from the intent and are used only on first creation, in the lifecycleScope block
     * at the end of onCreate.
     */
    var payImmediately = false
    var orderPayParams: PayOrder? = null
    var defaultPayMethod: String? = null
    var countDownTimer: CountDownTimer? = null

    /**
     * Defaults to -1 when the extra is absent. PayResultNavigator uses it for both the success
     * message and the result handling.
     */
    var requestCode = -1

    override fun onBackPressed() {
        if (showLeaveConfirmDialog()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = "订单详情"
        // orderNo may be null. loadOrderData then skips the detail request, and the commit button
        // shows "订单号不能为空" instead of paying.
        viewModel.orderNo = intent.getStringExtra("orderNo")
        requestCode = intent.getIntExtra(IntentExtraKey.requestCode.key, -1)
        defaultPayMethod = intent.getStringExtra(IntentExtraKey.defaultPayMethod.key)
        payImmediately = intent.getBooleanExtra(IntentExtraKey.payImmediately.key, false)
        orderPayParams =
            intent.getParcelableExtra<PayOrder>(IntentExtraKey.orderPayParamsPcb.key)
        // onResume calls this again, so a fresh start requests the detail and the fees twice.
        loadOrderData()
        RecycleViewUtil.setRecycleVertical(binding.goodsCardRV, this)
        viewModel.detailResult.observe(this) { result ->
            if (!result.isSuccess) {
                Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show()
                return@observe
            }
            val order = result.data?.order
            if (order == null) {
                Toast.makeText(this, "订单信息为空", Toast.LENGTH_SHORT).show()
                return@observe
            }
            // Every successful detail load re-checks the countdown. refreshCountdown itself keeps
            // a running timer from restarting.
            refreshCountdownOnMain()
            val realPriceFen = order.realPriceFen
            if (realPriceFen != null) {
                val realPrice = PriceFormatter.formatMoney(realPriceFen)
                binding.realPriceBottomTV.text = "¥$realPrice"
                binding.realPriceTV.text = "¥$realPrice"
            }
            // The discount is totalPriceFen minus realPriceFen, for example 10000 − 8000 = 2000
            // fen. The discount line appears only when this is positive; if either price is null
            // the discount is 0 and the line is hidden.
            val totalPriceFen = order.totalPriceFen
            //总金额
            val couponAmountFen =
                if (realPriceFen != null && totalPriceFen != null) totalPriceFen - realPriceFen else 0
            //优惠的金额
            if (couponAmountFen > 0) {
                binding.couponAmountLine.visibility = View.VISIBLE
                binding.couponAmountTV.text = "¥${PriceFormatter.formatMoney(couponAmountFen)}"
            } else {
                binding.couponAmountLine.visibility = View.GONE
            }
            // A null total leaves totalPriceLine as it was; it is never hidden here.
            if (totalPriceFen != null) {
                binding.totalPriceLine.visibility = View.VISIBLE
                binding.totalPriceTV.text = "¥${PriceFormatter.formatMoney(totalPriceFen)}"
            }

            // Only the "unpaid" status shows the pay block and the bottom bar. Every other status,
            // or a null one, hides them.
            if (order.orderStatusKey == "unpaid") {
                binding.bottomBlockCL.visibility = View.VISIBLE
                binding.payBlockCV.visibility = View.VISIBLE
            } else {
                binding.bottomBlockCL.visibility = View.GONE
                binding.payBlockCV.visibility = View.GONE
            }
            binding.titleTV.text = "订单信息 (${order.orderItems?.size})"
            binding.orderNoTV.text = "订单编号: ${order.orderNo}"
            binding.orderCreateTimeTV.text = "下单时间: ${order.createTime}"

            order.orderItems?.let {
                binding.goodsCardRV.adapter = OrderDetailCardAdapter(it)
            }
        }

        // The methods list is stored in viewModel.items because the commit button looks up the
        // chosen method there by the adapter's selectedPosition.
        viewModel.feeResult.observe(this) { result ->
            result.data?.let { response ->
                response.methods?.let { methods ->
                    viewModel.items = methods
                    binding.payMethodRV.apply {
                        adapter = OrderConfirmPayMethodAdapter(methods, defaultPayMethod) { a, b ->
                            val oldHolder = binding.payMethodRV.findViewHolderForAdapterPosition(a)
                            val newHolder = binding.payMethodRV.findViewHolderForAdapterPosition(b)
                            oldHolder as OrderConfirmPayMethodAdapter.CustomViewHolder
                            newHolder as OrderConfirmPayMethodAdapter.CustomViewHolder
                            oldHolder.setChecked(false)
                            newHolder.setChecked(true)
                        }
                    }
                }
            }
        }

        // Clicks do nothing until a detail result is cached and the pay-method adapter exists.
        // selectedPosition must also lie within viewModel.items.
        binding.commitTV.setOnClickListener {
            val metadata = viewModel.detailResult.value?.data
            if (metadata != null) {
                val adapter = (binding.payMethodRV.adapter as? OrderConfirmPayMethodAdapter)
                    ?: return@setOnClickListener
                if (adapter.selectedPosition > -1 && adapter.selectedPosition < viewModel.items.size) {
                    val method = viewModel.items[adapter.selectedPosition]
                    val payMethod = method.id
                    if (payMethod != null) {
                        viewModel.orderNo?.let { orderNo ->
                            viewModel.pay(
                                orderNo,
                                payMethod,
                            ) {
                                // The pay callback's parameters go to doCallPay, which returns at
                                // once on null.
                                doCallPay(it)
                            }
                        } ?: run {
                            Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        //如果是需要立即支付
        lifecycleScope.launch {
            // The savedInstanceState check keeps a recreated activity, for example after rotation,
            // from starting the same payment again.
            if (payImmediately && savedInstanceState == null) {
                Logger.debugTagged(logTag, "需要立即支付")
                startPayment(orderPayParams)
            }
        }

        viewModel.loadSummary()
        // A new summary may change whether the timer card shows, so the countdown is refreshed
        // each time it arrives.
        viewModel.summary.observe(this) { summary ->
            refreshCountdownOnMain()
        }
        // Failures show the server message. Success needs nothing here, because the payment
        // continues through the callback passed to viewModel.pay.
        viewModel.payResult.observe(this) { result ->
            if (!result.isSuccess) {
                Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
        }
    }

    fun refreshCountdownOnMain() {
        // Observers already run on the main thread, where runOnUiThread runs the block at once.
        runOnUiThread {
            refreshCountdown()
        }
    }

    /**
     * The string payMethod picks the SDK. An unknown value is only logged.
     */
    private fun doCallPay(param: PayParamsData?) {
        if (param == null) return
        when (param.payMethod) {
            "wxPay" -> {
                startWxPay(param)
            }

            "aliPay" -> {
                // 支付宝支付会阻塞当前线程，放到后台协程中执行
                GlobalScope.launch {
                    // Setting the flag before the blocking payV2 call means that whichever comes
                    // first does the server check: a return to this screen or the Alipay result.
                    waitingResult = true
                    val payTask = PayTask(this@OrderDetailActivity)
                    val result: MutableMap<String?, String?>? = payTask.payV2(param.body, true)
                    Logger.debug("result: ${result?.toString()}")
                    // PayResult wraps the returned map, and only its resultStatus is used below.
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    runOnUiThread {
                        // queryOrderStatus asks the server only if no return to the screen has
                        // asked already, and clears the flag so a later onRestart does not ask.
                        // "9000" is taken as success; either way the order is confirmed against
                        // the server status, which decides between onPaySuccess and "未支付".
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 判断resultStatus 为9000则代表支付成功，以服务端订单状态为准
                            queryOrderStatus()
                        } else {
                            // 判断resultStatus 为非9000则代表可能支付失败，以服务端订单状态为准
                            queryOrderStatus()
                        }
                    }
                }
            }

            else -> {
                Logger.debug("未知的支付方式")
            }
        }
    }

    /**
     * Only goes to the server while a payment started here is still outstanding; onRestart calls
     * this on every return, so without the flag each restart would query the order. The Alipay
     * answer comes through here too, so it and a return to the screen ask only once between them.
     */
    fun queryOrderStatus() {
        if (!waitingResult) return
        waitingResult = false
        checkOrderPaidOnServer()
    }

    private fun checkOrderPaidOnServer() {
        viewModel.orderNo?.let { orderNo ->
            lifecycleScope.launchWhenResumed {
                val repository: ArtRepository = ArtRepository()
                val response = repository.getOrderDetail(orderNo)
                if (!response.isSuccess) {
                    Toast.makeText(this@OrderDetailActivity, response.msg, Toast.LENGTH_SHORT)
                        .show()
                }
                val data = response.data
                if (data != null) {
                    val order = data.order
                    if (order != null) {
                        // Any of these four statuses counts as paid and opens the success dialog.
                        // Any other status shows "未支付". A null data or order shows nothing.
                        if (order.orderStatusKey in listOf(
                                "paid",
                                "delivered",
                                "received",
                                "finished"
                            )
                        ) {
                            onPaySuccess()
                        } else {
                            Toast.makeText(this@OrderDetailActivity, "未支付", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns before setting waitingResult when payParams is null. Otherwise it creates and
     * registers an API for the given appid on every call. The timestamp is sent as a string.
     */
    fun startWxPay(param: PayParamsData) {
        val wxPayData = param.payParams ?: return
        val api = WXAPIFactory.createWXAPI(this, wxPayData.appid, false)
        wxApi = api
        api.registerApp(wxPayData.appid)
        val request = PayReq()
        request.appId = wxPayData.appid
        request.partnerId = wxPayData.partnerid
        request.prepayId = wxPayData.prepayid
        request.packageValue = wxPayData.packageStr
        request.nonceStr = wxPayData.noncestr
        request.timeStamp = wxPayData.timestamp.toString()
        request.sign = wxPayData.sign
        waitingResult = true
        api.sendReq(request)
        // The marker is set and the live data is reset to null before observing. Because LiveData
        // replays its latest value to a new observer, this observer first sees null rather than an
        // older intent, and the removed observers cannot fire twice.
        SharedIntentState.pendingMessage = wxPayRequestTempId
        SharedIntentState.intentLiveData.value = null
        SharedIntentState.intentLiveData.removeObservers(this)
        SharedIntentState.intentLiveData.observe(this) { wxIntent ->
            if (wxIntent == null) {
                Logger.debugTagged(logTag, "wxIntent changed: is null")
                return@observe
            }
            Logger.debugTagged(logTag, "wxIntent changed")
            if (SharedIntentState.pendingMessage != wxPayRequestTempId) {
                //判断标记
                return@observe
            }
            // Clearing the flag before handling the intent keeps onRestart's queryOrderStatus from
            // checking the server a second time for this payment.
            waitingResult = false
            wxApi?.handleIntent(wxIntent, wxResponseHandler)
        }
    }

    /**
     * When the success dialog is dismissed, an Intent carrying selectedItemId 1 goes to
     * PayResultNavigator with RESULT_OK, and then the activity finishes.
     */
    private fun onPaySuccess() {
        val dialog = SimpleDialogFragment(
            DialogConfig("支付成功", PayResultNavigator.getPayResultMessage(requestCode))
        )
        dialog.dismissCallback = {
            val data = Intent()
            data.putExtra("selectedItemId", 1)
            PayResultNavigator.handlePayResult(this@OrderDetailActivity, requestCode, RESULT_OK, data)
            finish()
        }
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * errCode is mapped to a string resource. Only ERR_OK goes on to the server check; every other
     * code shows the mapped message as a toast.
     */
    private val wxResponseHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
            Logger.debugTagged(logTag, "onReq")
        }

        override fun onResp(resp: BaseResp?) {
            Logger.debugTagged(logTag, "onResp")
            resp?.let { res ->
                val result = when (res.errCode) {
                    BaseResp.ErrCode.ERR_OK -> R.string.errcode_success
                    BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.errcode_cancel
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> R.string.errcode_deny
                    BaseResp.ErrCode.ERR_UNSUPPORT -> R.string.errcode_unsupported
                    else -> R.string.errcode_unknown
                }
                // This check only logs and does not change the flow.
                if (SharedIntentState.pendingMessage == wxPayRequestTempId) {
                    Logger.debugTagged(logTag, "WxPayData.requestId == wxPayRequestTempId ")
                }
                Logger.debugTagged(logTag, "result:${result}, code:${res.errCode},transaction:${res.transaction}, curPrepayId:$wxPayRequestTempId")
                if (res.errCode == BaseResp.ErrCode.ERR_OK) {
                    checkOrderPaidOnServer()
                } else {
                    Toast.makeText(this@OrderDetailActivity, getString(result), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        Logger.debugTagged(logTag, "onRestart, orderNo:${viewModel.orderNo} , waitingResult:$waitingResult")
        // Waits for resume, so a result intent that the observer takes at start goes first and
        // turns this fallback off.
        lifecycleScope.launchWhenResumed { queryOrderStatus() }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning false while the leave dialog is shown stops the up navigation; the dialog's
        // buttons decide what happens next.
        if (showLeaveConfirmDialog()) return false
        return super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the detail and the fees, for example after returning from a payment
        // app.
        loadOrderData()
    }

    /**
     * 加载订单数据和费用信息
     */
    fun loadOrderData() {
        // With no orderNo only the fees are loaded.
        viewModel.orderNo?.let {
            viewModel.loadDetail(it)
        }
        viewModel.loadFee()
    }

    /**
     * Converts a parcelled PayOrder into the same PayParamsData that the commit path uses. A null
     * order becomes a null parameter, which doCallPay ignores. A null payParams gives a null
     * wxPayData, so the WeChat path stops in startWxPay.
     */
    private fun startPayment(param: PayOrder?) {
        val wxPayData = param?.payParams?.let {
            WxPayParam(
                it.appid,
                it.partnerid,
                it.prepayid,
                it.packageStr,
                it.timestamp,
                it.noncestr,
                it.sign
            )
        }
        doCallPay(
            param?.let {
                PayParamsData(
                    it.need_pay,
                    it.payMethod,
                    it.orderNo,
                    it.body,
                    wxPayData
                )
            }
        )
    }

    fun refreshCountdown() {
        val countDown = viewModel.summary.value
        val payable = viewModel.payable
        // The timer card shows only when payable is true and the summary says show; otherwise
        // loaded is reset so a later visible state starts a fresh timer.
        if (payable != true || countDown == null || countDown.show != true) {
            binding.timerCV.visibility = View.GONE
            viewModel.loaded = false
            return
        }
        // Both the detail and summary observers call this; loaded keeps a repeat call from
        // restarting a running timer.
        if (viewModel.loaded && countDownTimer != null) return
        binding.timerCV.visibility = View.VISIBLE
        viewModel.loaded = true
        countDownTimer?.cancel()
        // The tick interval defaults to 1000 ms and is raised to at least 500, so 200 becomes 500.
        // The total length comes from internalMS and defaults to 0, in which case the timer
        // finishes almost at once and hides the card.
        var ms = countDown.ms ?: 1000L
        if (ms < 500) ms = 500L
        countDownTimer = object : CountDownTimer(
            countDown.internalMS ?: 0L,
            ms
        ) {
            override fun onTick(millisUntilFinished: Long) {
                MainScope().launch {
                    runOnUiThread {
                        // Integer division drops the fraction of a second, so 65500 ms shows as 65
                        // seconds.
                        val sec = (millisUntilFinished / 1000L).toInt()
                        binding.timerTV.text = "${countDown.title}${TimeFormatter.formatSeconds(sec)}"
                    }
                }
            }

            // Finishing resets loaded, so a later refresh with a still-visible summary starts a
            // new timer.
            override fun onFinish() {
                MainScope().launch {
                    runOnUiThread {
                        binding.timerCV.visibility = View.GONE
                        viewModel.loaded = false
                    }
                }
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled and dropped, so no further tick writes to the binding of a
        // destroyed activity.
        runOnUiThread {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Returns true only when it has shown the dialog, which tells callers to stop their own back
     * or up handling. That happens only when payable is true and the address config says show. The
     * positive button just closes the dialog; the negative one finishes the activity.
     */
    fun showLeaveConfirmDialog(): Boolean {
        val payable = viewModel.payable
        if (payable != true) return false
        val address = viewModel.address
        if (address == null || address.show != true) return false
        MaterialAlertDialogBuilder(this)
            .setTitle(address.title)
            .setMessage(address.msg)
            .setPositiveButton(address.posBtn ?: "我再想想") { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(address.negBtn ?: "退出") { _, _ ->
                finish()
            }
            .setCancelable(address.cancelable ?: true)
            .show()
        return true
    }

    val logTag = "OrderDetailActivity"
    /**
     * A fixed marker string stored in SharedIntentState.pendingMessage, so the WeChat observer
     * handles only intents that arrive while this screen's request is the pending one.
     */
    var wxPayRequestTempId: String = "OrderDetailActivity_random"
}
