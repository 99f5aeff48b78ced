/*
 * Supplies one row per MatchedTeacherData entry using the teacher list item layout. Rows are
 * inflated without attaching to the parent, and binding writes no data into the views; it only
 * attaches the shared click listener, whose onClick does nothing.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.AppointTeacherListItemBinding
import cn.mellenia.art.model.MatchedTeacherData

class LessonRecordHomeworkMediaAdapter(val dataList: ArrayList<MatchedTeacherData>) :
    RecyclerView.Adapter<LessonRecordHomeworkMediaAdapter.MyCustomViewHolder>() {

    /**
     * A single stateless object shared by every row, so binding allocates no listener; registering
     * it also marks each row clickable.
     */
    private object HomeworkMediaClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    inner class MyCustomViewHolder(val binding: AppointTeacherListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = AppointTeacherListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]

        holder.binding.root.setOnClickListener(HomeworkMediaClickListener)
    }

}
