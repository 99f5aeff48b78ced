/*
 * Shows media thumbnails as fixed-size cards, marks videos with a play icon and acts on taps by
 * media type. Each bind loads the cover from image_url through GlideUtil, sizes the card and sets
 * a click listener that closes over that bind's item, so a rebind replaces it. Taps on images go
 * through BitmapUtils and then BitmapSaver, while taps on videos go to VideoDetailLauncher.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.LessonRecordMediaItemBinding
import cn.mellenia.art.model.LessonRecordDetailData
import cn.mellenia.art.util.BitmapSaver
import cn.mellenia.art.util.BitmapUtils
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.VideoDetailLauncher

class LessonRecordSummaryMediaAdapter(val dataList: ArrayList<LessonRecordDetailData.MediaItem>) :
    RecyclerView.Adapter<LessonRecordSummaryMediaAdapter.MyCustomViewHolder>() {

    inner class MyCustomViewHolder(val binding: LessonRecordMediaItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = LessonRecordMediaItemBinding.inflate(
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
            GlideUtil.loadImage(item.image_url, imgIV)
            // INVISIBLE rather than GONE keeps the icon's space in the layout; media_type is
            // compared exactly, so any value other than "video" hides it.
            playIconIV.visibility =
                if (item.media_type == "video") View.VISIBLE else View.INVISIBLE
            // Sets a fixed 210 by 280 dp card, converted to pixels for the current density;
            // assigning layoutParams back makes the view lay out again with the new size.
            root.layoutParams = root.layoutParams.apply {
                width = DisplayUtil.dpToPx(210f).toInt()
                height = DisplayUtil.dpToPx(280f).toInt()
            }
            // An image tap loads the bitmap from image_url and saves it; `it` is the tapped
            // view. A video tap opens the detail screen with the video and cover URLs. Other
            // types, or an image with no URL, do nothing.
            root.setOnClickListener {
                if (item.media_type == "image") {
                    item.image_url?.let { url ->
                        BitmapUtils.loadBitmap(imgIV.context, url) { bitmap ->
                            BitmapSaver.saveBitmap(it.context, bitmap)
                        }
                    }
                } else if (item.media_type == "video") {
                    VideoDetailLauncher.startVideoDetail(
                        it.context,
                        item.video_url,
                        item.image_url
                    )
                }
            }
        }
    }
}
