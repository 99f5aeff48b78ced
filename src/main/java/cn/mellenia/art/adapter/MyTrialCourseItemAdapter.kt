/*
 * Lists the user's trial course cards and starts booking a time for one. bind fills labelled text
 * fields and the cover image. The appoint button wraps the card id in a TrialBooking, puts it
 * under "lessonInfo" in an Intent, and hands only that Intent's extras to ActivityNavigator.start
 * together with a TrialAvailableTimeActivity instance.
 */
package cn.mellenia.art.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.MyTrialCourseItemBinding
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.model.MyTrialCourseCardData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.util.GlideUtil

// 适配器
class MyTrialCourseItemAdapter(val dataList: ArrayList<MyTrialCourseCardData.TrialCourseCard>) :
    RecyclerView.Adapter<MyTrialCourseItemAdapter.MyCustomViewHolder>() {


    // ViewHolder
    inner class MyCustomViewHolder(val binding: MyTrialCourseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(card: MyTrialCourseCardData.TrialCourseCard) {
            val titleTV = binding.titleTV
            val deadLineTV = binding.deadlineTV
            val durationTV = binding.duraitonTV
            val subjectTV = binding.subjectTV
            val classroomTv = binding.classroomTV
            val iconIV = binding.iconIV

            titleTV.text = card.titleName
            // Kotlin string templates print a null field as "null" after the label.
            deadLineTV.text = "有效期: ${card.deadline}"
            durationTV.text = "上课时长: ${card.duration}"
            subjectTV.text = "科目: ${card.subjectName}"
            classroomTv.text = "上课方式:${card.classroom}"

            GlideUtil.loadImage(card.mainImg, iconIV)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = MyTrialCourseItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
        // The listener is replaced on each bind and captures this row's item.
        holder.binding.appointTV.setOnClickListener { v ->
            val temp = Intent()
            temp.putExtra(
                "lessonInfo",
                TrialBooking().also { it.trialCourseCardId = item.id })
            // extras is nullable; here it always holds the "lessonInfo" entry just put.
            ActivityNavigator.start(v.context, TrialAvailableTimeActivity(), temp.extras)
        }
    }

    override fun getItemCount() = dataList.size

}
