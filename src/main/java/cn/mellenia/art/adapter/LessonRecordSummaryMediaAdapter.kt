package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.common.ScreenUtil
import cn.mellenia.art.databinding.LessonRecordMediaItemBinding
import cn.mellenia.art.model.LessonRecordDetailData
import cn.mellenia.art.util.BitmapSaver
import cn.mellenia.art.util.BitmapUtils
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
            GlideUtil.loadImage(item.imageUrlValue, imgIV)
            // INVISIBLE keeps the icon's space, so the image layout stays the same. Any type other
            // than "video" hides the icon.
            playIconIV.visibility =
                if (item.mediaTypeValue == "video") View.VISIBLE else View.INVISIBLE
            // Every item is fixed at 210×280 dp, converted to pixels for the screen density. This
            // replaces the size set in the inflated layout.
            root.layoutParams = (root.layoutParams as ViewGroup.LayoutParams).apply {
                width = ScreenUtil.dpToPx(210)
                height = ScreenUtil.dpToPx(280)
            }
            // An image tap loads the bitmap from imageUrlValue and saves it; `it` is the tapped
            // view. A video tap opens the detail screen with the video and cover URLs. Other
            // types, or an image with no URL, do nothing.
            root.setOnClickListener {
                if (item.mediaTypeValue == "image") {
                    item.imageUrlValue?.let { url ->
                        BitmapUtils.loadBitmap(imgIV.context, url) { bitmap ->
                            BitmapSaver.save(it.context, bitmap)
                        }
                    }
                } else if (item.mediaTypeValue == "video") {
                    VideoDetailLauncher.startVideoDetail(
                        it.context,
                        item.videoUrlValue,
                        item.imageUrlValue
                    )
                }
            }
        }
    }
}
