/*
 * Shows a trial course's detail images in a list, a buy bar that opens order confirmation, and a
 * vertical list of floating action icons. Both lists are fed by LiveData on
 * TrialCourseDetailViewModel: courseDetail drives the image adapter and courseInfo drives the icon
 * adapter. Observers are registered once in onCreate, so later loads, including those repeated in
 * onResume, only replace adapters. The binding must be inflated before any observer or listener
 * touches it.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mellenia.art.action.ActionType2
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.adapter.FloatIconItemAdapter
import cn.mellenia.art.adapter.TrialCourseDetailAdapter
import cn.mellenia.art.databinding.ActivityTrialCourseDetailBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.util.Logger
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.TrialCourseDetailViewModel

class TrialCourseDetailActivity : BaseActivity() {
    private val viewModel by viewModels<TrialCourseDetailViewModel>()
    lateinit var binding: ActivityTrialCourseDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle("试听课")
        binding = ActivityTrialCourseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.courseDetail.observe(this) {
            Logger.debug("${it.data?.trialCourse?.goodsID}")
            // When data, trialCourse or detailImages is null the adapter is set to null, which
            // empties the list rather than keeping old images.
            binding.trialCourseList.adapter = it.data?.trialCourse?.detailImages?.let { it1 ->
                TrialCourseDetailAdapter(
                    it1
                )
            }
        }
        viewModel.loadCourseDetail()
        binding.buyLayout.setOnClickListener {
            // The Intent is only a way to build the Bundle handed to navigateTo.
            val bundle = Intent().apply {
                // Read at click time, so a tap before the detail has loaded sends a null goods_id.
                val value = viewModel.courseDetail.value
                putExtra("goods_id", value?.data?.trialCourse?.goodsID)
                // The request code tags the order as a trial-course payment for the confirmation
                // screen.
                putExtra(IntentExtraKey.requestCode.key, ActionType2.PAY_TRIAL_COURSE.value)
            }.extras
            ActivityNavigator.navigateTo(this, OrderConfirmActivity2(), bundle)
        }
        initViews()
    }

    private fun initViews() {
        viewModel.loadCourseInfo()
        viewModel.courseInfo.observe(this) {
            // Failed responses are ignored, leaving whatever icon adapter was set before.
            if (!it.isSuccess) return@observe
            it.data?.actions?.let { it1 ->
                binding.floatButtonList.adapter = FloatIconItemAdapter(it1)
            }
        }
        binding.floatButtonList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        RecycleViewUtil.setRecycleVertical(binding.floatButtonList, this)
    }

    override fun onResume() {
        super.onResume()
        // Both reloads run inside the block handed to checkLoginRefresh; the observers registered
        // in onCreate pick up the new values.
        checkLoginRefresh {
            viewModel.loadCourseDetail()
            viewModel.loadCourseInfo()
        }
    }
}
