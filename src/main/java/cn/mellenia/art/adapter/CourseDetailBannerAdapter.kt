/*
 * Feeds a banner with MediaData items and shows each item as either a video player page or a plain
 * image page. getItemViewType maps each item's isVideo flag to type 2 or 1, and onCreateHolder
 * inflates the matching layout and holder for that number. onBindView then casts the holder by its
 * itemViewType, so these three methods must agree on the same type numbers. Image pages load
 * imgUrl with Glide, while video pages set up the player with videoUrl and use imgUrl as the
 * cover.
 */
package cn.mellenia.art.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.model.MediaData
import com.bumptech.glide.Glide
import cn.mellenia.art.util.Logger
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class CourseDetailBannerAdapter(private val context: Context ,mDatas: List<MediaData>?) :
    BannerAdapter<MediaData, RecyclerView.ViewHolder>(mDatas) {

    override fun getItemViewType(position: Int): Int {
        // The position the banner passes in can differ from the list index, so getRealPosition
        // converts it before getData is read. For example, a video item yields type 2 wherever it
        // is shown.
        val viewType = if (getData(getRealPosition(position)).isVideo) {
            2
        } else {
            1
        }
        Logger.debug("getItemViewType position:$position viewType:${viewType}")
        return viewType
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: MediaData, position: Int, size: Int) {
        Logger.debug("onBindView position${position},size :${size}")
        // The cast in each branch relies on onCreateHolder having built the holder for the same
        // type number, and any type other than 1 or 2 binds nothing.
        when (holder.itemViewType){
            1->{
                val viewHolder = holder as ImageHolder
                val imageView: ImageView? = viewHolder.imageView
                imageView?.let {
                    Glide.with(holder.itemView).load(data.imgUrl).into(it)
                }
            }
            2-> {
                val viewHolder = holder as VideoHolder
                // 播放地址和描述
                viewHolder.player.setUp(data.videoUrl, true,null)
                // 隐藏返回按钮
                viewHolder.player.backButton.visibility = View.GONE
                //设置封面
                val imageView = ImageView(context)
                // A new ImageView is built on each bind to serve as the player's cover, and
                // CENTER_CROP makes the cover image fill the player area.
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(imageView).load(data.imgUrl).into(imageView)
                viewHolder.player.thumbImageView = imageView
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType){
            1->{
                val inflate = BannerUtils.getView(parent, R.layout.banner_image)
                return ImageHolder(inflate)
            }
            2->{
                val inflate = BannerUtils.getView(parent, R.layout.banner_video)
                return VideoHolder(inflate)
            }
            3 -> {
                val inflate = BannerUtils.getView(parent, R.layout.banner_title)
                return TitleHolder(inflate)
            }
            else -> {
                // Unknown types fall back to the image layout. onBindView then receives an
                // ImageHolder but, for any type other than 1, binds nothing into it.
                Logger.debug("onCreateHolder没有找到对应的viewTYpe，使用ImageHolder  viewType:$viewType")
                val inflate =
                    BannerUtils.getView(parent, R.layout.banner_image)
                return ImageHolder(inflate)
            }
        }
    }

    fun onPageSelected(position: Int) {
    }

    /**
     * 纯图片的ViewHolder
     */
    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The banner_image layout's root must itself be an ImageView, because the cast throws
         * otherwise.
         */
        var imageView: ImageView? = view as ImageView
        init {
            Logger.debug("ImageHolder init")
        }
    }

    /**
     * 纯文字的ViewHolder
     */
    class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.bannerTitle)
        init {
            Logger.debug("TitleHolder init")
        }
    }

    /**
     * 文字+图片的ViewHolder
     */
    class ImageTitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.image)
        var title: TextView = view.findViewById(R.id.bannerTitle)
    }

    /**
     * 视频的ViewHolder
     */
    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            Logger.debug("VideoHolder init")
        }
        /**
         * The layout must contain a NormalGSYVideoPlayer with id player, because onBindView
         * configures it on every bind.
         */
        var player: NormalGSYVideoPlayer = view.findViewById(R.id.player)
    }
}
