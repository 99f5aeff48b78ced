package cn.mellenia.art.util

import android.widget.ImageView
import cn.mellenia.art.s1.b

/**
 * 图片加载类
 *
 */
object GlideUtil {

    fun loadImage(url: String?, view: ImageView) {
        // Null or empty URLs load nothing. Failures are logged instead of thrown.
        if (url == null || url == "")
            return
        try {
            b.F(view)
                .v(url)
                .r1(view)
        } catch (e: Exception) {
            LogUtil.logException("GlideUtil", e)
        }
    }

}
