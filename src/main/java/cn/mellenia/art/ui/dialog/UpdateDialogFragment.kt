/*
 * Builds a custom update dialog from the UpdateData argument and offers three routes to the new
 * version. The in-app route binds DownloadService; on connection it creates an
 * UpdateDownloadHelper, makes it the binder's listener and starts the download, while the view
 * model's progress feeds the percent text. The market and browser routes start new-task view
 * intents. The bound flag makes a rebind and onDestroy each unbind once.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import cn.mellenia.art.databinding.DialogUpdateBinding
import cn.mellenia.art.model.UpdateData
import cn.mellenia.art.models.download.DownloadService
import cn.mellenia.art.token.UpdateDownloadHelper
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PackageUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.util.tryCatch
import cn.mellenia.art.viewmodel.UpdateDialogVM

/**
 * 版本更新对话框. Reads the UpdateData under the argument "updateInfo" and offers the in-app
 * download (DownloadService + UpdateDownloadHelper), an app market or the browser.
 */
class UpdateDialogFragment : DialogFragment() {

    private val logTag = "UpdateDialogFragment"

    /**
     * Read from the arguments in onCreate. When it is null the dialog keeps its layout texts and
     * stays skippable.
     */
    var updateInfo: UpdateData? = null

    val viewModel: UpdateDialogVM by viewModels()

    lateinit var binding: DialogUpdateBinding

    /** True while the in-app download runs; UpdateDownloadHelper clears it. */
    var downloading = false

    var downloadHelper: UpdateDownloadHelper? = null

    private var bound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bound = true
            // A different binder type, a missing updateInfo or a missing apkUrl ends here with no
            // download started, though bound stays true.
            val binder = service as? DownloadService.DownloadBinder ?: return
            val info = updateInfo ?: return
            val apkUrl = info.apkUrl ?: return
            val helper = UpdateDownloadHelper(this@UpdateDialogFragment, binder)
            downloadHelper = helper
            binder.listener = helper
            binder.download(apkUrl, StorageUtil().getApkFile(info.apkFileName ?: viewModel.apkName))
            downloading = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        updateInfo = arguments?.getParcelable("updateInfo")
        viewModel.checkUpdate()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity attached there is nothing to inflate from, so the superclass dialog is
        // returned and binding stays unset.
        val currentActivity = activity ?: return super.onCreateDialog(savedInstanceState)
        binding = DialogUpdateBinding.inflate(currentActivity.layoutInflater)

        updateInfo?.let { info ->
            info.title?.let { binding.titleText.text = it }
            if (info.subtitle.isNullOrEmpty()) {
                binding.subtitleText.visibility = View.GONE
            } else {
                binding.subtitleText.text = info.subtitle
            }
            binding.notesText.text = info.notes
        }
        // A forced update (dgCancelable false) offers no way to skip it.
        val skippable = updateInfo?.dgCancelable != false
        // A null updateInfo or a null flag leaves skippable true; only an explicit false hides
        // both buttons.
        binding.notUpdateText.visibility = if (skippable) View.VISIBLE else View.GONE
        binding.closeButton.visibility = if (skippable) View.VISIBLE else View.GONE

        val alertDialog = AlertDialog.Builder(currentActivity).setView(binding.root).create()

        binding.inAppUpdateButton.setOnClickListener { startInAppUpdate() }
        binding.marketUpdateButton.setOnClickListener { openMarket() }
        binding.browserUpdateButton.setOnClickListener { openBrowser() }
        binding.notUpdateText.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }

        // Each value is shown followed by a percent sign, so 42 becomes 42%.
        viewModel.progress.observe(this) {
            binding.downloadPercentText.text = "$it%"
        }

        // The window is made title-less with a transparent background so only the inflated layout
        // shows, then sized to 300 dp wide and its content's height.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = alertDialog.window?.attributes ?: WindowManager.LayoutParams()
        layoutParams.width = DisplayUtil.dpToPx(300f).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window?.attributes = layoutParams
        return alertDialog
    }

    /**
     * Binds DownloadService; the download starts once the service is connected. A second tap
     * while downloading starts nothing.
     */
    fun startInAppUpdate() {
        if (downloading) {
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show()
            return
        }
        val ctx = context ?: return
        // Without an apk address there is nothing to download, so no service is bound.
        if (updateInfo?.apkUrl.isNullOrEmpty()) {
            Toast.makeText(ctx, "文件不存在", Toast.LENGTH_SHORT).show()
            return
        }
        // A binding left from an earlier attempt is dropped first, so that onServiceConnected runs
        // again for the new binding and starts a new download.
        if (bound) {
            tryCatch { ctx.unbindService(serviceConnection) }
            bound = false
        }
        binding.downloadPercentText.visibility = View.VISIBLE
        // When bindService returns false, bound stays false and no download starts.
        bound = ctx.bindService(Intent(ctx, DownloadService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /** Opens the first installed market of the server's list, else the first market's link. */
    fun openMarket() {
        val ctx = context ?: return
        val markets = viewModel.updateList
        // With markets A (not installed) and B (installed), B is chosen; with neither installed, A
        // is used and its link opens with no package set.
        val market = markets.firstOrNull { it.mtPkg != null && PackageUtil.isPackageInstalled(ctx, it.mtPkg) }
            ?: markets.firstOrNull()
        val uri = market?.uri
        if (uri.isNullOrEmpty()) {
            Toast.makeText(ctx, "未找到应用市场", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The package is pinned only when that market is installed; otherwise the system picks a
        // handler for the link.
        market.mtPkg?.takeIf { PackageUtil.isPackageInstalled(ctx, it) }?.let { intent.setPackage(it) }
        tryCatch(logTag) { ctx.startActivity(intent) }
    }

    /**
     * Opens the apk address itself as a view intent, so a browser handles the download; nothing
     * happens when there is no address.
     */
    fun openBrowser() {
        val ctx = context ?: return
        val apkUrl = updateInfo?.apkUrl ?: return
        tryCatch(logTag) {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (bound) {
            Logger.debugTagged(logTag, "unbind DownloadService")
            tryCatch { requireContext().unbindService(serviceConnection) }
            bound = false
        }
    }
}
