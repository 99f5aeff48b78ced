/*
 * Shows notices as cards with a category header, a time, an optional image, a title, a description
 * and an action button. onBindViewHolder first fills the card through the holder's bind. It then
 * sets click listeners that pass the notice's androidPage and androidDataset to
 * PageRouter.openPage. Every view that depends on optional data is set in both branches, so a
 * recycled card does not keep an earlier notice's icon, image or click handler.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.PageRouter
import cn.mellenia.art.databinding.MyNoticeItemBinding
import cn.mellenia.art.model.ServiceNoticeData.Notice
import cn.mellenia.art.util.GlideUtil

/**
 * 通知列表适配器
 */
class MyNoticeItemAdapter(val dataList: ArrayList<Notice>) : RecyclerView.Adapter<MyNoticeItemAdapter.MyCustomViewHolder>() {


    // 创建 ViewHolder 实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding =
            MyNoticeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyCustomViewHolder(binding)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
        val binding = holder.binding
        binding.apply {
            // The button always opens the notice's page. The card body does so only when
            // bodyClickable is true. Both listeners capture the notice at this position.
            btnTV.setOnClickListener { view ->
                PageRouter.openPage(view.context,data.androidPage,data.androidDataset)
            }
            // Comparing with true makes a null bodyClickable act like false, so the body is
            // clickable only when the flag is explicitly true.
            if (data.bodyClickable == true) {
                containerCV.setOnClickListener { view ->
                    PageRouter.openPage(view.context,data.androidPage,data.androidDataset)
                }
            } else {
                // Clearing the listener matters when cards are recycled. A card reused from a
                // clickable notice would otherwise still open that notice's page.
                containerCV.setOnClickListener(null)
            }
        }
    }


    // 获取列表项数量
    override fun getItemCount(): Int = dataList.size

    inner class MyCustomViewHolder(val binding: MyNoticeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // 绑定数据到 UI 控件
        fun bind(data: Notice) {
            binding.categoryTV.text = data.categoryName
            binding.categoryIcon.apply {
                val icon = data.categoryIcon
                // An empty icon string falls back to the bundled logo just as null does, so the
                // view never keeps a previous notice's icon.
                if (icon != null && icon.isNotEmpty()) {
                    GlideUtil.loadImage(icon,this)
                } else {
                    setImageResource(R.drawable.logo_400)
                }
            }
            binding.timeTV.text = data.timeStr

            binding.imgIV.apply {
                val imgUrl=data.imgUrl
                // The view is made visible again before loading because this holder may have been
                // hidden for an earlier notice that had no image.
                if (imgUrl!=null && imgUrl.isNotEmpty()) {
                    visibility = View.VISIBLE
                    GlideUtil.loadImage(imgUrl,this)
                } else {
                    visibility = View.GONE
                }
            }
            binding.titleTV.text = data.title;
            binding.descTV.text = data.desc;
            binding.btnTV.text = data.btnText
        }
    }
}
