/*
 * Shows one lesson card per MyLessonData.LessonItem, with a record card and two buttons. bind
 * fills the name, the two-column info grid and the status label, and it shows the record card when
 * hasRecord is true. onBindViewHolder then sets the record button to open the lesson record detail
 * through LessonRecordClickListener. It sets the appraise button to NoOpClickListener.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyLessonFinishItemBinding
import cn.mellenia.art.model.MyLessonData

class MyLessonFinishItemAdapter(val dataList: ArrayList<MyLessonData.LessonItem>): RecyclerView.Adapter<MyLessonFinishItemAdapter.MyCustomViewHolder>()
{
    // 创建自定义的ViewHolder，持有binding对象
    inner class MyCustomViewHolder(val binding: MyLessonFinishItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MyLessonData.LessonItem) {
            binding.cardNameTV.text = item.subjectName
            // Uses infos when present. Otherwise it builds lines that drop empty teacher or
            // classroom values and null card fields.
            val infos = if (item.infos != null) {
                item.infos!!
            } else {
                val tmp = ArrayList<String>()
                tmp.add("日期: ${item.date}")
                tmp.add("时间: ${item.time}")
                // A teacher or classroom that is null or empty adds no line. An item with neither
                // gets only date, time and student lines, plus any card lines.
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
                    // toInt() throws NumberFormatException when scourseID is not numeric, and the
                    // card line itself prints the raw string.
                    val _id = item.scourseID!!.toInt()
                    tmp.add("卡号: ${item.scourseID}")
                }

                tmp
            }

            // The grid adapter and layout manager are rebuilt on each bind so that a recycled
            // holder shows only the current item's lines.
            val adapter = MyLessonItemGridAdapter(infos)
            binding.infoRV.adapter = adapter
            // 创建一个布局管理器，使用GridLayoutManager，设置为两列
            val layoutManager = GridLayoutManager(binding.root.context, 2)
            binding.infoRV.layoutManager = layoutManager

            // The status label is removed with GONE when statusStr is null.
            if (item.statusStr != null) {
                binding.statusTV.text = item.statusStr.toString()
                binding.statusTV.visibility = View.VISIBLE
            } else {
                binding.statusTV.visibility = View.GONE
            }

            // A null hasRecord counts as false. The card is made INVISIBLE rather than GONE,
            // so it keeps its space and every row stays the same height.
            if (item.hasRecord != null && item.hasRecord!!) {
                binding.lessonRecordCV.visibility = View.VISIBLE
            } else {
                binding.lessonRecordCV.visibility = View.INVISIBLE
            }
        }
    }

    // 创建ViewHolder的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        // 使用binding类的inflate方法来创建binding对象
        val binding = MyLessonFinishItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyCustomViewHolder(binding)
    }

    // 绑定数据到ViewHolder的方法
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
        // Listeners are set here on every bind because holders are reused. The record button opens
        // the detail screen only when the item has an id.
        holder.binding.lessonRecordBtn.setOnClickListener(LessonRecordClickListener(item))
        holder.binding.appraiseBtn.setOnClickListener(NoOpClickListener)
    }

    // 获取数据集大小的方法
    override fun getItemCount(): Int {
        return dataList.size
    }
}
