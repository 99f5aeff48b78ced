/*
 * Shows unpaid orders as rows in a RecyclerView, filling each row with the order's seller, image,
 * title, description, prices, status and creation time. onCreateViewHolder inflates a row binding,
 * and onBindViewHolder fills it and attaches click listeners that capture the order object rather
 * than its position. The pay button and the row itself open OrderDetailActivity with the order
 * number under "orderNo". The cancel button asks for confirmation, calls ArtRepository.cancelOrder
 * in a coroutine, and on success removes the order from items and notifies the adapter. items
 * backs getItemCount and is also the list that cancellation changes, so the two stay in step.
 */
package cn.mellenia.art.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.databinding.MyOrderUnpayItemBinding
import cn.mellenia.art.model.OrderData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.activity.OrderDetailActivity
import cn.mellenia.art.util.GlideUtil

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MyOrderUnpayItemAdapter(dataList: ArrayList<OrderData.OrderInfo>) :
    RecyclerView.Adapter<MyOrderUnpayItemAdapter.MyCustomViewHolder>() {
    /**
     * This is the caller's list itself, not a copy, so changes made to it elsewhere without a
     * notify call leave the adapter out of step.
     */
    val items = dataList

    inner class MyCustomViewHolder(val binding: MyOrderUnpayItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: OrderData.OrderInfo) {
            binding.sellerTV.text = data.seller

            val mainImg = data.mainImg
            // Glide is only asked to load when a main image exists; otherwise the image view is left
            // as it is.
            if (mainImg != null) {
                GlideUtil.loadImage(mainImg, binding.mainImgView)
            }
            binding.titleTV.text = data.title
            binding.descTV.text = data.desc
            binding.totalPriceTV.text = data.priceTotalStr
            binding.realPayTV.text = data.priceRealStr
            binding.statusTV.text = data.statusStr
            binding.timeTV.text = "下单时间: ${data.createTime}"
        }
    }

    /**
     * Does the same as OpenOrderDetailRootListener: it passes order_no, which may be null, to the
     * detail screen.
     */
    inner class OpenOrderDetailListener(
        private val orderInfo: OrderData.OrderInfo,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putString("orderNo", orderInfo.order_no)
            ActivityNavigator.startActivity(view.context, OrderDetailActivity(), bundle)
        }
    }

    inner class OpenOrderDetailRootListener(
        private val orderInfo: OrderData.OrderInfo,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putString("orderNo", orderInfo.order_no)
            ActivityNavigator.startActivity(view.context, OrderDetailActivity(), bundle)
        }
    }

    inner class CancelOrderListener(
        private val orderInfo: OrderData.OrderInfo,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val orderNo = orderInfo.order_no
            // A null order number stops here with a toast, before any dialog or network call.
            if (orderNo == null) {
                Toast.makeText(view.context, "订单号为空，请重新下单", Toast.LENGTH_SHORT).show()
                return
            }
            MaterialAlertDialogBuilder(view.context)
                .setTitle("取消订单")
                .setMessage("确认取消订单吗")
                .setNegativeButton("暂不取消", null)
                .setPositiveButton("确定取消") { dialog, which ->
                    MainScope().launch {
                        // A new repository is created for each confirmed cancellation.
                        val repository = ArtRepository()
                        val result = repository.cancelOrder(orderNo)
                        if (result.isSuccess()) {
                            Toast.makeText(view.context, "取消成功", Toast.LENGTH_SHORT).show()
                            // Posting queues the list change on the view's message queue.
                            view.post {
                                // The row is looked up again, as the list may have changed since
                                // it was bound.
                                val index = items.indexOf(orderInfo)
                                // Example: with items [A, B, C], cancelling B finds index 1, and
                                // removeAt moves C to index 1. notifyItemRemoved(1) then updates
                                // only that row. An order that is already gone gives -1 and is
                                // skipped.
                                if (index >= 0) {
                                    items.removeAt(index)
                                    notifyItemRemoved(index) // 局部刷新
                                }
                            }
                        } else {
                            // On failure, the repository's message is shown and the list is left
                            // unchanged.
                            Toast.makeText(view.context, result.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                .show()
        }
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val orderInfo = items[position]
        holder.bind(orderInfo)
        // New listeners are attached on every bind, so a recycled holder never keeps the listeners
        // of the order it showed before.
        holder.binding.cancelBtn.setOnClickListener(CancelOrderListener(orderInfo))
        holder.binding.payBtn.setOnClickListener(OpenOrderDetailListener(orderInfo))
        holder.binding.root.setOnClickListener(OpenOrderDetailRootListener(orderInfo))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = MyOrderUnpayItemBinding.inflate(inflater, parent, false)
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // This reads items directly, so after removeAt the count is already smaller when
        // notifyItemRemoved runs.
        return items.size
    }
}
