package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mellenia.art.action.ActionType
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.adapter.FloatIconItemAdapter
import cn.mellenia.art.adapter.TrialCourseDetailAdapter
import cn.mellenia.art.common.navigate
import cn.mellenia.art.databinding.ActivityTrialCourseDetailBinding
import cn.mellenia.art.util.Logger
import cn.mellenia.art.utils.ViewUtil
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
            Logger.debug("${it.data?.detail?.goodsID}")
            // The adapter becomes null when the detail or its image list is missing, which empties
            // the list.
            binding.trialCourseRV.adapter = it.data?.detail?.detailImages?.let { it1 ->
                TrialCourseDetailAdapter(
                    it1
                )
            }
        }
        viewModel.loadCourseDetail()
        binding.buyLayout.setOnClickListener {
            // The Intent is only a way to build the Bundle handed to navigate.
            val bundle = Intent().apply {
                // Read at click time, so a tap before the detail loads sends a null goods_id.
                val value = viewModel.courseDetail.value
                putExtra("goods_id", value?.data?.detail?.goodsID)
                putExtra(IntentExtraKey.requestCode.key, ActionType.PAY_TRIAL_COURSE.value)
            }.extras
            navigate(this, OrderConfirmActivity2(), bundle)
        }
        initViews()
    }

    private fun initViews() {
        viewModel.loadCourseInfo()
        viewModel.courseInfo.observe(this) {
            // A failed response keeps whatever float buttons are already shown.
            if (!it.isSuccess) return@observe
            it.data?.actionsValue?.let { it1 ->
                binding.floatBtnRV.adapter = FloatIconItemAdapter(it1)
            }
        }
        binding.floatBtnRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ViewUtil.setupFloatView(binding.floatBtnRV, this)
    }

    override fun onResume() {
        super.onResume()
        // Both loads rerun inside checkLoginRefresh; the observers registered in onCreate redraw
        // the page from the new results.
        checkLoginRefresh {
            viewModel.loadCourseDetail()
            viewModel.loadCourseInfo()
        }
    }
}
