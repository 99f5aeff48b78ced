/*
 * Renders one card per lesson, showing the subject name, an optional status label and a nested
 * grid of detail lines. bind either takes the item's ready-made infos or builds the lines itself.
 * Each bind gives those lines to a new MyLessonItemGridAdapter, so a recycled card never keeps the
 * previous lesson's lines. The outer adapter only inflates cards and passes the item at each
 * position to bind.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyLessonSelectItemBinding
import cn.mellenia.art.model.MyLessonData.LessonItem

/**
 * The list is kept by reference, so the adapter shows whatever it holds when a bind or count
 * happens.
 */
class MyLessonSelectItemAdapter(private val dataList: ArrayList<LessonItem>) : RecyclerView.Adapter<MyLessonSelectItemAdapter.FlowerViewHolder>() {
    // 定义 ViewHolder 类，用于缓存视图组件
    class FlowerViewHolder(val binding: MyLessonSelectItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // 绑定数据到 ViewHolder 中的视图
        fun bind(item: LessonItem) {
            binding.apply {
                // 显示书卡名
                cardNameTV.text = item.subjectName

                // Server-supplied infos is shown as is. Otherwise lines are built here in a
                // fixed order: date, time and student always; teacher and classroom only when
                // non-null and non-empty; card name and number only when non-null.
                val infos = item.infos ?: arrayListOf<String>().apply {
                    // String templates print a null value as the word null, so a missing date or
                    // time would appear as "日期: null".
                    add("日期: ${item.date}")
                    add("时间: ${item.time}")
                    if (item.teacherName != null && item.teacherName != "") {
                        add("老师: ${item.teacherName}")
                    }
                    if (item.classroom != null && item.classroom != "") {
                        add("上课地点: ${item.classroom}")
                    }
                    add("学员:${item.studentName}")
                    // Card name and card number are skipped only on null, unlike teacher and
                    // classroom, so an empty string still adds a line that has only its label.
                    if (item.scourseName != null) {
                        add("卡名: ${item.scourseName}")
                    }
                    item.scourseID?.let {
                        add("卡号: ${item.scourseID}")
                    }
                }
                // 设置列表信息
                infoRV.adapter = MyLessonItemGridAdapter(infos)
                // A new two-column GridLayoutManager is set on each bind. For example, five lines
                // fill rows of 2, 2 and 1.
                infoRV.layoutManager = GridLayoutManager(binding.root.context, 2)
                // 设置状态
                if (item.statusStr != null) {
                    statusTV.text = "${item.statusStr}"
                    statusTV.visibility = View.VISIBLE
                } else {
                    statusTV.visibility = View.GONE
                }
            }
        }
    }

    // 创建 ViewHolder 实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowerViewHolder {
        val binding = MyLessonSelectItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FlowerViewHolder(binding)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: FlowerViewHolder, position: Int) {
        holder.bind(dataList[position])
        holder.itemView.context
    }

    // 获取列表项数量
    override fun getItemCount(): Int = dataList.size

}
