/*
 * Shows a bottom sheet where the user picks a date and a free time slot from the host teacher's
 * schedule, then confirms and books a lesson. On creation it asks the activity-scoped dialog view
 * model to load that teacher's schedule. Each emitted schedule rebuilds the horizontal date strip
 * and the five-column slot grid, with the first date selected. Taps on dates and slots go through
 * updateDateSelection and updateTimeSelection, which clear the old highlight and store the new
 * index. The appoint button checks the choices, shows a confirmation dialog and then submits,
 * setting isSubmitting so that EnrollResultObserver handles only that booking's result.
 */
package cn.mellenia.art.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.event.EventType
import cn.mellenia.art.databinding.AppointLessonDialogBinding
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TeacherTimeTable
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.AppointLessonActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.viewmodel.AppointLessonDialogVM
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppointLessonDialogFragment(host: AppointLessonActivity? = null) :
    BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "AppointLessonDialogFragment"
        /**
         * Means no selection; used for both positions here and compared with the host view model's
         * course and lesson positions.
         */
        private const val INVALID = -1
    }

    private lateinit var binding: AppointLessonDialogBinding
    /**
     * A sheet the framework recreates, after a rotation or a restore, gets no host and uses the
     * activity it is attached to.
     */
    private val mActivity: AppointLessonActivity by lazy { host ?: requireActivity() as AppointLessonActivity }
    /**
     * Scoped to the host activity, so the schedule, submit result and isSubmitting flag live as
     * long as that activity rather than this sheet.
     */
    private val viewModel: AppointLessonDialogVM by lazy {
        ViewModelProvider(mActivity)[AppointLessonDialogVM::class.java]
    }
    /**
     * Index into schedules; set to 0 on every new schedule and changed by taps on dates.
     */
    var selectedDatePosition = INVALID
    /**
     * Index into the current date's times; reset to INVALID on each new schedule or date tap, so a
     * slot must be picked again.
     */
    var selectedTimePosition = INVALID

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AppointLessonDialogBinding.inflate(inflater, container, false)
        // Starts the load before observing; the data arrives through schedules below.
        syncSelectedDate()
        // The first date's times fill the grid, so an emitted list is expected to hold at least
        // one date.
        viewModel.schedules.observe(this) {
            // 选择列表 vm也包含 vm数据变化时要更新列表
            selectedDatePosition = 0
            selectedTimePosition = INVALID
            //更新日期列表
            binding.dataList.adapter = DateAdapter(it)
            //更新时间列表
            binding.timeList.adapter = TimeAdapter(it[selectedDatePosition].times)

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Five slots per row; dates scroll sideways.
        binding.timeList.layoutManager = GridLayoutManager(context, 5)
        binding.dataList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Shows an already loaded schedule at once; the slot grid stays empty until a date is
        // tapped or a schedule is emitted.
        binding.dataList.adapter = viewModel.schedules.value?.let { DateAdapter(it) }

        // Checks run in a fixed order and stop at the first failure with a notice: date, time,
        // course card, subject position, subject id, course card id.
        binding.appointCard.setOnClickListener {
            val lessonActivity = hostActivity
            val activityVM = lessonActivity.viewModel

            if (selectedDatePosition == INVALID) {
                val confirmDialog = SimpleDialogFragment("提示", "请选择日期")
                confirmDialog.show(hostActivity.supportFragmentManager, "notice")
                return@setOnClickListener
            }
            if (selectedTimePosition == INVALID) {
                val confirmDialog = SimpleDialogFragment("提示", "请选择时间")
                confirmDialog.show(hostActivity.supportFragmentManager, "notice")
                return@setOnClickListener
            }

            if (activityVM.selectedCoursePosition == INVALID) {
                SimpleDialogFragment("提示", "请选择课程卡").show(
                    hostActivity.supportFragmentManager,
                    "notice"
                )
                return@setOnClickListener
            }

            if (activityVM.selectedLessonPosition == INVALID) {
                SimpleDialogFragment("提示", "请选择科目").show(
                    hostActivity.supportFragmentManager,
                    "notice"
                )
                return@setOnClickListener
            }
            // A lesson with a null id becomes -1 and is treated like no subject chosen.
            val subjectId = activityVM.availableLessons[activityVM.selectedLessonPosition].id ?: -1
            if (subjectId < 0) {
                SimpleDialogFragment("提示", "请选择科目").show(
                    hostActivity.supportFragmentManager,
                    "notice"
                )
                return@setOnClickListener
            }

            val teacherId = activityVM.teacherId
            val cardId = activityVM.availableCourseCards[activityVM.selectedCoursePosition].id ?: -1
            if (cardId < 0) {
                SimpleDialogFragment("提示", "请选择课程卡").show(
                    hostActivity.supportFragmentManager,
                    "notice"
                )
                return@setOnClickListener
            }
            // If the schedule, its date or its time is null, the notice below shows the raw values
            // instead of booking.
            val date: String? = viewModel.schedules.value?.get(selectedDatePosition)?.date
            val time: String? =
                viewModel.schedules.value?.get(selectedDatePosition)?.times?.get(
                    selectedTimePosition
                )?.time
            if (date == null || time == null) {
                SimpleDialogFragment("提示", "日期时间不对:$date $time").show(
                    lessonActivity.supportFragmentManager,
                    "notice"
                )
            } else {
                // Used both in the confirmation text and as the booking time, so what the user
                // sees is what is sent.
                val logTime = "$date $time"
                // 1 means online and 0 means in store; the same value picks the label in the
                // confirmation.
                val deliveryType = if (hostActivity.viewModel.isOnline) 1 else 0
                val teacherName = activityVM.lessonDetail.value?.name
                val courseName = activityVM.availableLessons[activityVM.selectedLessonPosition].name
                val deliveryLabel = if (deliveryType == 1) "网校线上上课" else "门店线下上课"
                val confirmDialog = SimpleDialogFragment(
                    "确认选课信息", "  上课老师: $teacherName\n  上课科目:$courseName\n  上课时间:$logTime\n  课程卡:$cardId\n  上课方式:$deliveryLabel",
                    "确定选课", DialogInterface.OnClickListener { _, _ ->
                    viewModel.bookLesson(subjectId, teacherId, 1, logTime, cardId, deliveryType)
                    // Set right after bookLesson is called; EnrollResultObserver ignores results
                    // while this is false.
                    viewModel.isSubmitting = true
                })
                confirmDialog.show(hostActivity.supportFragmentManager, "confirmDialog")


            }
        }
        // Result dialogs are shown on the host activity's fragment manager, so they stay up after
        // this sheet closes.
        viewModel.submitResult.observe(this, EnrollResultObserver(this))
        // A missing name or label appears as the text null through the string template.
        binding.teacherNameText.text =
            "姓名:${mActivity.viewModel.lessonDetail.value?.name}"
        binding.subjectText.text = "授课科目:${mActivity.viewModel.lessonLabel.value}"
        // The avatar loads only when both the lesson detail and its avatar are non-null.
        mActivity.viewModel.lessonDetail.value?.avatar?.let {
            Glide.with(binding.teacherIcon).load(it)
                .into(binding.teacherIcon)

        }
    }

    /**
     * With no teacher id (-1) nothing is requested and schedules keeps whatever it held.
     */
    fun syncSelectedDate() {
        if (mActivity.viewModel.teacherId == -1) {
            return
        }
        viewModel.loadSchedule(mActivity.viewModel.teacherId)

    }

    /**
     * Inner class, so it reads and writes the fragment's selection fields directly.
     */
    inner class DateAdapter(private val items: ArrayList<TeacherTimeTable.DateItem>) :
        RecyclerView.Adapter<DateViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
            return DateViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Recycled rows reattach with stale colors, so the highlight is repainted from
         * selectedDatePosition.
         */
        override fun onViewAttachedToWindow(holder: DateViewHolder) {
            super.onViewAttachedToWindow(holder)
            val pos = holder.adapterPosition
            if (pos == selectedDatePosition) {
                holder.dateText.setBackgroundResource(R.color.red_4)
            } else {
                holder.dateText.setBackgroundResource(R.color.btn_yellow2)
            }
        }

        override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
            val dateItem = items[position]
            holder.dateText.text = dateItem.date_week
            if (position == selectedDatePosition) {
                holder.dateText.setBackgroundResource(R.color.red_4)
            } else {
                holder.dateText.setBackgroundResource(R.color.btn_yellow2)
            }

            // Tapping the date that is already selected still swaps in a fresh grid and clears the
            // slot choice, because only updateDateSelection returns early for a repeated position.
            holder.itemView.setOnClickListener {

                binding.timeList.adapter = TimeAdapter(dateItem.times)
                selectedTimePosition = INVALID // 刷新为了OnViewAttachedToWindow使用
                holder.dateText.setBackgroundResource(R.color.red_4)
                // Runs last because it must see the old selectedDatePosition to unhighlight that
                // row.
                this@AppointLessonDialogFragment.updateDateSelection(position)

            }
        }
    }

    inner class DateViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.appoint_lesson_dialog_date_item, parent, false)) {
        val dateText: TextView = itemView.findViewById(R.id.text)
        val dateBox: LinearLayout = itemView.findViewById(R.id.boxLayout)
    }

    /**
     * Grid of one date's slots; busy slots are gray and ignore taps.
     */
    inner class TimeAdapter(private val items: ArrayList<TeacherTimeTable.TimeItem>) :
        RecyclerView.Adapter<TimeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return TimeViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Selected slot is red, otherwise yellow when free and gray when busy, so a reattached row
         * matches the current selection.
         */
        override fun onViewAttachedToWindow(holder: TimeViewHolder) {
            super.onViewAttachedToWindow(holder)
            val pos = holder.adapterPosition
            val item = items[pos]
            if (pos == selectedTimePosition) {
                holder.timeText.setBackgroundResource(R.color.red_4)
            } else {
                if (item.free) {
                    holder.timeText.setBackgroundResource(R.color.btn_yellow2)
                } else {
                    holder.timeText.setBackgroundResource(R.color.gray_c)
                }
            }
        }

        override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
            val item = items[position]
            holder.timeText.text = item.time
            if (item.free) {
                holder.timeText.setBackgroundResource(R.color.btn_yellow2)
            } else {
                holder.timeText.setBackgroundResource(R.color.gray_c)
            }
            holder.itemView.setOnClickListener {
                // Busy slots cannot be picked, so a tap never stores a busy slot's index.
                if (!item.free) {
                    return@setOnClickListener
                }
                holder.timeText.setBackgroundResource(R.color.red_4)
                this@AppointLessonDialogFragment.updateTimeSelection(position, item.free)
            }
        }
    }

    inner class TimeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.appoint_lesson_dialog_item, parent, false)) {
        val timeText: TextView = itemView.findViewById(R.id.text)
    }

    /**
     * Unhighlights the old row if it is laid out, then stores the new index; the caller paints the
     * new row. Example: moving from 0 to 2 turns row 0 yellow, then selectedDatePosition becomes
     * 2. Off-screen rows are repainted by onViewAttachedToWindow. The bound check uses the size of
     * viewModel.dates.
     */
    fun updateDateSelection(newValue: Int) {
        if (selectedDatePosition == newValue) return
        val dateCount = viewModel.dates.value?.size ?: 0
        if (dateCount > selectedDatePosition && selectedDatePosition >= 0) {
            val previous =
                binding.dataList.findViewHolderForLayoutPosition(selectedDatePosition) as DateViewHolder?
            previous?.dateText?.setBackgroundResource(R.color.btn_yellow2)
        }
        selectedDatePosition = newValue
    }

    /**
     * Same pattern for slots: recolor the old row if it is laid out, then store the new index;
     * tapping the selected slot again returns early.
     */
    fun updateTimeSelection(newValue: Int, freedom: Boolean) {
        val isFreedom = freedom
        if (selectedTimePosition == newValue) return
        // Only logs; execution continues.
        if (selectedDatePosition < 0) {
            Logger.error("selectedDatePosition is $selectedDatePosition")
        }

        val timeCount =
            viewModel.schedules.value?.get(selectedDatePosition)?.times?.size ?: 0

        if (timeCount > selectedTimePosition && selectedTimePosition >= 0) {
            val previous =
                binding.timeList.findViewHolderForLayoutPosition(selectedTimePosition) as TimeViewHolder?

            // Restore the previous selection's color from the given free flag.
            if (isFreedom) {
                previous?.timeText?.setBackgroundResource(R.color.btn_yellow2)
            } else {
                previous?.timeText?.setBackgroundResource(R.color.gray_c)
            }
        }
        selectedTimePosition = newValue
    }

    /**
     * Exposes TAG for use outside the companion object.
     */
    val logTag: String
        get() = TAG


    /**
     * Public view of mActivity used by the click handlers and the result observer.
     */
    val hostActivity: AppointLessonActivity
        get() = mActivity

    /**
     * A nested class, not inner, so it reaches viewModel and hostActivity through the fragment it
     * is given.
     */
    private class EnrollResultObserver(private val fragment: AppointLessonDialogFragment) :
        Observer<ApiResponse<*>> {
        override fun onChanged(result: ApiResponse<*>) {
            // Drops results that arrive with no pending submission, then clears the flag so each
            // booking is handled once.
            if (!fragment.viewModel.isSubmitting) return
            fragment.viewModel.isSubmitting = false
            if (result.isSuccess) {
                val successDialog = SimpleDialogFragment("选课成功", result.msg, "确定")
                // Closing the success dialog navigates to the study entry; touches outside cannot
                // close it.
                successDialog.dismissCallback = { ActivityNavigator.navigate(fragment.hostActivity, EventType.STUDY_ENTRY) }
                successDialog.createCallback = { dialog ->
                    dialog.setCanceledOnTouchOutside(
                        false
                    )
                }
                successDialog.show(fragment.hostActivity.supportFragmentManager, "notice")
                // The sheet closes only on success; after a failure it stays open so the choice
                // can be changed.
                fragment.dismiss()
            } else {
                SimpleDialogFragment("选课失败", result.msg).show(
                    fragment.hostActivity.supportFragmentManager,
                    "notice"
                )
            }
        }
    }
}
