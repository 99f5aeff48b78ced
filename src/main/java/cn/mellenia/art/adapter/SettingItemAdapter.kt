/*
 * Shows a list of SettingSessionItem rows and sends a tap on a row to handleAction. Each bind
 * first sets the icon, title alignment, arrow, subtitle and divider from the item's fields, then
 * sets the click listener. A row's appearance comes only from its own item, because bind sets each
 * of these views on every call.
 */
package cn.mellenia.art.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.action.SettingSessionItem
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.databinding.SettingItemBinding
import cn.mellenia.art.util.GlideUtil

/**
 * 配置项列表数据Adapter
 */
class SettingItemAdapter(
    val dataList: ArrayList<SettingSessionItem>
) : RecyclerView.Adapter<SettingItemAdapter.MyCustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        return MyCustomViewHolder(
            SettingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)

        // A new listener is set on every bind and replaces the one left on a recycled row, so a
        // tap always uses the item bound last.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The row's context goes to handleAction with the item's androidAction and
                // androidDataset.
                handleAction(view.context, data.androidAction, data.androidDataset)
            }
        })
    }

    class MyCustomViewHolder(val binding: SettingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: SettingSessionItem) {
            // A null or empty icon hides the icon and frees its space.
            if (data.icon != null && data.icon != "") {
                binding.iconIV.visibility = View.VISIBLE
                GlideUtil.loadImage(data.icon, binding.iconIV)
            } else {
                binding.iconIV.visibility = View.GONE
            }

            // Only the exact string "center" centres the title. Null or any other value aligns it
            // to the start.
            if (data.align == "center") {
                binding.titleTV.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                binding.titleTV.gravity = Gravity.START
            }

            // A null arrow counts as false. INVISIBLE keeps the arrow's space so row widths
            // stay the same.
            if (data.arrow != true) {
                binding.arrowIV.visibility = View.INVISIBLE
            } else {
                binding.arrowIV.visibility = View.VISIBLE
            }

            binding.titleTV.text = data.title

            // Centred rows never show a subtitle, even when subtitle is set.
            if (data.subtitle != null && data.subtitle != "" && data.align != "center") {
                binding.subtitleTV.visibility = View.VISIBLE
                binding.subtitleTV.text = data.subtitle
            } else {
                binding.subtitleTV.visibility = View.GONE
            }

            // Only an isLast of true hides the divider, and a null counts as false. INVISIBLE
            // keeps the divider's height, so the last row is as tall as the others.
            if (data.isLast == true) {
                binding.lineLL.visibility = View.INVISIBLE
            } else {
                binding.lineLL.visibility = View.VISIBLE
            }
        }
    }
}
