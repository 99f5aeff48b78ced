/*
 * Shows each string in a list as one text row of a RecyclerView. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder takes the string at the bound position and puts it into that
 * row's text view.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.ScourseCardInfoBinding

/**
 * 课程卡详情信息数据Adapter
 */
class ScourseCardInfoGridAdapter constructor(
    val dataList: ArrayList<String>
) : RecyclerView.Adapter<ScourseCardInfoGridAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ScourseCardInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The count is read from dataList on every call, so an edit to the list shows only after
        // the RecyclerView is told of it.
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList[position]
        holder.setInfo(data)
    }

    class MyViewHolder(val binding: ScourseCardInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setInfo(info: String?) {
            binding.infoTV.text = info
        }
    }
}
