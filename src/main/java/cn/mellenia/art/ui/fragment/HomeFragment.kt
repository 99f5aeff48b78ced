/*
 * Builds the app's home screen from HomeViewModel LiveData: a banner carousel, a navigation grid,
 * a course section, a three-image appointment grid, an activity image, ads, service notices,
 * floating icon buttons and a bottom notice bar drawn in a small or big style. onCreateView
 * inflates the binding, sizes fixed views, registers every observer against viewLifecycleOwner and
 * wires click handlers that open activities or go through PageRouter and handleAction. Loading is
 * spread over three paths: onCreateView hands updateData to runOnce, onResume hands it to
 * checkLoginRefresh and also reloads four sections, and pull-to-refresh runs refreshData, which
 * reloads all six sources and waits for them. The binding is lateinit and assigned only in
 * onCreateView, so every method and listener that touches it must run after that point.
 */
package cn.mellenia.art.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.mellenia.art.action.PageRouter
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.adapter.FloatIconItemAdapter
import cn.mellenia.art.adapter.GoodCardAdapter
import cn.mellenia.art.adapter.HomeAdsItemAdapter
import cn.mellenia.art.adapter.HomeBannerAdapter
import cn.mellenia.art.adapter.HomeNavAdapter
import cn.mellenia.art.adapter.HomeNoticeItemAdapter
import cn.mellenia.art.adapter.NoOpClickListener
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.databinding.FragmentHomeBinding
import cn.mellenia.art.model.HomeData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.token.TokenHelper
import cn.mellenia.art.ui.activity.CourseListActivity
import cn.mellenia.art.ui.activity.MatchedTeacherListActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.NetworkStateUtil
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.HomeViewModel

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeBinding
    /**
     * viewModels() scopes the ViewModel to the fragment, not to its view, so data survives view
     * recreation, while observers tied to viewLifecycleOwner are dropped with each old view and
     * registered again for the new one.
     */
    private val viewModel: HomeViewModel by viewModels()
    val TAG: String = HomeFragment::class.java.simpleName
    /**
     * Bound to the main looper so refreshData can schedule its delayed spinner reset on the UI
     * thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    private fun initNavRV(root: View) {
        // The grid width is fixed in design units before any data arrives; only visibility, column
        // count and adapter change afterwards.
        val navGrid = binding.navRV.recyclerView
        val params = navGrid.layoutParams
        params.width = DisplayUtil.rpxToPxInt(690)
        navGrid.layoutParams = params

        viewModel.navItems.observe(viewLifecycleOwner) {
            // An empty list hides the grid, which also keeps a span count of zero from reaching
            // GridLayoutManager, since it rejects counts below one.
            if (it.size < 1) {
                binding.navRV.recyclerView.visibility = View.GONE
            } else {
                binding.navRV.recyclerView.visibility = View.VISIBLE
                // Columns equal the item count up to four: 3 items give 3 columns in one row, and
                // 7 items give 4 columns over two rows.
                val spanCount = if(it.size < 4) {
                    it.size
                } else {
                    4
                }
                // The layout manager and adapter are both replaced on every emission, so scroll
                // position is not kept between updates.
                binding.navRV.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
                binding.navRV.recyclerView.adapter = HomeNavAdapter(it)
            }
        }
    }

    /**
     * The course section header and "see more" open the course list. The three appointment images
     * open what the appoint tab opens for its trial, online and offline options.
     */
    private val onClickListener = View.OnClickListener { view ->
        val context = view.context
        // The branches match on the view reference itself, so one listener serves six views; any
        // other view it is set on does nothing.
        when (view) {
            binding.oneToOneCategory.containerLayout, binding.seeMoreCourse ->
                ActivityNavigator.startActivity(context, CourseListActivity::class.java)
            binding.appointTrialIV -> ActivityNavigator.start(context, TrialAvailableTimeActivity())
            binding.appointOnlineIV, binding.appointOfflineIV -> {
                val bundle = Bundle()
                // Only the online image sets isOnline to true; the offline image opens the same
                // activity with false.
                bundle.putBoolean("isOnline", view == binding.appointOnlineIV)
                ActivityNavigator.start(context, MatchedTeacherListActivity(), bundle)
            }
        }
    }

    private val networkDialogConfirmListener = DialogInterface.OnClickListener { dialog, _ ->
        dialog.dismiss()
    }

    /**
     * A null context does nothing. The Wi-Fi and mobile flags are only logged; the dialog depends
     * solely on isNetworkAvailable.
     */
    fun checkNetwork(context: Context?) {
        context?.let {
            val isWifi = NetworkStateUtil.isWifiConnected(it)
            val isCell = NetworkStateUtil.isMobileConnected(it)
            val isNetworkConnected = NetworkStateUtil.isNetworkAvailable(it)
            Logger.debugTagged(TAG, "isWifi:$isWifi, isCell:$isCell isNetworkConnected:$isNetworkConnected")
            if (!isNetworkConnected) {
                MaterialAlertDialogBuilder(it)
                    .setTitle("请检查网络")
                    .setMessage("当前网络不可用，检查设置好网络后，在主页进行下拉刷新")
                    .setPositiveButton("确定", networkDialogConfirmListener)
                    .show()
            }
        }
    }

    fun loadData(context: Context?) {
        // The context is only checked for null and is not otherwise used; updateData itself is not
        // a suspend function, so the coroutine just calls it on the main thread.
        context?.let {
            // 使用协程
            lifecycleScope.launch {
                updateData()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.banner.let {
            // Ties the banner to this fragment's view lifecycle, so it is not left running after
            // the fragment stops or its view is destroyed.
            it.addBannerLifecycleObserver(viewLifecycleOwner)
            it.setIndicator(CircleIndicator(it.context))
            it.setBannerRound(10f)
            it.setBannerGalleryEffect(DisplayUtil.dpToPx(30f).toInt(), DisplayUtil.dpToPx(20f).toInt(), 0.999f)
        }
        // Each banner list emission builds a new adapter. The click data may be null, in which
        // case null page and dataset are passed on to PageRouter.openPage.
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            binding.banner.adapter = HomeBannerAdapter(banners).apply {
                setOnBannerListener(object : OnBannerListener<HomeData.Banner2> {
                    override fun OnBannerClick(data: HomeData.Banner2?, position: Int) {
                        PageRouter.openPage(context, data?.androidPage, data?.androidDataset)
                    }
                })
            }
        }
        initNavRV(root)

        // Placeholder title shown until a course page with lessons supplies zoneTitle.
        binding.oneToOneCategory.title.text = "线上1对1课程"
        binding.oneToOneCategory.containerLayout.setOnClickListener(onClickListener)
        binding.seeMoreCourse.setOnClickListener(onClickListener)
        RecycleViewUtil.setRecycleVertical(binding.courseRV, context)
        viewModel.coursePageResult.observe(viewLifecycleOwner) {
            // A result with null data or a null goods list leaves the section as it was; only a
            // present but empty list hides both header and list.
            it.data?.let { goodsData ->
                goodsData.goods?.let { lessons ->
                    if(lessons.size <= 0) {
                        binding.oneToOneCategory.root.visibility = View.GONE
                        binding.courseRV.visibility = View.GONE
                    } else {
                        binding.oneToOneCategory.root.visibility = View.VISIBLE
                        binding.courseRV.visibility = View.VISIBLE
                        binding.oneToOneCategory.title.text = goodsData.zoneTitle
                        binding.courseRV.adapter = GoodCardAdapter(lessons)
                    }
                }
            }
        }

        // The appointment header never shows its "see more" link or arrow.
        binding.appointGridCate.seeMore.visibility = View.GONE
        binding.appointGridCate.moreIcon.visibility = View.GONE
        viewModel.categoryList.observe(viewLifecycleOwner) {
            if(it.size <= 0) {
                binding.appointGridCL.visibility = View.GONE
                binding.appointGridCate.root.visibility = View.GONE
            } else {
                binding.appointGridCL.visibility = View.VISIBLE
                binding.appointGridCate.root.visibility = View.VISIBLE
                // zoneName is read from the ViewModel at emission time, not taken from the list.
                binding.appointGridCate.title.text = viewModel.zoneName
                // Items with a null image or key are skipped, and keys other than the three known
                // ones are ignored. An image view whose key is absent from a new list keeps the
                // image it loaded earlier.
                it.forEach { gridItem ->
                    gridItem.img?.let { imgValue ->
                        gridItem.key?.let { keyValue ->
                            when(keyValue) {
                                "appointTrial" -> {
                                    GlideUtil.loadImage(imgValue, binding.appointTrialIV)
                                }
                                "appointOnline" -> {
                                    GlideUtil.loadImage(imgValue, binding.appointOnlineIV)
                                }
                                "appointOffline" -> {
                                    GlideUtil.loadImage(imgValue, binding.appointOfflineIV)
                                }
                            }
                        }
                    }
                }
            }
        }

        val activityIconImageView = binding.activityIV
        val activityIconParams = activityIconImageView.layoutParams
        // Sizes are given in design units and converted by DisplayUtil: 690 x 200 here, and 700 x
        // 250 for the appointment grid.
        activityIconParams.width = DisplayUtil.rpxToPxInt(690)
        activityIconParams.height = DisplayUtil.rpxToPxInt(200)
        activityIconImageView.layoutParams = activityIconParams
        viewModel.headerInfo.observe(viewLifecycleOwner) {
            val imgUrl = it?.imgUrl
            // A null header or a null or empty image URL hides the image; only a non-empty URL
            // shows and loads it.
            if(imgUrl.isNullOrEmpty()) {
                binding.activityIV.visibility = View.GONE
            } else {
                binding.activityIV.visibility = View.VISIBLE
                GlideUtil.loadImage(imgUrl, binding.activityIV)
            }
        }
        binding.activityIV.setOnClickListener {
            // headerInfo is read when the image is tapped, so the current value is used; if it is
            // null, nulls go to PageRouter.openPage.
            PageRouter.openPage(context, viewModel.headerInfo.value?.androidPage, viewModel.headerInfo.value?.androidDataset)
        }

        // 预约模块
        val appointGridParams = binding.appointGridCL.layoutParams
        appointGridParams.width = DisplayUtil.rpxToPxInt(700)
        appointGridParams.height = DisplayUtil.rpxToPxInt(250)
        binding.appointGridCL.layoutParams = appointGridParams

        binding.appointTrialIV.setOnClickListener(onClickListener)
        binding.appointOnlineIV.setOnClickListener(onClickListener)
        binding.appointOfflineIV.setOnClickListener(onClickListener)

        // The refresh coroutine runs in lifecycleScope, so it is cancelled when the fragment
        // itself is destroyed.
        binding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                refreshData()
            }
        }
        // Observers for ads, notices, floating buttons and the notice bar are registered here,
        // after the binding and other observers exist.
        observeData()
        initRecyclerViews()
        // Only the course page and home data are loaded through this path; the other four sections
        // are loaded in onResume.
        runOnce {
            updateData()
        }
        return root
    }

    // onCreate -> onCreateView -> onViewCreated -> onStart -> onResume

    // onPause -> onStop -> onDestroyView -> onDestroy
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debugTagged(TAG, "onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // On every resume the lessons, teachers, recommendations and schedules are requested
        // again, whatever checkLoginRefresh does with updateData.
        checkLoginRefresh {
            updateData()
        }
        viewModel.loadLessons()
        viewModel.loadTeachers()
        viewModel.loadRecommend()
        viewModel.loadSchedules()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun observeData() {
        viewModel.lessonResult.observe(viewLifecycleOwner) {
            // A failed result, or a success with null ads, leaves the previous adapter and list in
            // place.
            if (it.isSuccess()) {
                it.data?.ads?.let { goods ->
                    binding.adsRV.adapter = HomeAdsItemAdapter(goods)
                }
            }
        }
        viewModel.teacherResult.observe(viewLifecycleOwner) {
            // A failed result is treated like an empty notice list, so the notice card is hidden
            // in both cases.
            val serviceNoticeData = if (it.isSuccess()) it.data?.notices else null
            if(serviceNoticeData.isNullOrEmpty() || serviceNoticeData.size <= 0) {
                binding.noticeCV.visibility = View.GONE
            } else {
                binding.noticeCV.visibility = View.VISIBLE
                binding.noticeRV.adapter = HomeNoticeItemAdapter(serviceNoticeData)
            }
        }
        viewModel.recommendResult.observe(viewLifecycleOwner) {
            // As with ads, failure or null actions keeps the floating buttons as they were.
            if (it.isSuccess()) {
                it.data?.actions?.let { services ->
                    binding.floatBtnRV.adapter = FloatIconItemAdapter(services)
                }
            }
        }
        binding.floatBtnRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        RecycleViewUtil.setRecycleVertical(binding.floatBtnRV, context)
        viewModel.scheduleResult.observe(viewLifecycleOwner) {
            // A failed schedule result leaves both notice bars exactly as they were shown before.
            if (!it.isSuccess()) {
                return@observe
            }
            val snackbar = it.data?.snackbar
            // A successful result without a snackbar hides both styles.
            if (snackbar == null) {
                binding.noticeBar.container.visibility = View.GONE
                binding.noticeBarBig.container.visibility = View.GONE
                return@observe
            }
            // Only the type "bottom_small" picks the small bar; any other type, null included,
            // falls through to the big bar.
            if (snackbar.type == "bottom_small") {
                // 小样式
                binding.noticeBar.apply {
                    container.visibility = View.VISIBLE
                    // Only one style is visible at a time: each branch hides the other container.
                    binding.noticeBarBig.container.visibility = View.GONE
                    if (!snackbar.icon.isNullOrEmpty()) {
                        imgIV.visibility = View.VISIBLE
                        GlideUtil.loadImage(snackbar.icon, imgIV)
                    } else {
                        imgIV.visibility = View.GONE
                    }
                    if (!snackbar.title.isNullOrEmpty()) {
                        titleTV.visibility = View.VISIBLE
                        titleTV.text = snackbar.title
                    } else {
                        titleTV.visibility = View.GONE
                    }
                    if (!snackbar.content.isNullOrEmpty()) {
                        contentTV.visibility = View.VISIBLE
                        contentTV.text = snackbar.content
                    } else {
                        contentTV.visibility = View.GONE
                    }
                    if (!snackbar.posBtn.isNullOrEmpty()) {
                        posBtn.visibility = View.VISIBLE
                        posBtn.text = snackbar.posBtn
                    } else {
                        posBtn.visibility = View.GONE
                    }

                    // Setting any listener makes the container clickable, so taps on its empty
                    // area stop there instead of reaching views underneath.
                    container.setOnClickListener(NoOpClickListener)
                    // Tapping the content area and the positive button run the same positive
                    // action. These listeners are set again on each emission, so they capture the
                    // latest snackbar.
                    contentCL.setOnClickListener {
                        handleAction(context, snackbar.posAndroidAction, snackbar.posAndroidDataset)
                    }
                    posBtn.setOnClickListener {
                        // 正向按钮点击
                        handleAction(context, snackbar.posAndroidAction, snackbar.posAndroidDataset)
                    }

                    if (!snackbar.negBtn.isNullOrEmpty()) {
                        negBtnCV.visibility = View.VISIBLE
                        negBtn.text = snackbar.negBtn
                        // The negative button hides the bar before running its action.
                        negBtn.setOnClickListener {
                            // 反向按钮点击
                            container.visibility = View.GONE
                            handleAction(context, snackbar.negAndroidAction,snackbar.negAndroidDataset)
                        }
                    } else {
                        negBtnCV.visibility = View.GONE
                    }
                    // Closing only hides the container; the next emission with a snackbar sets it
                    // visible again.
                    closeCL.setOnClickListener {
                        //关闭按钮点击
                        container.visibility = View.GONE
                    }
                }
            } else {
                // 大样式
                binding.noticeBar.container.visibility = View.GONE
                binding.noticeBarBig.apply {
                    container.visibility = View.VISIBLE
                    if (!snackbar.icon.isNullOrEmpty()) {
                        imgIV.visibility = View.VISIBLE
                        GlideUtil.loadImage(snackbar.icon, imgIV)
                    } else {
                        imgIV.visibility = View.GONE
                    }
                    if (!snackbar.title.isNullOrEmpty()) {
                        titleTV.visibility = View.VISIBLE
                        titleTV.text = snackbar.title
                    } else {
                        titleTV.visibility = View.GONE
                    }
                    if (!snackbar.content.isNullOrEmpty()) {
                        contentTV.visibility = View.VISIBLE
                        contentTV.text = snackbar.content
                    } else {
                        contentTV.visibility = View.GONE
                    }
                    // In the big style only the confirm button's visibility follows posBtn; the
                    // cancel button's visibility is not changed here.
                    if (!snackbar.posBtn.isNullOrEmpty()) {
                        confirmBtn.visibility = View.VISIBLE
                        confirmBtn.text = snackbar.posBtn
                    } else {
                        confirmBtn.visibility = View.GONE
                    }

                    container.setOnClickListener(NoOpClickListener)
                    contentCL.setOnClickListener {
                        handleAction(context, snackbar.posAndroidAction, snackbar.posAndroidDataset)
                    }
                    confirmBtn.setOnClickListener {
                        // 正向按钮点击
                        handleAction(context, snackbar.posAndroidAction, snackbar.posAndroidDataset)
                    }
                    // The cancel button is bound on every emission, with the same hide-then-act
                    // order as the small bar's negative button.
                    cancelBtn.setOnClickListener {
                        // 反向按钮点击
                        container.visibility = View.GONE
                        handleAction(context, snackbar.negAndroidAction,snackbar.negAndroidDataset)
                    }
                }
            }
        }
    }

    /**
     * Refreshing has two stop conditions: a 3-second timer and the end of all loads. Whichever
     * comes first clears the spinner, and the later one sets it to false again with no further
     * effect.
     */
    suspend fun refreshData() {
        handler.postDelayed({
            binding.swipeRefresh.isRefreshing = false
        }, 3000)

        // The stored user token is cleared and TokenHelper.ensureToken is called before any load
        // starts, so every load below is issued after ensureToken returns.
        DataStoreHelper.clearUserToken()
        TokenHelper.ensureToken()

        // Each loader returns a Job, so the six requests start together and run concurrently
        // rather than one after another.
        val coursePageJob = viewModel.loadCoursePage()
        val homeDataJob = viewModel.loadHomeData()
        val lessonJob = viewModel.loadLessons()
        val teacherJob = viewModel.loadTeachers()
        val scheduleJob = viewModel.loadSchedules()
        val recJob = viewModel.loadRecommend()

        // The spinner is cleared only after all six jobs finish, whatever order they finish in.
        joinAll(coursePageJob, homeDataJob, lessonJob, teacherJob, scheduleJob, recJob)
        binding.swipeRefresh.isRefreshing = false
    }

    fun initRecyclerViews() {
        // The ads and notice lists get their vertical layout once, before their observers first
        // supply adapters.
        RecycleViewUtil.setRecycleVertical(binding.adsRV, context)
        RecycleViewUtil.setRecycleVertical(binding.noticeRV, context)
    }

    /**
     * Both loads are started without waiting for them, so this returns at once and results arrive
     * later through the coursePageResult, banners, navItems, categoryList and headerInfo
     * observers.
     */
    fun updateData() {
        Logger.debugTagged(TAG, " updateData")
        viewModel.loadCoursePage()
        viewModel.loadHomeData()
    }
}
