/*
 * Lists the teachers available for one course so the user can pick one. The course id and online
 * flag come from the intent. The observer on authResult builds an AppointTeacherItemAdapter once a
 * teacher list arrives, and the load starts right after the observer is attached.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import cn.mellenia.art.adapter.AppointTeacherItemAdapter
import cn.mellenia.art.databinding.ActivityScourseTeacherListBinding
import cn.mellenia.art.viewmodel.AppointTeacherVM

class ScourseTeacherListActivity : BaseActivity() {

    private val viewModel: AppointTeacherVM by viewModels()

    var scourseId: Int = -1
    var isOnline: Boolean = false

    private lateinit var binding: ActivityScourseTeacherListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle("选择老师")
        binding = ActivityScourseTeacherListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isOnline = intent.getBooleanExtra("isOnline", false)
        // This falls back to -1 when the extra is absent, and the same value reaches both the load
        // request and every adapter built from its results.
        scourseId = intent.getIntExtra("scourse_id", -1)

        viewModel.authResult.observe(this) { result ->
            result.data?.let { body ->
                body.teachers?.let {
                    // The adapter is rebuilt on each result that carries teachers, and the current
                    // course id and mode are passed into it.
                    binding.teacherListRv.adapter = AppointTeacherItemAdapter(
                        it, scourseId, isOnline
                    )
                }
            }
        }

        // Exactly one of the two flags is 1, depending on the mode
        viewModel.loadAuthorization(
            scourseId = scourseId,
            authOnline = if (isOnline) 1 else -1,
            authOffline = if (isOnline) -1 else 1
        )
    }
}
