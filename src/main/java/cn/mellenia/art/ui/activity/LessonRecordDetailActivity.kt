package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.mellenia.art.adapter.LessonRecordGradesAdapter
import cn.mellenia.art.adapter.LessonRecordSummaryMediaAdapter
import cn.mellenia.art.databinding.ActivityLessonRecordDetailBinding
import cn.mellenia.art.utils.ViewUtil
import cn.mellenia.art.viewmodel.LessonRecordDetailVM

/**
 * 课程记录详情
 */
class LessonRecordDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityLessonRecordDetailBinding
    val viewModel by viewModels<LessonRecordDetailVM>()
    var lessonId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLessonRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields 0, not the field's initial -1.
        lessonId = intent.getIntExtra("lesson_id", 0)
        viewModel.loadLessonRecord(lessonId)

        viewModel.lessonRecordResult.observe(this) {
            // Failed results are dropped, so the views keep whatever they showed before.
            if (!it.isSuccess()) return@observe
            it.data?.let {
                // Null fields leave their view unchanged rather than clearing it.
                it.homeworkValue?.let {
                    binding.homeworkContentTV.text = it
                }
                it.studySummaryValue?.let {
                    binding.summaryContentTV.text = it
                }
                it.teacherRemarkValue?.let {
                    binding.commentContentTV.text = it
                }

                it.gradeItemsValue?.let { items ->
                    binding.gradesRV.adapter = LessonRecordGradesAdapter(items)
                    // Inside these let blocks, this is still the activity, because let does not
                    // change the receiver.
                    ViewUtil.setupRecyclerView(binding.gradesRV, this)
                }

                it.studySummaryMediasValue?.let {
                    binding.summaryImgRV.adapter = LessonRecordSummaryMediaAdapter(it)
                    // Three columns. Vertical scrolling is turned off so the grid never scrolls on
                    // its own.
                    binding.summaryImgRV.layoutManager =
                        object : GridLayoutManager(this, 3) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                }

                it.homeworkMediasValue?.let {
                    // Homework media reuses the summary media adapter with the same three-column
                    // grid.
                    binding.homeworkImgRV.adapter = LessonRecordSummaryMediaAdapter(it)
                    binding.homeworkImgRV.layoutManager =
                        object : GridLayoutManager(this, 3) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                }
            }
        }
    }
}
