/*
 * Asks the view model for notices when the activity is created, then uses a lifecycle-bound
 * observer to fill the notice list. The list gets an adapter only when a response succeeds and
 * holds a non-empty notice list.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import cn.mellenia.art.adapter.MyNoticeItemAdapter
import cn.mellenia.art.databinding.ActivityMyNoticeBinding
import cn.mellenia.art.viewmodel.MyNoticeVM

class MyNoticeActivity : BaseActivity() {

    private lateinit var binding : ActivityMyNoticeBinding
    val viewModel by viewModels<MyNoticeVM>()

    fun loadNotices() {
        viewModel.fetchNotices()
    }

    fun observeNotices() {
        viewModel.notices.observe(this) { response ->
            if (response.isSuccess) {
                response.data?.notices?.let { notices ->
                    if (notices.isNotEmpty()) {
                        // Failed, null or empty responses leave whatever adapter the list already
                        // had, and each qualifying emission replaces it with a new adapter.
                        binding.noticeList.adapter = MyNoticeItemAdapter(notices)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyNoticeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setActionBarTitle("通知提醒")

        // Fetching starts before the observer is registered; LiveData still hands a value it
        // already holds to the observer once the activity is active.
        loadNotices()
        observeNotices()
    }
}
