/*
 * Shows a list of AvailableCouponData coupons, one card per item, through view binding. Each bind
 * copies the face value, minimum price, title, usage and validity text onto the card. It also
 * attaches a CouponClickListener, so tapping a card runs that coupon's action.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyCouponItemBinding
import cn.mellenia.art.model.AvailableCouponData

class MyCouponItemAdapter(val dataList: ArrayList<AvailableCouponData.CouponItem>): RecyclerView.Adapter<MyCouponItemAdapter.MyCustomViewHolder>() {

    // 创建自定义的ViewHolder，持有binding对象
    inner class MyCustomViewHolder(val binding: MyCouponItemBinding) : RecyclerView.ViewHolder(binding.root)

    // 创建ViewHolder的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        // 使用binding类的inflate方法来创建binding对象
        val binding = MyCouponItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyCustomViewHolder(binding)
    }

    // 绑定数据到ViewHolder的方法
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.binding.faceValueTV.text = item.faceValueStr
        holder.binding.minPriceTV.text = item.minPriceStr
        holder.binding.titleTV.text = item.title
        holder.binding.userForTV.text = item.useFor
        holder.binding.deadlineTV.text = item.validTimeStr
        // A new listener is set on each bind because a recycled card would otherwise still act for
        // the coupon it showed before.
        holder.binding.root.setOnClickListener(CouponClickListener(item))
    }

    // 获取数据集大小的方法
    override fun getItemCount(): Int {
        return dataList.size
    }
}
