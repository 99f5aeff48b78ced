/*
 * Shows the user's pending lessons and leads into a live room for one of them. The view model
 * holds the shared state: its title and summary LiveData drive the views, onResume reloads them,
 * and startRtcRoom reads the target and permission config it holds. Entering a room starts from a
 * full permission grant, goes through the optional banner dialog in checkPermissionAndEnter, and
 * ends in startRtcRoom.
 */
package cn.mellenia.art.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController

import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.adapter.MyStudyLessonItemAdapter
import cn.mellenia.art.databinding.FragmentDashboardBinding
import cn.mellenia.art.event.EventType
import cn.mellenia.art.model.PermissionConfig
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.viewmodel.DashboardViewModel

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MyStudyFragment : BaseFragment() {
    private lateinit var binding: FragmentDashboardBinding
    lateinit var vModel: DashboardViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its loaded data survive
        // configuration changes.
        vModel = ViewModelProvider(this)[DashboardViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDashboardBinding.inflate(layoutInflater, container, false)
        val root: View = binding.root
        // Bound to viewLifecycleOwner so these observers go away with the view, and a recreated
        // view does not stack extra ones.
        vModel.title.observe(viewLifecycleOwner) {
            binding.textDashboard.text = it
        }
        vModel.summaryLiveData.observe(viewLifecycleOwner) {
            it.data?.let {
                it.classes?.let {
                    // The adapter is replaced on each emission with a non-null list; a null list
                    // leaves the previous adapter showing.
                    binding.lessons.adapter = MyStudyLessonItemAdapter(it, this)
                }
            }
            // A null data or classes makes the left side null, and null == 0 is false, so the
            // notice only shows for a list that exists and is empty; e.g. data = null hides it.
            if (it.data?.classes?.size == 0) {
                binding.noData.container.visibility = View.VISIBLE
                binding.noData.noticeTV.text = "当前没有待上课，如果已经购买课程，可前往约课页面进行约课"
                binding.noData.refreshBtn.text = "去约课"
                // The listener is set again on each empty emission, and a click does nothing if
                // the fragment has lost its context.
                binding.noData.refreshBtn.setOnClickListener {
                    context?.let { ctx ->
                        ActivityNavigator.switchTab(ctx, EventType.APPOINT)
                    }
                }
            } else {
                binding.noData.container.visibility = View.GONE
            }
        }
        val options = ActionOnlyNavDirections(R.id.action_login)
        navigateWithLoginCheck(options)
        return root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            // Counts granted entries against the number requested: two permissions with one
            // granted gives 1 != 2 and takes the failure path, while an empty result gives 0 == 0
            // and counts as granted.
            if (grantResults.count { it == PackageManager.PERMISSION_GRANTED }
                == permissions.size) {
                checkPermissionAndEnter()
            } else {
                context?.let {
                    val dialog = vModel.currentDialog
                    // Only an explicit true shows the dialog; null or false shows the short toast
                    // instead.
                    if (dialog.failAlert == true) {
                        MaterialAlertDialogBuilder(it)
                            .setTitle(dialog.failTitle)
                            .setMessage(dialog.failMsg)
                            .setPositiveButton(dialog.failPosBtn ?: "确定", DismissListener)
                            .setNegativeButton(
                                dialog.failSetBtn,
                                PermissionSettingsListener(it, dialog)
                            )
                            .show()
                    } else {
                        Toast.makeText(
                            context,
                            "获取权限失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Does nothing itself; the button still closes the dialog, because dialog buttons dismiss by
     * default.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private class PermissionSettingsListener(
        val context: android.content.Context,
        val config: PermissionConfig,
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            handleAction(context, config.failAndroidAction, config.failAndroidDataset)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun refreshData() {
        vModel.loadSummary()
        vModel.loadDashboard()
    }

    /**
     * Does nothing without a context. With no banner, or with show not true, the room opens at
     * once. Otherwise the positive button continues unless posContinue is explicitly false, so
     * null continues. The negative button continues only when negContinue is true, and cancelling,
     * which is allowed unless cancelable is false, never opens the room.
     */
    fun checkPermissionAndEnter() {
        context?.let { ctx ->
            val info = vModel.bannerInfo
            if (info != null && info.show == true) {
                MaterialAlertDialogBuilder(ctx)
                    .setTitle(info.title)
                    .setMessage(info.message)
                    .setPositiveButton(info.posBtn) { _, _ ->
                        if (info.posContinue != false) startRtcRoom()
                    }
                    .setNegativeButton(info.negBtn) { _, _ ->
                        if (info.negContinue == true) startRtcRoom()
                    }
                    .setCancelable(info.cancelable ?: true)
                    .show()
            } else {
                startRtcRoom()
            }
        }
    }

    fun navigateToTarget() {
        val action = ActionOnlyNavDirections(R.id.action_target)
        findNavController().navigate(action)
    }

    private fun startRtcRoom() {
        // This Intent only collects extras, and only its extras bundle is passed on. The target is
        // the one the lesson's enter button stored.
        val bundle = Intent()
        bundle.putExtra(IntentExtraKey.lessonID.key, vModel.targetId)
        bundle.putExtra(IntentExtraKey.lessonCat.key, vModel.targetType)
        bundle.putExtra(IntentExtraKey.permissionType.key, vModel.currentDialog.permissionType)
        context?.let { ctx ->
            ActivityNavigator.startRoute(ctx, RtcRoomActivity::class.java, bundle.extras)
        }
    }
}
