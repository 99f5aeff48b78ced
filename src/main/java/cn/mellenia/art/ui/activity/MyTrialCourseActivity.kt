/*
 * Lists the user's trial course cards in a vertical RecyclerView fed by the view model. When the
 * card count is zero, it shows an empty-state panel whose button opens the trial course detail
 * screen. Loading and observing start once in onCreate, and each successful response updates both
 * the list and the empty state. Pull-to-refresh only shows the spinner for one second and requests
 * no new data.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.mellenia.art.adapter.MyTrialCourseItemAdapter
import cn.mellenia.art.databinding.ActivityMyTrialCourseBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.viewmodel.MyTrialCourseVM
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyTrialCourseActivity : BaseActivity() {

    lateinit var binding : ActivityMyTrialCourseBinding
    val viewModel by viewModels<MyTrialCourseVM>()

    /**
     * Each call starts a load and registers another observer on trialCourse, so it runs once, from
     * onCreate.
     */
    private fun loadTrialCourse() {

        viewModel.loadTrialCourse()
        viewModel.trialCourse.observe(this) { response ->
            if (response.isSuccess) {

                val cards = response.data?.trialCourseCards
                // A null card list keeps any previous adapter and passes null to updateEmptyState
                // below.
                if (cards != null) {
                    binding.trialCourseRV.adapter = MyTrialCourseItemAdapter(cards)
                }

                updateEmptyState(response.data?.trialCourseCards?.size)
            }
        }
    }
    /**
     * Only a size of exactly 0 shows the panel. Null and positive sizes both hide it, for example
     * 3 gives GONE and null gives GONE.
     */
    fun updateEmptyState(size: Int?){
        if (size != 0){
            binding.noDataView.container.visibility = View.GONE
        } else {
            binding.noDataView.container.visibility = View.VISIBLE
            binding.noDataView.run {
                // 设置空状态提示文字
                noticeTV.text = "需要购买试听课后可进行预约老师试听"
                // 设置刷新按钮的显示文字
                refreshBtn.text = "查看试听课"
                // 设置按钮，点击后跳转到试听课详情页面
                refreshBtn.setOnClickListener {
                    // setOnClickListener replaces any earlier listener, so repeated empty
                    // responses never stack click handlers.
                    ActivityNavigator.navigateTo(this@MyTrialCourseActivity, TrialCourseDetailActivity(), null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyTrialCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setActionBarTitle("1对1体验课")
        binding.trialCourseRV.layoutManager = LinearLayoutManager(this,
            RecyclerView.VERTICAL, false)

        loadTrialCourse()

        binding.swipeRefresh.setOnRefreshListener(RefreshListener())
    }

    val handler = Handler(Looper.getMainLooper())

    // 下拉刷新
    private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // MainScope uses the main dispatcher, so delay suspends without blocking the UI
            // thread, and isRefreshing is cleared on it one second after the pull.
            MainScope().launch {
                delay(1000)
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }
}
