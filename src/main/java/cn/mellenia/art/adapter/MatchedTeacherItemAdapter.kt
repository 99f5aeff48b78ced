/*
 * Lists matched teachers with their name, subjects and avatar, and opens AppointLessonActivity for
 * the tapped teacher. The ViewHolder fills its own views in bindData. The adapter adds the click,
 * which builds an explicit Intent and passes it to ActivityNavigator.
 */
package cn.mellenia.art.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.databinding.AppointTeacherListItemBinding
import cn.mellenia.art.model.MatchedTeacherData
import cn.mellenia.art.ui.activity.AppointLessonActivity
import com.bumptech.glide.Glide

class MatchedTeacherItemAdapter(
    val dataList: ArrayList<MatchedTeacherData.Teacher>,
    val isOnline: Boolean
) :
    RecyclerView.Adapter<MatchedTeacherItemAdapter.MyCustomViewHolder>() {

    /**
     * Nested rather than inner: bindData needs nothing from the adapter, so holders keep no
     * reference to it.
     */
    class MyCustomViewHolder(val binding: AppointTeacherListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: MatchedTeacherData.Teacher) {
            with(binding) {
                nameView.text = data.name
                subjectView.text = data.subjectsStr
                Glide.with(root.context)
                    .load(data.avatar)
                    .into(avatarView)
            }
        }
    }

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
        holder.bindData(item)
        // The listener captures this bind's item and is replaced on each rebind; the extras carry
        // the teacher's id and the adapter-wide isOnline flag under the keys "teacher_id" and
        // "isOnline".
        holder.binding.root.setOnClickListener {
            ActivityNavigator.launch(holder.binding.root.context, Intent().apply {
                setClass(holder.binding.root.context, AppointLessonActivity::class.java)

                putExtra("teacher_id", item.teacher_id)
                putExtra("isOnline", isOnline)
            })
        }
    }

}
