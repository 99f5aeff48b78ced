/*
 * Shows the course cards the user can choose from, loaded through AppointOnlineCardVM using the
 * online and offline authorization ids taken from the launching intent. onCreate inflates the
 * layout, reads the extras, attaches an observer to cardResult and only then starts the first
 * load; onResume requests another load through checkLoginRefresh. Each result replaces the
 * RecyclerView adapter when it carries a card list, and updates the empty-state panel, whose
 * button opens CourseListActivity.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.mellenia.art.adapter.ScourseCardAdapter
import cn.mellenia.art.databinding.ActivityAppointCardListBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.viewmodel.AppointOnlineCardVM

class ScourseListActivity : BaseActivity() {

    private val viewModel: AppointOnlineCardVM by viewModels()

    private lateinit var binding: ActivityAppointCardListBinding

    var isOnline: Boolean = false
    var onlineAuthId: Int = -1
    var offlineAuthId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to -1, and these values are passed unchanged to the view model
        // on every fetch.
        onlineAuthId = intent.getIntExtra("auth_online", -1)
        offlineAuthId = intent.getIntExtra("auth_offline", -1)
        isOnline = intent.getBooleanExtra("isOnline", false)

        setActionBarTitle("选择课程卡")

        viewModel.cardResult.observe(this) { result ->
            result.data?.let { context ->
                context.scourses?.let {
                    binding.cardRV.adapter = ScourseCardAdapter(
                        it, supportFragmentManager
                    )
                }
            }
            // This runs even when data or its list is null, so a null size hides the panel instead
            // of leaving it in its previous state.
            updateNoDataView(result.data?.scourses?.size)
        }
        fetchCards()
    }

    override fun onResume() {
        super.onResume()
        // fetchCards is handed over as a callback, so any reload on resume goes through the same
        // ids read in onCreate.
        checkLoginRefresh { fetchCards() }
    }

    fun fetchCards() {
        viewModel.loadOfflineCards(
            authOnline = onlineAuthId,
            authOffline = offlineAuthId
        )
    }

    fun updateNoDataView(size: Int?) {
        // Only an explicit empty list shows the panel; for example, size 0 shows it, while size 3
        // or null takes the else branch and hides it.
        if (size != null && size == 0) {
            with(binding.noDataView) {
                container.visibility = View.VISIBLE
                noticeTV.text = "当前没有课程，可前往课程商品页面购买"
                refreshBtn.text = "查看课程"
                refreshBtn.setOnClickListener {
                    ActivityNavigator.navigateTo(this@ScourseListActivity, CourseListActivity(), null)
                }
            }
        } else {
            binding.noDataView.container.visibility = View.GONE
        }
    }
}
