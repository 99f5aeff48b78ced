/*
 * Lists orders as cards showing the seller, main image, title, description, total and paid prices,
 * and status. Tapping a card opens OrderDetailActivity for that order. onBindViewHolder fills the
 * card through bind. It then sets a click listener that captures the order at that position and
 * passes only its order number on.
 */
package cn.mellenia.art.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyOrderCancelItemBinding
import cn.mellenia.art.model.OrderData.OrderInfo
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.OrderDetailActivity
import cn.mellenia.art.util.GlideUtil

class MyOrderCancelItemAdapter(val dataList: ArrayList<OrderInfo>) :
    RecyclerView.Adapter<MyOrderCancelItemAdapter.MyCustomViewHolder>() {


    // 创建 ViewHolder 实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding =
            MyOrderCancelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyCustomViewHolder(binding)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
        // Each bind replaces the previous listener, so a recycled card opens the order it now
        // shows and not the one it showed before.
        holder.binding.root.setOnClickListener { view ->
            val bundle = Bundle()
            // The order number travels under the key "orderNo", and the receiving screen can read
            // it back only with that exact key.
            bundle.putString("orderNo", item.order_no)
            ActivityNavigator.startActivity(view.context, OrderDetailActivity(), bundle)
        }

    }

    // 获取列表项数量
    override fun getItemCount(): Int = dataList.size

    inner class MyCustomViewHolder(val binding: MyOrderCancelItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // 绑定数据到 UI 控件
        fun bind(
            order: OrderInfo
        ) {
            binding.sellerTV.text = order.seller
            // The image is loaded only when mainImg is non-null. Otherwise the image view is
            // left as it was.
            order.mainImg?.let {
                GlideUtil.loadImage(it, binding.mainImgView)
            }
            binding.titleTV.text = order.title
            binding.descTV.text = order.desc
            // Prices and status arrive as ready-made strings and are shown without any formatting
            // here.
            binding.totalPriceTV.text = order.priceTotalStr
            binding.realPayTV.text = order.priceRealStr
            binding.statusTV.text = order.statusStr
        }
    }
}
