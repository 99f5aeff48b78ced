/*
 * Confirms an order for a single goods item. On create it asks the view model to price a one-item
 * order and fetches the payment methods, then shows the real, total and discount amounts. On
 * commit it builds a submit request from the priced order and the chosen method. A successful pay
 * response is packed into a bundle for the order detail screen, which is told to pay immediately,
 * and this screen then finishes. Back and up navigation first offer a leave dialog when the view
 * model's notice asks for one.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.adapter.OrderConfirmCardAdapter
import cn.mellenia.art.adapter.OrderConfirmPayMethodAdapter
import cn.mellenia.art.adapter.OrderConfirmPayMethodAdapter.CustomViewHolder
import cn.mellenia.art.databinding.ActivityOrderConfirmBinding
import cn.mellenia.art.model.OrderItem
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.entity.PayOrder
import cn.mellenia.art.entity.WxPayParams
import cn.mellenia.art.request.OrderSubmitReq
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PriceFormatter
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.OrderConfirmViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tencent.mm.opensdk.openapi.IWXAPI

class OrderConfirmActivity2 : BaseActivity() {
    var wxApi: IWXAPI? = null
    var orderNo:String? = null

    lateinit var binding: ActivityOrderConfirmBinding
    val TAG = "OrderConfirmActivity2"
    private val viewModel: OrderConfirmViewModel by viewModels()
    /**
     * Replaced by the list that priceResult last delivered. The commit handler indexes it with the
     * adapter's selectedPosition, so both must come from the same list.
     */
    var payMethods = arrayListOf<PayMethodData.PayMethod>()
    private var goodsId=0
    /**
     * Stays -1 when the launching intent carries none, and is forwarded unchanged to the order
     * detail screen.
     */
    var requestCode = -1
    /**
     * Does nothing when the response has no orderNo, so the user stays here. Otherwise the
     * server's WeChat fields are copied one by one into WxPayParams (or left null) and wrapped in
     * a PayOrder for the detail screen.
     */
    fun jumpToOrderDetail(payParams: PayParamsData) {
        val orderNo1 = payParams.orderNo
        if (orderNo1 != null) {
            val bundle = Bundle().apply {
                putString("orderNo", orderNo1)
                putString(IntentExtraKey.defaultPayMethod.key, payParams.payMethod)
                putInt(IntentExtraKey.requestCode.key, requestCode)
                putBoolean(IntentExtraKey.payImmediately.key, true)
                val p = payParams.payParams
                val payParamsDto = if (p != null) {
                    WxPayParams(
                        p.appid,
                        p.partnerid,
                        p.prepayid,
                        p.packageStr,
                        p.timestamp,
                        p.noncestr,
                        p.sign
                    )
                } else null
                val payParams1 = PayOrder(
                    payParams.need_pay,
                    payParams.payMethod,
                    payParams.orderNo,
                    payParams.body,
                    payParamsDto
                )
                putParcelable(IntentExtraKey.orderPayParamsPcb.key, payParams1)
            }
            // overridePendingTransition(0, 0) drops the switch animation. finish() removes this
            // screen, so going back from the detail screen does not return to the confirmation.
            ActivityNavigator.start(this, OrderDetailActivity(), bundle)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    // Shows the leave-confirmation dialog when the notice asks for it; returns whether it was shown.
    fun showExitDialog() = viewModel.order?.takeIf { it.show == true }?.let { notice ->
        MaterialAlertDialogBuilder(this)
            .setTitle(notice.title)
            .setMessage(notice.msg)
            .setPositiveButton(notice.posBtn ?: "我再想想") { dialog, p1 ->
                dialog.dismiss()
            }
            .setNegativeButton(notice.negBtn ?: "退出") { dialog, p1 -> finish() }
            .setCancelable(notice.cancelable ?: true)
            .show()
    } != null

    /**
     * While the dialog is shown the back press is consumed; leaving then happens only through the
     * dialog's negative button.
     */
    override fun onBackPressed() {
        if (showExitDialog()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply { title = "确认订单" }
        Logger.debugTagged(TAG, "taskAffinity: $taskId")
        // A missing extra gives 0, and that id is still sent for pricing.
        goodsId = intent.getIntExtra("goods_id",0);
        requestCode = intent.getIntExtra(IntentExtraKey.requestCode.key, -1)
        //初始化订单数据
        viewModel.submitOrder(
            PreOrderInfoData(
                items = arrayListOf(
                    OrderItem(
                        goods_id = goodsId,
                        quantity = 1,
                        goodsType = "1"
                    )
                )
            )
        )
        RecycleViewUtil.setRecycleVertical(binding.goodsCardRV, this)
        viewModel.orderResult.observe(this) {
            if (it.isSuccess())
                it.data.apply {
                    // The amounts are in fen, and the same formatted real price fills both the
                    // header and the bottom bar.
                    this?.realPriceFen?.let { realPrice ->
                        val formatedRealPrice = PriceFormatter.formatMoney(realPrice)
                        binding.apply {
                            realPriceBottomTV.text = "¥$formatedRealPrice"
                            realPriceTV.text = "¥$formatedRealPrice"
                        }
                    }
                    val realPriceInt = this?.realPriceFen
                    val totalPriceInt = this?.totalPriceFen
                    // The discount is total minus real, for example 5000 − 4200 = 800 fen shown as
                    // the coupon line. If either price is missing it is 0, and the line is hidden.
                    val couponAmount =
                        if (realPriceInt != null && totalPriceInt != null) totalPriceInt - realPriceInt else 0
                    if (couponAmount > 0) {
                        binding.apply {
                            couponAmountLine.visibility = View.VISIBLE
                            couponAmountTV.text = "¥${PriceFormatter.formatMoney(couponAmount)}"
                        }
                    } else {
                        binding.couponAmountLine.visibility = View.GONE
                    }
                    // This line is only ever made visible here; when the total is missing it keeps
                    // whatever visibility the layout gave it.
                    if (totalPriceInt != null) {
                        binding.apply {
                            totalPriceLine.visibility = View.VISIBLE
                            totalPriceTV.text = "¥${PriceFormatter.formatMoney(totalPriceInt)}"
                        }
                    }
                    val items = this?.items
                    if (items != null) {
                        // Each successful emission replaces the adapter with a fresh one.
                        binding.goodsCardRV.adapter = OrderConfirmCardAdapter(items)
                    }
                }
            else Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
        }
        val payMethodRV = binding.payMethodRV
        viewModel.loadPriceInfo()
        viewModel.priceResult.observe(this) {
            it.data?.methods?.let { methods ->
                payMethods = methods
                // The adapter reports the previous and the new position. Only those two rows are
                // toggled, so exactly one row shows as checked.
                payMethodRV.adapter = OrderConfirmPayMethodAdapter(
                    dataList = methods
                ) { form, to ->
                    // Uncheck the previously selected item and check the new one
                    val formItem =
                        payMethodRV.findViewHolderForAdapterPosition(form) as CustomViewHolder
                    val toItem = payMethodRV.findViewHolderForAdapterPosition(to) as CustomViewHolder
                    formItem.setChecked(false)
                    toItem.setChecked(true)
                }
            }
        }
        // Nothing happens until orderResult holds data and the method list has an
        // OrderConfirmPayMethodAdapter. Tapping earlier is silently ignored.
        binding.commitTV.setOnClickListener {
            val response = viewModel.orderResult.value
            response?.data?.let { data ->
                val selectedPayMethod = payMethodRV.adapter as? OrderConfirmPayMethodAdapter ?: return@let
                // A position of -1, or one beyond the list (for example 3 with three methods),
                // means no valid choice. The user is asked to pick a method.
                if (selectedPayMethod.selectedPosition < 0 || selectedPayMethod.selectedPosition >= payMethods.size) {
                    Logger.debugTagged(TAG, "请选择支付方式")
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
                } else {
                    val payMethod = payMethods[selectedPayMethod.selectedPosition].id
                    if (payMethod == null) {
                        Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
                        return@let
                    }
                    // The prices and promotions are sent back exactly as the server quoted them,
                    // together with the chosen method id.
                    val req = OrderSubmitReq(
                        items = data.items,
                        promotions = data.promotions,
                        realPriceFen = data.realPriceFen,
                        totalPriceFen = data.totalPriceFen,
                        payMethod = payMethod
                    )
                    // A null result leaves the user here. Failure messages reach the user through
                    // the payResult observer below.
                    viewModel.pay(req){
                        if (it!=null)
                            jumpToOrderDetail(it)
                    }
                }
            }
        }
        viewModel.loadOrder()
        viewModel.payResult.observe(this) {
            if (!it.isSuccess()) Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returning false while the dialog is shown stops up navigation. The dialog buttons then
     * decide whether the screen closes.
     */
    override fun onSupportNavigateUp(): Boolean = if (showExitDialog()) false
    else super.onSupportNavigateUp()
}
