/*
 * Loads an image URL into an ImageView with Glide, skipping null or empty URLs and logging any
 * exception thrown while starting the request.
 */
package cn.mellenia.art.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 图片加载类
 *
 */
object GlideUtil {

    fun loadImage(url: String?, view: ImageView) {
        if (url == null || url == "")
            return
        try {
            Glide.with(view)
                .load(url)
                .into(view)
        } catch (e: Exception) {
            Logger.logException("GlideUtil", e)
        }
    }

}
