/*
 * Shows a list of plain strings as a grid of text cells, one cell per string.
 * MyLessonSelectItemAdapter builds the strings for each lesson card and hands them here to fill
 * that card's nested two-column grid.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyLessonItemInfoBinding

/**
 * 我的课程列表信息适配器
 */
class MyLessonItemGridAdapter(val dataList: ArrayList<String>) :
    RecyclerView.Adapter<MyLessonItemGridAdapter.MyViewHolder>() {

    // 创建 ViewHolder 实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            MyLessonItemInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // dataList is read on every bind and count, so any change to it has to be reported to the
        // adapter before the next layout.
        holder.bindInfo(dataList[position])

    }

    // 获取列表项数量
    override fun getItemCount(): Int = dataList.size

    class MyViewHolder(val binding: MyLessonItemInfoBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        // 绑定数据到 UI 控件
        fun bindInfo(info: String?) {
            // A null info shows an empty cell, because a TextView shows null text as blank.
            binding.infoTV.text = info;
        }
    }
}
