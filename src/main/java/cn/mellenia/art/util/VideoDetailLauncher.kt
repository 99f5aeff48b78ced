/*
 * Opens GsyVideoSimpleDetail1Activity, passing the video URL and cover URL as the "videoUrl" and
 * "videoCoverUrl" extras, and hands the intent to ActivityNavigator.
 */
package cn.mellenia.art.util

import android.content.Context
import android.content.Intent
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.GsyVideoSimpleDetail1Activity

object VideoDetailLauncher {
    fun startVideoDetail(context: Context, videoUrl: String?, coverUrl: String?) {
        val intent = Intent(context, GsyVideoSimpleDetail1Activity::class.java)
        // A null URL is stored as a null extra, not omitted.
        intent.putExtra("videoUrl", videoUrl)
        intent.putExtra("videoCoverUrl", coverUrl)
        ActivityNavigator.startActivity(context, intent)
    }
}
