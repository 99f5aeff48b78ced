/*
 * Shows one lesson record. The lesson_id intent extra goes to LessonRecordDetailVM, and the
 * observed result fills three texts, a grades list and two media grids. Each section is updated
 * only when its field is non-null, so a missing field leaves that view as the layout defines it.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.mellenia.art.adapter.LessonRecordGradesAdapter
import cn.mellenia.art.adapter.LessonRecordSummaryMediaAdapter
import cn.mellenia.art.databinding.ActivityLessonRecordDetailBinding
import cn.mellenia.art.utils.RecycleViewUtil
import cn.mellenia.art.viewmodel.LessonRecordDetailVM

/**
 * 课程记录详情
 */
class LessonRecordDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityLessonRecordDetailBinding
    val viewModel by viewModels<LessonRecordDetailVM>()
    /**
     * Stays -1 only until onCreate. getIntExtra falls back to 0 when the extra is missing, so an
     * absent id is sent to the view model as 0.
     */
    var lessonId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLessonRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lessonId = intent.getIntExtra("lesson_id", 0)
        viewModel.loadLessonRecord(lessonId)

        viewModel.lessonRecordResult.observe(this) {
            // Failed results are ignored, which leaves every view unchanged.
            if (!it.isSuccess()) return@observe
            it.data?.let {
                it.homework?.let {
                    binding.homeworkContentText.text = it
                }
                it.study_summary?.let {
                    binding.summaryContentText.text = it
                }
                it.teacher_remark?.let {
                    binding.commentContentText.text = it
                }

                it.gradeItems?.let { items ->
                    binding.gradesList.adapter = LessonRecordGradesAdapter(items)
                    // Inside the observe lambda, this still refers to the activity.
                    RecycleViewUtil.setRecycleVertical(binding.gradesList, this)
                }

                it.study_summary_medias?.let {
                    binding.summaryImageList.adapter = LessonRecordSummaryMediaAdapter(it)
                    // Three columns with vertical scrolling disabled, so the grid does not scroll
                    // on its own. For example, 7 media items are laid out in rows of 3, 3 and 1.
                    binding.summaryImageList.layoutManager =
                        object : GridLayoutManager(this, 3) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                }

                it.homework_medias?.let {
                    // Homework media use the same adapter and the same fixed three-column grid as
                    // the summary media.
                    binding.homeworkImageList.adapter = LessonRecordSummaryMediaAdapter(it)
                    binding.homeworkImageList.layoutManager =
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
