/*
 * Shows each waiting lesson as a card and wires its cancel and enter buttons. onBindViewHolder
 * fills the row through MyCustomViewHolder.bind, then attaches the two listeners. Cancel asks for
 * confirmation, calls ArtRepository.cancelCatLesson inside a coroutine and, on success, removes
 * the item from dataList and notifies the removal. Enter writes the target into fragment.vModel,
 * then follows vModel.currentDialog: it either requests the missing permissions or calls
 * fragment.checkPermissionAndEnter. dataList is the list instance passed in and is changed in
 * place, so the caller's list shrinks too.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.CourseEntryLessonItemBinding
import cn.mellenia.art.model.WaitingClassData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.fragment.MyStudyFragment
import cn.mellenia.art.util.ClickUtils
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.util.tryCatch
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Lists the lessons waiting for class. The fragment is held so the enter button can write the
 * target into its vModel and request permissions through it.
 */
class MyStudyLessonItemAdapter(
    val dataList: ArrayList<WaitingClassData.ClassItem>,
    val fragment: MyStudyFragment
) : RecyclerView.Adapter<MyStudyLessonItemAdapter.MyCustomViewHolder>() {

    private val TAG = "MyStudyLessonItemAdapter"

    class MyCustomViewHolder(val binding: CourseEntryLessonItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: WaitingClassData.ClassItem) {
            binding.categoryText.text = data.category // 类型
            Glide.with(binding.iconImage).load(data.main_image).into(binding.iconImage) // 封面
            binding.titleText.text = data.title // 课程标题
            binding.teacherNameText.text = "老师: ${data.teacher}" // 老师名字
            binding.timeText.text = "时间: ${data.class_time}" // 开课时间
            binding.locationText.text = "地点: ${data.location}" // 上课地点
            val enterCard = binding.enterCard // 进入入口
            val cancelCard = binding.cancelCard // 取消入口
            // A null notice and an empty notice both lead to GONE. This matters because holders
            // are recycled, and an earlier row's notice would otherwise stay visible.
            if (data.notice?.isNotEmpty() == true) {  // 开课提示
                binding.noticeText.visibility = View.VISIBLE
                binding.noticeText.text = data.notice
            } else {
                binding.noticeText.visibility = View.GONE
            }
            // showEnter and showCancel are nullable, and only an explicit true shows the card.
            // Null hides it.
            if (data.showEnter == true) {
                enterCard.visibility = View.VISIBLE
            } else {
                enterCard.visibility = View.GONE
            }
            if (data.showCancel == true) {
                cancelCard.visibility = View.VISIBLE
            } else {
                cancelCard.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding =
            CourseEntryLessonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyCustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
        // Listeners are set again on every bind and replace those of the recycled holder. Each one
        // captures the item bound at this moment, not a position.
        holder.binding.cancelCard.setOnClickListener { v ->
            if (ClickUtils.isFastDoubleClick(500, TAG + "cancel"))
                return@setOnClickListener
            val dialog = MaterialAlertDialogBuilder(v.context)
                .setTitle("取消课")
                .setMessage("确认取消这节课吗")
                .setNegativeButton("暂不取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("确认取消") { dialog, _ ->
                    if (item.target_id == null) {
                        Toast.makeText(v.context, "课程id不存在，请刷新后再试", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    // MainScope runs on the main dispatcher, so the toasts and list changes inside
                    // the coroutine happen on the main thread.
                    MainScope().launch {
                        val r = ArtRepository().cancelCatLesson(
                            item.target_id,
                            item.cat
                        )
                        // On failure the server's msg is shown and the list is left untouched.
                        if (!r.isSuccess()) {
                            Toast.makeText(v.context, r.msg, Toast.LENGTH_SHORT).show()
                            return@launch
                        }
                        // The row is removed on the main thread; a failure there is logged.
                        tryCatch {
                            Toast.makeText(v.context, "取消成功", Toast.LENGTH_SHORT).show()
                            // The item is looked up again rather than reusing the bind position,
                            // because earlier removals may have shifted it. For example, with rows
                            // A, B, C, removing A moves C from 2 to 1. If the item is already
                            // gone, indexOf gives -1 and nothing is removed.
                            val index = dataList.indexOf(item)
                            if (index >= 0) {
                                dataList.removeAt(index)
                                notifyItemRemoved(index)
                            }
                        }
                    }
                    // Dismiss runs right after launching, without waiting for the request to
                    // finish.
                    dialog.dismiss()
                }
                .create()
            dialog.show()
        }

        holder.binding.enterCard.setOnClickListener { v ->
            if (ClickUtils.isFastDoubleClick(500, TAG + "confirm"))
                return@setOnClickListener
            // The target is stored on the fragment's vModel before any permission check, so it
            // is in place whichever path follows.
            fragment.vModel.targetId = item.target_id
            fragment.vModel.targetType = item.target_type
            // Whether and how permissions are checked comes from the fragment's current dialog
            // config, not from the item.
            val config = fragment.vModel.currentDialog
            // A null or false checkPermission skips straight to checkPermissionAndEnter.
            if (config.checkPermission == true) {
                // Type 2 asks for camera and audio. Every other value, null included, asks for
                // storage.
                val permissions = when (config.permissionType) {
                    2 -> PermissionUtil.getCameraAudioPermissionList()
                    else -> PermissionUtil.getStoragePermissions()
                }
                val permissionCheck =
                    PermissionUtil.filterDeniedPermissions(v.context, permissions)
                // A non-empty result means at least one permission is still denied, so entry waits
                // for a request.
                if (permissionCheck.isNotEmpty()) {

                    // When showRequestAlert is true, a dialog comes first. Its positive button
                    // requests the permissions, and its negative button only closes the dialog.
                    if (config.showRequestAlert == true) {
                        MaterialAlertDialogBuilder(v.context)
                            .setTitle(config.requestTitle)
                            .setMessage(config.requestMsg)
                            .setPositiveButton(config.posBtn ?: "确定") { _, _ ->
                                PermissionUtil.requestFragmentPermissions(
                                    fragment,
                                    permissionCheck,
                                    PermissionUtil.REQUEST_CODE
                                )
                            }.setNegativeButton(config.negBtn) { _, _ ->
                                return@setNegativeButton
                            }
                            .setCancelable(config.cancelable ?: true)
                            .show()
                    } else {
                        PermissionUtil.requestFragmentPermissions(
                            fragment,
                            permissionCheck,
                            PermissionUtil.REQUEST_CODE
                        )
                    }
                    // Entry is not called from here while permissions are pending.
                    return@setOnClickListener
                }
            }
            // Reached when checkPermission isn't true or nothing is denied.
            fragment.checkPermissionAndEnter()
        }
    }

    override fun getItemCount() = dataList.size
}
