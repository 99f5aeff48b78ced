/*
 * Shows the teachers the user can book, with an online or offline mode taken from the launching
 * intent. Each reload sends two view-model requests built from that mode. Two observers react to
 * the results: one binds the teacher list, and the other drives the empty-state panel. The empty
 * panel depends only on the matched-teachers result, not on how many teachers are listed.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.mellenia.art.adapter.MatchedTeacherItemAdapter
import cn.mellenia.art.databinding.ActivityMatchedTeacherListBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.viewmodel.MatchedTeacherListVM

class MatchedTeacherListActivity : BaseActivity() {

    private lateinit var binding: ActivityMatchedTeacherListBinding

    private val viewModel: MatchedTeacherListVM by viewModels()

    var selectedPosition = -1

    /**
     * Set from the intent before the first reload; read by reloadTeachers and each time an adapter
     * is built.
     */
    var online = false

    /**
     * The panel appears only when size is exactly 0; a null size hides it, just as a non-empty
     * list does.
     */
    fun updateNoDataView(size: Int?) {
        if (size != null && size == 0) {
            binding.noDataView.container.visibility = View.VISIBLE
            binding.noDataView.noticeTV.text = "当前没有可选的老师，购买对应课程后会添加对应的可选老师，可前往购买后约课"
            binding.noDataView.refreshBtn.text = "查看课程"
            binding.noDataView.refreshBtn.setOnClickListener {
                ActivityNavigator.startActivity(this, CourseListActivity())
            }
        } else {
            binding.noDataView.container.visibility = View.GONE
        }
    }

    fun reloadTeachers() {
        // The two flags are swapped between online and offline mode
        val onlineFlag = if (online) 1 else -1
        val offlineFlag = if (online) -1 else 1
        viewModel.loadTeacherList(onlineFlag, offlineFlag)
        viewModel.loadMatchedTeachers(onlineFlag, offlineFlag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle("选择老师")
        binding = ActivityMatchedTeacherListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Defaults to offline when the extra is absent; it must be set before reloadTeachers runs.
        online = intent.getBooleanExtra("isOnline", false)

        viewModel.teacherList.observe(this) { data ->
            data.data?.teachers?.let {
                // A new adapter replaces the old one on every emission. A null teacher list keeps
                // the previous list.
                binding.teacherList.adapter = MatchedTeacherItemAdapter(it, online)
            }

        }

        // Uses the scourses count from the matched-teachers result, not the teacher list that is
        // shown.
        viewModel.matchedTeachers.observe(this) { data ->
            val size = data.data?.scourses?.size
            updateNoDataView(size)
        }

        // Initial load; reloadTeachers is also passed to checkLoginRefresh in onResume.
        reloadTeachers()
    }

    override fun onResume() {
        super.onResume()
        checkLoginRefresh {
            reloadTeachers()
        }
    }
}
