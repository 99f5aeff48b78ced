/*
 * Shows a course's detail images as a vertical list in which each image fills the row width and
 * takes a height from its own aspect ratio. Image items are loaded by Glide as bitmaps into a
 * target that resizes the ImageView when the bitmap arrives. Video items get no picture, and their
 * height is set back to the layout's height, which each ViewHolder records when it is created.
 * FitWidthBitmapTarget holds the same resizing logic as a named class.
 */
package cn.mellenia.art.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.model.TrialCourseDefaultData.TrialDetailImage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget

class TrialCourseDetailAdapter(
    detailImages: ArrayList<TrialDetailImage>,
) : RecyclerView.Adapter<TrialCourseDetailAdapter.ViewHolder>() {

    /**
     * items is the same list object that the caller passed in, not a copy.
     */
    private val items = detailImages

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        if (!item.isVideo) {
            Glide.with(holder.itemView)
                .asBitmap()
                .load(item.imgUrl)
                .into(object : ImageViewTarget<Bitmap>(holder.imageView) {
                    public override fun setResource(resource: Bitmap?) {
                        view.setImageBitmap(resource)
                        if (resource != null) {
                            val width = resource.width
                            val height = resource.height
                            val imageViewWidth = view.width
                            // Height scales by view width over bitmap width. For example, a
                            // 750×1500 bitmap in a 375px-wide view gives a factor of 0.5 and a
                            // height of 750.
                            val scaleFactor = imageViewWidth.toFloat() / width
                            val newHeight = (height * scaleFactor).toInt()

                            // 设置 ImageView 的高度
                            val layoutParams = view.layoutParams
                            layoutParams.height = newHeight
                            view.layoutParams = layoutParams
                        }
                    }
                })
        } else {
            // clear cancels any Glide load still pending for this recycled holder, so an image
            // cannot arrive late in a video row. The height is then reset because an earlier image
            // bind may have changed it.
            Glide.with(holder.itemView).clear(holder.imageView)
            holder.imageView.setImageDrawable(null)
            val layoutParams = holder.imageView.layoutParams
            layoutParams.height = holder.defaultHeight
            holder.imageView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 创建一个新的视图，定义 item 的布局
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.trial_course_detail_item, parent, false)
        // 返回一个 ViewHolder
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 定义 ViewHolder 类
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 引用 item 中的控件
        var imageView: ImageView = view.findViewById(R.id.detailIV)
        /**
         * This is read once when the holder is created, before any bind changes the height, so
         * video rows can restore the layout's height.
         */
        val defaultHeight: Int = imageView.layoutParams.height
    }

    /**
     * Does the same fit-to-width resizing as the inline target in onBindViewHolder, as a reusable
     * class built on a given ImageView.
     */
    class FitWidthBitmapTarget(
        private val imageView: ImageView
    ) : ImageViewTarget<Bitmap>(imageView) {
        public override fun setResource(resource: Bitmap?) {
            view.setImageBitmap(resource)
            if (resource != null) {
                val width = resource.width
                val imageViewWidth = imageView.width
                val scaleFactor = imageViewWidth.toFloat() / width
                // For example, a 1080×540 bitmap in a 540px-wide view gives a factor of 0.5 and a
                // height of 270.
                val newHeight = (resource.height * scaleFactor).toInt()

                // 设置 ImageView 的高度
                val layoutParams = imageView.layoutParams
                layoutParams.height = newHeight
                imageView.layoutParams = layoutParams
            }
        }
    }
}
