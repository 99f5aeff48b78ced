/*
 * Binds a list of course teachers into rows built from a generated view binding, with one row per
 * entry in teachers. onCreateViewHolder inflates the binding and wraps it in TeacherViewHolder.
 * onBindViewHolder then reads the teacher at the position and fills in the avatar via GlideUtil,
 * the name and subjectsStr.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.CourseDetailTeacherItemBinding
import cn.mellenia.art.model.CourseTeacherData
import cn.mellenia.art.util.GlideUtil

class CourseDetailTeacherAdapter(private val teachers: ArrayList<CourseTeacherData.Teacher>) :
    RecyclerView.Adapter<CourseDetailTeacherAdapter.TeacherViewHolder>() {


    override fun onBindViewHolder(
        holder: TeacherViewHolder,
        position: Int
    ) {
        // position indexes the list directly, so the list must not change without notifying the
        // adapter, or the index may fall out of range.
        val teacher = teachers[position]
        holder.binding.apply{
            GlideUtil.loadImage(teacher.avatar, iconImage)
            nameText.text = teacher.name
            dutyText.text = teacher.subjectsStr
        }
    }

    class TeacherViewHolder(val binding: CourseDetailTeacherItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TeacherViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row itself. parent is still passed
         * so the root gets layout params suited to it.
         */
        val inflate = CourseDetailTeacherItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TeacherViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return teachers.size
    }
}
