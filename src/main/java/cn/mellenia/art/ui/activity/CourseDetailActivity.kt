/*
 * Shows one course: a banner of images and videos, detail images, teachers, prices, a consult icon
 * and a column of floating action buttons, each filled from its own LiveData in
 * CourseDetailViewModel. onCreate starts the loads and attaches the observers. The price on show
 * depends on two responses that can arrive in either order, and viewModel.selectedTag decides
 * which one wins. The banner page listener records the video player on the current page, and
 * onPause and onResume drive only that player. onResume also submits the pre-order request again,
 * so the coupon price is fetched twice on first launch and again whenever the screen returns to
 * the foreground.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.action.ActionType2
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.adapter.CourseDetailBannerAdapter
import cn.mellenia.art.adapter.CourseDetailDesAdapter
import cn.mellenia.art.adapter.CourseDetailTeacherAdapter
import cn.mellenia.art.adapter.FloatIconItemAdapter
import cn.mellenia.art.databinding.ActivityCourseDetailBinding
import cn.mellenia.art.model.OrderItem
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.view.NumIndicator
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PriceFormatter
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.CourseDetailViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.youth.banner.listener.OnPageChangeListener

class CourseDetailActivity : BaseActivity() {

    override val isSwipeBackEnabled: Boolean
        get() = false
    private val viewModel: CourseDetailViewModel by viewModels()

    lateinit var binding: ActivityCourseDetailBinding
    var courseId: Int = -1
    var goodsId: Int = -1
    var videoPlayer: NormalGSYVideoPlayer? = null

    override fun onBackPressed() {
        // Clears the player's callbacks before the default back handling, so the video player does
        // not call back into an activity that is finishing.
        videoPlayer?.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.run {
            title = "1对1课程详情"
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // getIntExtra falls back to 0, not the field default of -1, so a missing extra fails the
        // courseId > 0 check below.
        courseId = intent.getIntExtra("course_id", 0)
        goodsId = intent.getIntExtra("goods_id", 0)
        binding.buyLayout.setOnClickListener {
            // The Intent only carries a Bundle holding the goods id and the PAY_COURSE request
            // code for OrderConfirmActivity2.
            val intent = Intent()
            intent.putExtra("goods_id", goodsId)
            intent.putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_COURSE.value)
            ActivityNavigator.start(this, OrderConfirmActivity2(), intent.extras)
        }
        binding.priceMarkTV.run {
            // Assigning paintFlags replaces every existing flag, which clears anti-aliasing; the
            // next line turns it back on.
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            paint.isAntiAlias = true
        }
        // Requests pricing for a single OrderItem built from goodsId and 1; the reply supplies the
        // coupon price.
        viewModel.submitFeedback(
            PreOrderInfoData(
                arrayListOf(
                    OrderItem(
                        goodsId, 1
                    )
                )
            )
        )
        viewModel.submitLiveData.observe(this) { data ->
            if (data.isSuccess) {
                binding.priceCouponCV.visibility = View.VISIBLE
                val couponPriceValue = data.data?.realPriceFen?.toInt()
                if (couponPriceValue != null) {
                    val couponPrice = PriceFormatter.formatMoney(couponPriceValue)
                    // Keeping the formatted coupon price in selectedTag lets a later course-detail
                    // response show it instead of the list price. On success with a null
                    // realPriceFen, the card is shown but its text is left as it was.
                    this.viewModel.selectedTag = couponPrice
                    binding.realPriceTV.text =
                        "¥$couponPrice"
                    binding.priceCouponTV.text = "券后价:¥$couponPrice"
                }
            } else {
                binding.priceCouponCV.visibility = View.GONE
            }
        }
        if (courseId > 0) {
            Logger.debug("courseId:$courseId")
            viewModel.loadCourseDetail(courseId)
            viewModel.loadCourseReviews(courseId)
        } else {
            Logger.debug("courseID不对")
        }
        viewModel.detailLiveData.observe(this) { data ->
            val course = data.data?.course
            Logger.debug("course:${course?.id},name${course?.title}")
            binding.banner.setAdapter(
                CourseDetailBannerAdapter(this, course?.headImages)
            )
            // With no detail images the adapter becomes null, which empties the list.
            binding.detailRV.adapter = course?.detailImages?.let { images ->
                CourseDetailDesAdapter(
                    images
                )
            }
            course?.also {
                val price = it.priceFen?.let { fen -> "¥${PriceFormatter.formatMoney(fen.toInt())}" }
                binding.priceTV.text = price
                binding.priceMarkTV.text = it.priceMarkLabel
                // If the detail arrives first, realPriceTV shows the list price until the coupon
                // response replaces it. If the coupon arrived first, selectedTag is set and
                // realPriceTV is set to the coupon price again below.
                if (viewModel.selectedTag == null) {
                    binding.realPriceTV.text = price
                }
                if (viewModel.selectedTag == null) {
                    return@observe
                }
                binding.realPriceTV.text = "¥${viewModel.selectedTag}"
            }
        }
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; onPageSelected
        // uses it to look up the holder at a layout position.
        val recyclerView = binding.banner.viewPager2.getChildAt(0) as RecyclerView
        binding.banner.addBannerLifecycleObserver(this)//添加生命周期观察者
            .setIndicator(NumIndicator(this))
            .setIndicatorGravity(2)
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val viewHolder = binding.banner.adapter.viewHolder
                    val mViewHolder = viewHolder.adapterPosition
                    Logger.error("position:$position,mViewHolder:$mViewHolder")
                    if (videoPlayer != null) {
                        Logger.error("resetVideo")
                        // Resets the previous page's player before tracking a new one, so a video
                        // that is scrolled away stops playing.
                        videoPlayer?.onVideoReset()
                        videoPlayer = null
                    }
                    // The holder can be null if the page is not laid out yet; then no player is
                    // tracked until the next selection.
                    val viewHolderInPosition = recyclerView.findViewHolderForLayoutPosition(position)
                    Logger.error("right viewHolderInPosition:${viewHolderInPosition?.layoutPosition}")
                    if (viewHolderInPosition is CourseDetailBannerAdapter.VideoHolder) {
                        Logger.error("is VideoHolder")
                        videoPlayer = viewHolderInPosition.player
                    }
                }
            })

        val lp = binding.banner.layoutParams
        // Gives the banner a fixed height of 422 rpx, converted to pixels by DisplayUtil.
        lp.height = DisplayUtil.rpxToPxInt(422)
        binding.banner.layoutParams = lp

        viewModel.reviewsLiveData.observe(this) { data ->
            binding.teacherRV.adapter = data.data?.teachers?.let {
                CourseDetailTeacherAdapter(it)
            }
        }

        initFloatIcons()
        viewModel.loadCourseOutline()
        viewModel.outlineLiveData.observe(this) { data ->
            if (!data.isSuccess) {
                return@observe
            }
            val consult = data.data?.consult ?: return@observe
            // A null show counts as false and hides the icon.
            if (consult.show == true) {
                binding.consultIV.visibility = View.VISIBLE
                GlideUtil.loadImage(consult.icon, binding.consultIV)
                binding.consultIV.setOnClickListener {
                    handleAction(this, consult.androidAction, consult.androidDataset)
                }
            } else {
                binding.consultIV.visibility = View.GONE
            }
        }
    }

    /**
     * Loads the floating action buttons and fills floatBtnRV with them. A failed response or null
     * actions leaves the current adapter in place.
     */
    fun initFloatIcons() {
        viewModel.loadCourseStatus()
        viewModel.statusLiveData.observe(this) { data ->
            if (!data.isSuccess) {
                return@observe
            }
            val actions = data.data?.actions ?: return@observe
            binding.floatBtnRV.adapter = FloatIconItemAdapter(actions)
        }
        binding.floatBtnRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        RecycleViewUtil.setRecycleVertical(binding.floatBtnRV, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by GSYVideoManager, not just the tracked one.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Only the player on the selected banner page is paused; if none is tracked, nothing
        // happens.
        videoPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.onVideoResume()
        viewModel.submitFeedback(PreOrderInfoData(arrayListOf(OrderItem(goodsId, 1))))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes before delegating, so up navigation always closes this screen, whatever the
        // parent handling does.
        finish()
        return super.onSupportNavigateUp()
    }
}
