/*
 * Lists teachers who can give a trial lesson, with each row showing a video player with a cover
 * thumbnail and a button that books the lesson. onBindViewHolder fills the row and attaches a
 * ConfirmAppointClickListener for that teacher. The listener shows a confirmation dialog, and
 * confirming launches a coroutine in the view model's scope. That coroutine picks a request type
 * from the trial course card id and shows a success or failure dialog. Every row shares the view
 * model's dateTime and timeSelection and the same FragmentManager, so all bookings use one chosen
 * time.
 */
package cn.mellenia.art.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.TrialAvailableTeacherItemBinding
import cn.mellenia.art.event.EventType
import cn.mellenia.art.model.AvailableTrialTeachersData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.AppointmentRepository
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.request.TeacherSlot
import cn.mellenia.art.request.TrialCourseSlot
import cn.mellenia.art.ui.dialog.SimpleDialogFragment
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.viewmodel.TrialAvailableTeacherVM
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

class TrialAvailableTeacherItemAdapter(
    val dataList: ArrayList<AvailableTrialTeachersData.Teacher>,
    val mViewModel: TrialAvailableTeacherVM,
    val supportedFragmentManager: FragmentManager,
) : RecyclerView.Adapter<TrialAvailableTeacherItemAdapter.MyCustomViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
        // A new listener is made on every bind, so a recycled holder's button always books the
        // teacher now shown at this position.
        holder.binding.appointBtn.setOnClickListener(ConfirmAppointClickListener(data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding =
            TrialAvailableTeacherItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

        return MyCustomViewHolder(binding)
    }

    /**
     * Each time a row is attached to the window, the player gets a fresh cover thumbnail for the
     * teacher at its layout position, replacing the one that bind set.
     */
    override fun onViewAttachedToWindow(holder: MyCustomViewHolder) {
        super.onViewAttachedToWindow(holder)
        val data = dataList[holder.layoutPosition]
        val imageView = ImageView(holder.binding.root.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(imageView)
            .load(data.about_cover)
            .into(imageView)
        holder.binding.player.thumbImageView = imageView
    }

    class MyCustomViewHolder(val binding: TrialAvailableTeacherItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(data: AvailableTrialTeachersData.Teacher) {

            binding.teacherNameTV.text = "讲师：${data.name}"
            binding.player.setUp(data.about_video, true, null)

            binding.player.backButton.visibility = View.GONE
            val layoutParams = binding.player.layoutParams
            // Every row's player gets the same height (388, passed through
            // DisplayUtil.rpxToPxInt), whatever the video's size.
            layoutParams.height = DisplayUtil.rpxToPxInt(388)
            binding.player.layoutParams = layoutParams

            // CENTER_CROP makes the cover fill the player's thumbnail area, cropping any overflow
            // instead of leaving bars.
            val imageView = ImageView(binding.root.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(imageView)
                .load(data.about_cover)
                .into(imageView)
            binding.player.thumbImageView = imageView
        }
    }

    /**
     * This is an inner class so that it can reach the adapter's mViewModel and
     * supportedFragmentManager.
     */
    inner class ConfirmAppointClickListener(
        private val teacher: AvailableTrialTeachersData.Teacher,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val simpleDialogFragment = SimpleDialogFragment(
                "确认预约信息",
                " 上课老师:${teacher.name} \n 上课时间:${mViewModel.dateTime}",
                "确定", DialogInterface.OnClickListener { _, _ ->
                    mViewModel.viewModelScope.launch {
                        // If the teacher has no id, the coroutine ends here: no request is sent
                        // and no result dialog appears.
                        val teacherId =
                            teacher.id ?: return@launch
                        val cardId = mViewModel.timeSelection.trialCourseCardId
                        // If the card id is null or 0 or less, a plain TeacherSlot goes to
                        // AppointmentRepository. A positive id, for example 12, instead sends a
                        // TrialCourseSlot carrying 12 to ArtRepository. Both branches give a
                        // result with isSuccess and msg.
                        val result = when {
                            cardId == null || cardId <= 0 -> {
                                val slot = TeacherSlot(
                                    teacher_id = teacherId,
                                    classtime = mViewModel.dateTime,
                                )
                                AppointmentRepository().requestAppointment(slot)
                            }
                            else -> {
                                val slot = TrialCourseSlot(
                                    teacher_id = teacherId,
                                    classtime = mViewModel.dateTime,
                                    trial_course_card_id = cardId
                                )
                                ArtRepository().submitAppointment(slot)
                            }
                        }
                        if (result.isSuccess) {
                            // On success, tapping OK navigates to STUDY_ENTRY using the context of
                            // the button that was tapped.
                            SimpleDialogFragment(
                                "预约成功",
                                "${result.msg}",
                                "确定",
                                DialogInterface.OnClickListener { _, _ ->
                                    ActivityNavigator.navigate(
                                        view.context,
                                        EventType.STUDY_ENTRY
                                    )
                                },
                                null,
                            ).apply {
                                // Because the dialog is not cancelable, back and outside taps do
                                // not close it, so the user leaves it through the OK button and
                                // its navigation.
                                isCancelable = false
                            }.show(supportedFragmentManager, "appointSuccess")

                        } else {
                            SimpleDialogFragment("预约失败", "${result.msg}")
                                .show(supportedFragmentManager, "appointFail")
                        }
                    }
                },
            )
            // Nothing is sent until the user confirms in this dialog.
            simpleDialogFragment.show(supportedFragmentManager, "confirm")
        }
    }

}
