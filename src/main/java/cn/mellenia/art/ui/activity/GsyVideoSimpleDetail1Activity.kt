package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.ActivityGsyVideoSimpleDetail1Binding
import cn.mellenia.art.r2.i
import cn.mellenia.art.s1.ImageLoader
import cn.mellenia.art.s7.VideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player is only reachable through E(), which returns null until onCreate assigns it.
 */
class GsyVideoSimpleDetail1Activity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {
    private lateinit var binding: ActivityGsyVideoSimpleDetail1Binding

    var player: StandardGSYVideoPlayer? = null

    private var videoUrl: String? = null

    //封面
    private var videoCoverUrl: String? = null

    private fun loadImage(imageView: ImageView, url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val options = i()
            .K(3000000)
            .p()
            .E(R.mipmap.ic_launcher_round)
            .D0(R.mipmap.ic_launcher_round)
        ImageLoader.E(applicationContext)
            .X(options)
            .v(url)
            .r1(imageView)
    }

    /**
     * Intentionally empty override.
     */
    override fun B() {
    }

    /**
     * Always true, whatever the intent extras hold.
     */
    override fun C(): Boolean {
        return true
    }

    override fun D(): VideoOptionBuilder {
        // A new thumbnail view is built on every call. When no cover extra was passed,
        // videoCoverUrl is null here.
        val imageView = ImageView(this)
        ImageLoader.F(imageView)
            .v(videoCoverUrl)
            .r1(imageView)

        val gsyVideoOption = VideoOptionBuilder()
            .setThumbImageView(imageView)
            .setUrl(videoUrl)
            .setCacheWithPlay(true)
            .setVideoTitle("")
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
        return gsyVideoOption
    }

    override fun E(): StandardGSYVideoPlayer? {
        return player
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGsyVideoSimpleDetail1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        player = binding.detailPlayer
        binding.detailPlayer.titleTextView.visibility = View.GONE
        binding.detailPlayer.backButton.visibility = View.GONE
        // A missing extra leaves the field null rather than empty.
        intent.getStringExtra("videoUrl")?.let {
            videoUrl = it
        }
        intent.getStringExtra("videoCoverUrl")?.let {
            videoCoverUrl = it
        }


        // Called only after player and both URLs are set, so D() and E() no longer see null values
        // from here on.
        J()
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // This undoes the GONE set above, so the back button ends up visible.
        binding.detailPlayer.backButton.visibility = View.VISIBLE
        binding.detailPlayer.backButton.setOnClickListener { onBackPressed() }
        // 1500 ms before the controls hide.
        binding.detailPlayer.setDismissControlTime(1500)
        binding.detailPlayer.startPlayLogic()
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish() runs first, whatever super returns.
        finish()
        return super.onSupportNavigateUp()
    }

}
