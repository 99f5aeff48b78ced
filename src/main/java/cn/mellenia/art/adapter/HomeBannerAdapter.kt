/*
 * Adapts Banner2 items for the banner library's BannerAdapter, which gets the list through its
 * constructor. Each page is a plain ImageView made in code that fills its parent. onBindView only
 * loads the banner's image URL into it through GlideUtil.
 */
package cn.mellenia.art.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.model.HomeData
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil

import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(banners: ArrayList<HomeData.Banner2>) :
    BannerAdapter<HomeData.Banner2, HomeBannerAdapter.ImageHolder>(banners) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent?.context)
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // FIT_XY stretches the image to the view's size and ignores its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Round the banner corners on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(
                imageView,
                DisplayUtil.rpxToPx(20)
            )
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: HomeData.Banner2?, position: Int, size: Int) {
        // If data is null, the safe call passes a null URL on to GlideUtil.
        GlideUtil.loadImage(data?.imgUrl, holder.imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder makes the ImageView itself the holder's root view.
         */
        var imageView: ImageView= view as ImageView

    }
}
