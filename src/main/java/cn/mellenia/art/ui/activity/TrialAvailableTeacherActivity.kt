/*
 * Lists the teachers available for a trial booking. It reads a TrialBooking passed under
 * "lessonInfo" and gives it to the view model, then loads teachers for the booking's dateTime. It
 * refills the list whenever the observed result carries teachers. The GSYVideoManager calls
 * resume, pause and release video playback together with the screen.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import cn.mellenia.art.adapter.TrialAvailableTeacherItemAdapter
import cn.mellenia.art.databinding.ActivityTrialAvailableTeacherBinding
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.viewmodel.TrialAvailableTeacherVM
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 预约老师页面
 */
class TrialAvailableTeacherActivity : BaseActivity() {

    private val viewModelLazy: Lazy<TrialAvailableTeacherVM> = ViewModelLazy(TrialAvailableTeacherVM::class, {
        viewModelStore
    }, {
        defaultViewModelProviderFactory
    })

    private val viewModel get() = viewModelLazy.value
    private lateinit var binding: ActivityTrialAvailableTeacherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrialAvailableTeacherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val lesson: TrialBooking? = intent.getParcelableExtra("lessonInfo")
        if (lesson != null) {
            viewModel.timeSelection = lesson
            // A missing dateTime is stored as an empty string.
            viewModel.dateTime = lesson.dateTime ?: ""
        }

        // This runs even when no booking was passed, using whatever dateTime the view model
        // already holds.
        viewModel.loadTeachers(viewModel.dateTime)
        viewModel.teachers.observe(this) { it ->
            it.data?.let {
                // Each emission that has teachers replaces the adapter, while emissions without
                // data or teachers leave the list unchanged.
                it.teachers?.let { it2 ->
                    binding.teacherList.adapter =
                        TrialAvailableTeacherItemAdapter(it2, viewModel, supportFragmentManager)
                }


            }
        }
    }


    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()

    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()

    }

    override fun onBackPressed() {
        //如果被拦截那么交由GSYVideoManager去处理，否则走原来的流程
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

}
