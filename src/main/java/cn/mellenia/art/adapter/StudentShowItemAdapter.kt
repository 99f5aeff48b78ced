/*
 * Lists student show videos as rows with a thumbnail, title and description, and opens a video
 * detail screen when a row is tapped. On each bind the holder fills the views from the item, and a
 * listener holding that same item is attached, so the row and its tap always refer to one video.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.StudentShowVideoItemBinding
import cn.mellenia.art.model.StudentShowVideoData
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.VideoDetailLauncher

/**
 * 学生秀视频简单列表数据Adapter
 */
class StudentShowItemAdapter(
    val dataList: ArrayList<StudentShowVideoData.VideoItem>
) : RecyclerView.Adapter<StudentShowItemAdapter.MyCustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        return MyCustomViewHolder(
            StudentShowVideoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
        // A new listener is made on every bind, so a recycled row never keeps the video of its
        // earlier item.
        holder.binding.root.setOnClickListener(StudentShowItemClickListener(data))
    }

    inner class MyCustomViewHolder(val binding: StudentShowVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: StudentShowVideoData.VideoItem) {
            val imageUrl = data.thumbImg
            // The same thumbImg URL is shown here and later passed to the detail screen.
            GlideUtil.loadImage(imageUrl, binding.imgView)
            binding.titleTV.text = data.title
            binding.descTV.text = data.desc
        }
    }

    /**
     * The listener keeps its own reference to the item and passes its videoUrl and thumbImg to
     * VideoDetailLauncher.
     */
    private class StudentShowItemClickListener(private val data: StudentShowVideoData.VideoItem) : View.OnClickListener {
        override fun onClick(view: View) {
            // 跳转到视频详情页面
            VideoDetailLauncher.startVideoDetail(view.context, data.videoUrl, data.thumbImg)
        }
    }
}
