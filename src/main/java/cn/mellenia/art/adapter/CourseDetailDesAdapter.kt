/*
 * Shows a list of course description images and sizes each row's height to the loaded image's
 * aspect ratio. onBindViewHolder loads each non-video entry as a bitmap into ResizingBitmapTarget.
 * That target sets the bitmap and then rewrites the ImageView's height from its current width.
 * Each holder records its layout's original height, so a video entry, which shows no image, can
 * restore that height after an earlier bind resized the row.
 */
package cn.mellenia.art.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.model.MediaData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import cn.mellenia.art.util.Logger

class CourseDetailDesAdapter(private val detailImages: ArrayList<MediaData>) :
    RecyclerView.Adapter<CourseDetailDesAdapter.DescViewHolder>() {
    // ViewHolder
    
    class DescViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage: ImageView = itemView.findViewById(R.id.detailIV)
        /**
         * This is captured once at creation, before any resize, so it is the height given in the
         * item layout.
         */
        val defaultHeight: Int = itemImage.layoutParams.height
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DescViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.course_detail_desc_item, parent, false)
        return DescViewHolder(view)
    }

    override fun getItemCount() = detailImages.size

    override fun onBindViewHolder(holder: DescViewHolder, position: Int) {
        val detail = detailImages[position]
        Logger.debug("imgUrl:${detail.imgUrl}")
        // Video entries are logged, and the holder's image and height are cleared back to defaults.
        if (!detail.isVideo) {
            Glide.with(holder.itemView).asBitmap().load(detail.imgUrl).into(ResizingBitmapTarget(holder.itemImage))
        }else{
            Logger.debug("is video:${detail.imgUrl}")
            // Clearing cancels any pending bitmap load for this view, so a late image cannot land
            // on a recycled row that now shows a video entry.
            Glide.with(holder.itemView).clear(holder.itemImage)
            val layoutParams = holder.itemImage.layoutParams
            layoutParams.height = holder.defaultHeight
            holder.itemImage.layoutParams = layoutParams
        }
    }

    class ResizingBitmapTarget(target: ImageView) : ImageViewTarget<Bitmap>(target) {
        private val target: ImageView = target // 持有 ImageView 引用
        override fun setResource(resource: Bitmap?) {
            // view is the ImageView passed to the constructor, the same object as target.
            view.setImageBitmap(resource)
            resource?.let { originalBitmap ->
                val width = originalBitmap.width
                val height = originalBitmap.height

                // 使用 target 引用来获取 LayoutParams
                val newHeight =
                    ((target.width.toFloat() / width) * height).toInt()
                // The new height keeps the bitmap's ratio at the view's current width. For
                // example, a 1080x720 bitmap in a 540-pixel-wide view gives 540/1080*720 = 360.
                val layoutParams = target.layoutParams
                layoutParams.height = newHeight
                // Assigning layoutParams back requests a new layout, which makes the height change
                // take effect.
                target.layoutParams = layoutParams // 重新设置 LayoutParams
            }
        }
    }

}
