/*
 * Shows one row per grade item with its name and a five-star rating. Each row holds a nested
 * horizontal list whose adapter is rebuilt on every bind from the item's grade, and
 * LessonRecordStarItemAdapter then colours that many stars red.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.LessonRecordGradeItemBinding
import cn.mellenia.art.model.LessonRecordDetailData
import cn.mellenia.art.utils.RecycleViewUtil

class LessonRecordGradesAdapter(val dataList: ArrayList<LessonRecordDetailData.GradeItem>) :
    RecyclerView.Adapter<LessonRecordGradesAdapter.MyCustomViewHolder>() {

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    inner class MyCustomViewHolder(val binding: LessonRecordGradeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = LessonRecordGradeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        with(holder.binding) {
            // The title and the star list are both cleared before filling, so a recycled row whose
            // new item has a null name or grade shows nothing instead of the previous item's
            // values.
            returnTitleTV.text = null
            item.name?.let {
                returnTitleTV.text = it
            }
            returnStarRV.adapter = null
            item.grade?.let { grade ->
                // One star per 20 points, rounded up
                val intValue = (grade.toInt() + (20 - 1)) / 20
                returnStarRV.adapter = LessonRecordStarItemAdapter(5, intValue)
                RecycleViewUtil.setRecycleHorizontal(returnStarRV, root.context)
            }

            root.setOnClickListener(EmptyClickListener)
        }
    }

}
