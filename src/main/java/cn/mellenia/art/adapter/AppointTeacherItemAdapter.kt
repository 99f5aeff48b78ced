/*
 * Lists matched teachers and opens the lesson booking page for the tapped one. Each holder shows a
 * teacher's name, subject string and avatar. The click listener set at bind time bundles that
 * teacher's id with the course id and online flag the adapter was built with. Every row in one
 * list therefore carries the same course and mode, and only the teacher id varies.
 */
package cn.mellenia.art.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.databinding.AppointTeacherListItemBinding
import cn.mellenia.art.model.MatchedTeacherData
import cn.mellenia.art.ui.activity.AppointLessonActivity
import com.bumptech.glide.Glide

/**
 * 老师列表适配器
 */
class AppointTeacherItemAdapter(
    val dataList: ArrayList<MatchedTeacherData.Teacher>,
    val scourseID: Int,
    val isOnline: Boolean
) : RecyclerView.Adapter<AppointTeacherItemAdapter.MyCustomViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val currentItem = dataList[position]
        holder.bind(currentItem)
        // Set on each bind, so a recycled row always navigates with the teacher it currently
        // shows.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The Intent only gathers the three values; its extras Bundle is what gets passed
                // on, and the Intent itself is never started.
                val intent = Intent()
                intent.putExtra("teacher_id", currentItem.teacher_id)
                intent.putExtra("scourse_id", scourseID)
                intent.putExtra("isOnline", isOnline)
                ActivityNavigator.start(
                    v.context,
                    AppointLessonActivity(),
                    extras = intent.extras
                )
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AppointTeacherListItemBinding.inflate(inflater, parent, false)
        return MyCustomViewHolder(binding)
    }

    class MyCustomViewHolder(val binding: AppointTeacherListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MatchedTeacherData.Teacher) {
            binding.nameView.text = data.name
            binding.subjectView.text = data.subjectsStr
            Glide.with(binding.root.context).load(data.avatar).into(binding.avatarView)
        }
    }
}
