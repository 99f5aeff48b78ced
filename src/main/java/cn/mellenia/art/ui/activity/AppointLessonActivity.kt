/*
 * Books a lesson. Intent extras are copied into AppointLessonVM, and then the lesson detail and
 * the course cards are loaded. The schedule result fills the teacher header. Two single-choice
 * dialogs write the chosen index and label back into the view model, and the lessonLabel and
 * courseLabel observers push that label onto the screen. The appoint button opens one
 * AppointLessonDialogFragment instance that is built during onCreate.
 */
package cn.mellenia.art.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import cn.mellenia.art.databinding.ActivityAppointLessonBinding
import cn.mellenia.art.ui.dialog.AppointLessonDialogFragment
import cn.mellenia.art.ui.dialog.SingleChoiceDialogFragment
import cn.mellenia.art.viewmodel.AppointLessonVM
import com.bumptech.glide.Glide

class AppointLessonActivity : BaseActivity() {
    private lateinit var binding: ActivityAppointLessonBinding
    val viewModel by viewModels<AppointLessonVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("约课")

        viewModel.apply {
            // pageType stays -1 unless the lesson is online, when it becomes 1. For example,
            // isOnline=true leads to loadCourseCards(1, -1, teacherId).
            var pageType = -1
            // The "teacher_id" extra becomes teacherId, which is -1 when absent. Both
            // loaders receive it.
            teacherId = intent.getIntExtra("teacher_id", -1)
            // 是否按老师id加载
            val scourse_id = intent.getIntExtra("scourse_id", -1)
            // paymode defaults to 1 and is switched to -1 for online lessons.
            var paymode = 1
            // Only a positive scourse_id turns on filtering by course card. A value of 0 or a
            // missing extra leaves filterByScourse unchanged.
            if (scourse_id > 0) {
                filterByScourse = true
                scourseId = scourse_id
            }

            isOnline = intent.getBooleanExtra("isOnline", false)
            if (isOnline) {
                paymode = -1
                pageType = 1
            }

            // Both loaders run only after every view model field above has been set, so they see
            // the final filter and online values.
            loadLessonDetail(teacherId)
            loadCourseCards(pageType, paymode, teacherId)
        }

        viewModel.scheduleResult.observe(this) {
            Glide.with(this).load(it.data?.teacher?.poster).into(binding.avatarIV)

            // A position of -1 means no subject has been picked yet. Otherwise a new schedule
            // result keeps showing the chosen subject name.
            if (viewModel.selectedLessonPosition > -1)
                binding.selectedSubjectTV.text = viewModel.lessonNames[viewModel.selectedLessonPosition]

            binding.subjectStrTV.text = "授课科目：${it.data?.teacher?.subjectsStr}"
            binding.nameTV.text = "老师：${it.data?.teacher?.name}"
        }

        // 课程科目
        viewModel.lessonLabel.observe(this) { text ->
            binding.selectedSubjectTV.text = text
        }

        // 选择课程科目
        binding.selectSubjectBtn.setOnClickListener {
            // which is an index into lessonNames. Setting lessonLabel triggers the observer above,
            // which updates selectedSubjectTV.
            val onClickListener = DialogInterface.OnClickListener { _, which ->
                viewModel.selectedLessonPosition = which
                viewModel.lessonLabel.value = viewModel.lessonNames[which].toString()
            }

            SingleChoiceDialogFragment().apply {
                title = "选择科目"
                negativeText = null
                items = viewModel.lessonNames
                // The current selection is preselected, and -1 leaves nothing checked.
                checkedIndex = viewModel.selectedLessonPosition
                clickListener = onClickListener
            }.show(supportFragmentManager, "selectSubject")
        }

        // 课程卡
        viewModel.courseLabel.observe(this) { text ->
            binding.selectedCardID.text = text
        }

        // 选择课程卡
        binding.selectCardBtn.setOnClickListener {
            // which indexes courseNames. The stored position is reused as checkedIndex the next
            // time the dialog opens.
            val onClickListener = DialogInterface.OnClickListener { _, which ->
                viewModel.selectedCoursePosition = which
                viewModel.courseLabel.value = viewModel.courseNames[which].toString()
            }

            SingleChoiceDialogFragment().apply {
                title = "选择课程卡"
                negativeText = null
                items = viewModel.courseNames
                checkedIndex = viewModel.selectedCoursePosition
                clickListener = onClickListener
            }.show(supportFragmentManager, "selectSubject")
        }

        // 预约约课
        val dialog = AppointLessonDialogFragment(this)
        dialog.syncSelectedDate()

        binding.appointBtn.setOnClickListener {
            // showNow commits the fragment synchronously, so isAdded is already true on a quick
            // second tap and the same instance is never added twice.
            if (!dialog.isAdded) dialog.showNow(supportFragmentManager, "dialog")
        }
    }
}
