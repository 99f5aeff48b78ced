/*
 * Shows one lesson card per MyLessonData.LessonItem through view binding. Each bind sets the
 * subject name and fills a nested two-column grid with info lines through MyLessonItemGridAdapter.
 * It shows the status label only when a status is present.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyLessonCancelItemBinding
import cn.mellenia.art.model.MyLessonData

class MyLessonCancelItemAdapter(val dataList: ArrayList<MyLessonData.LessonItem>): RecyclerView.Adapter<MyLessonCancelItemAdapter.MyCustomViewHolder>() {

    inner class MyCustomViewHolder(val binding: MyLessonCancelItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MyLessonData.LessonItem) {

            binding.cardNameTV.text = item.subjectName

            // A ready-made infos list takes priority. The lines are built from the item
            // fields only when it is null.
            val infos = if (item.infos != null) {
                item.infos!!
            } else {
                val tmp = ArrayList<String>()
                tmp.add("日期: ${item.date}")
                tmp.add("时间: ${item.time}")
                // Teacher and classroom lines are left out when the value is null or empty, while
                // the card name and number are checked only for null.
                if(item.teacherName != null && item.teacherName != "") {
                    tmp.add("老师: ${item.teacherName}")
                }
                if (item.classroom != null && item.classroom != "") {
                    tmp.add("上课地点: ${item.classroom}")
                }
                tmp.add("学员:${item.studentName}")
                if (item.scourseName != null) {
                    tmp.add("卡名: ${item.scourseName}")
                }
                if (item.scourseID != null) {
                    // toInt() throws NumberFormatException when scourseID is not a numeric string,
                    // so such an item fails to bind.
                    val _id = item.scourseID!!.toInt()
                    tmp.add("卡号: ${item.scourseID}")
                }

                tmp
            }

            // A fresh grid adapter and two-column layout manager are made on every bind, so a
            // recycled card never shows the previous item's lines. For example, five lines fill
            // three rows.
            val adapter = MyLessonItemGridAdapter(infos)
            binding.infoRV.adapter = adapter
            // 创建一个布局管理器，使用GridLayoutManager，设置为两列
            val layoutManager = GridLayoutManager(binding.root.context, 2)
            binding.infoRV.layoutManager = layoutManager

            // A null status hides the label with GONE, so the card keeps no space for it.
            if (item.statusStr != null) {
                binding.statusTV.text = item.statusStr.toString()
                binding.statusTV.visibility = View.VISIBLE
            } else {
                binding.statusTV.visibility = View.GONE
            }
        }
    }

    // 创建ViewHolder的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        // 使用binding类的inflate方法来创建binding对象
        val binding = MyLessonCancelItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyCustomViewHolder(binding)
    }

    // 绑定数据到ViewHolder的方法
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
    }

    // 获取数据集大小的方法
    override fun getItemCount(): Int {
        return dataList.size
    }


}
