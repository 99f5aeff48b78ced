/*
 * Plays one video in a GSY detail player, with the video and cover URLs read from intent extras.
 * onCreate inflates the layout, stores the player, copies the extras into fields, and then calls
 * initVideoBuilderMode, which relies on getGSYVideoOptionBuilder and getGSYVideoPlayer. Only after
 * that does it show the back button, set the control timeout and start playback. The option
 * builder and the player getter read shared fields, so those fields must be set before
 * initVideoBuilderMode runs.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.ActivityGsyVideoSimpleDetail1Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player is only reachable through getGSYVideoPlayer(), which returns null until onCreate assigns it.
 */
class GsyVideoSimpleDetail1Activity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {
    private lateinit var binding: ActivityGsyVideoSimpleDetail1Binding

    var player: StandardGSYVideoPlayer? = null

    private var videoUrl: String? = null

    //封面
    private var videoCoverUrl: String? = null

    private fun loadImage(imageView: ImageView, url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val options = RequestOptions()
            .frame(3000000)
            .centerCrop()
            .error(R.mipmap.ic_launcher_round)
            .placeholder(R.mipmap.ic_launcher_round)
        Glide.with(applicationContext)
            .applyDefaultRequestOptions(options)
            .load(url)
            .into(imageView)
    }

    override fun clickForFullScreen() {
    }

    /**
     * Returning true asks the base detail activity to follow the device's orientation
     * automatically on this page.
     */
    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        // A new ImageView is built on each call and filled asynchronously from videoCoverUrl, so
        // the thumbnail appears only once Glide finishes loading.
        val imageView = ImageView(this)
        Glide.with(imageView)
            .load(videoCoverUrl)
            .into(imageView)

        // setCacheWithPlay caches the stream while it plays, and setNeedLockFull shows the screen
        // lock control in full screen.
        val gsyVideoOption = GSYVideoOptionBuilder()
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

    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer? {
        return player
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGsyVideoSimpleDetail1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        player = binding.detailPlayer
        // The back button stays hidden while the builder is set up and is made visible again after
        // initVideoBuilderMode.
        binding.detailPlayer.titleTextView.visibility = View.GONE
        binding.detailPlayer.backButton.visibility = View.GONE
        // If an extra is absent, its field stays null and the builder receives null for that URL.
        intent.getStringExtra("videoUrl")?.let {
            videoUrl = it
        }
        intent.getStringExtra("videoCoverUrl")?.let {
            videoCoverUrl = it
        }


        // Called only after player and both URLs are set, so getGSYVideoOptionBuilder() and getGSYVideoPlayer() no longer see null values
        // from here on.
        initVideoBuilderMode()
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.detailPlayer.backButton.visibility = View.VISIBLE
        binding.detailPlayer.backButton.setOnClickListener { onBackPressed() }
        // On-screen controls hide after 1500 ms without interaction.
        binding.detailPlayer.setDismissControlTime(1500)
        binding.detailPlayer.startPlayLogic()
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish() closes the activity before the superclass handles up navigation.
        finish()
        return super.onSupportNavigateUp()
    }

}
