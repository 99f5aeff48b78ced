/*
 * Shows a list of strings, each in the infoTV text view of its own MyLessonItemInfoBinding row.
 * Rows only display text and have no click handling. getDataList returns the backing list, so
 * edits must be followed by a notify call for rows to update.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.databinding.MyLessonItemInfoBinding

import java.util.ArrayList

class LessonItemInfoGridAdapter(dataList: ArrayList<String>) :
    RecyclerView.Adapter<LessonItemInfoGridAdapter.MyViewHolder>() {
    private val infos = dataList

    fun getDataList(): ArrayList<String> {
        return infos
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = infos[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = MyLessonItemInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return infos.size
    }

    class MyViewHolder(val binding: MyLessonItemInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The text is set on every bind, so a recycled row always shows its current string.
         */
        fun bind(info: String?) {
            binding.infoTV.text = info
        }
    }
}
