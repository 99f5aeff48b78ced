/*
 * Hosts the app's bottom-navigation shell of five navigation graphs, starts and binds the chat
 * service, and runs a chain of startup checks. onCreate refreshes remote config and status, queues
 * a privacy-policy prompt and a network probe, and once resumed runs an update check that falls
 * back to a server-driven home dialog when no update dialog is shown. Shared state links the
 * callbacks: navControllerLiveData, set by setupBottomNav, serves onSupportNavigateUp. The intent,
 * replaced by onNewIntent, tells onResume which tab to select. AppEnvironment.hasMainActivity is
 * true from onCreate until onDestroy.
 */
package cn.mellenia.art

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import cn.mellenia.art.action.DialogStyle
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.chat.ChatServiceManager
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.databinding.ActivityMainBinding
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.event.EventType
import cn.mellenia.art.navigation.NavHelper
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.trtc.WebSocketHelper
import cn.mellenia.art.ui.activity.BaseActivity
import cn.mellenia.art.ui.dialog.ImageDialogFragment
import cn.mellenia.art.ui.dialog.PrivacyPolicyDialogFragment
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.NetworkStateUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.util.tryCatch
import cn.mellenia.art.util.tryCatchSuspend
import cn.mellenia.art.viewmodel.MainVM
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    val tag = "MainActivity"

    val mainVm by viewModels<MainVM>()

    /**
     * Created in onCreate before bindService, and unbound in onDestroy, so it is initialized for
     * the whole create-to-destroy span.
     */
    lateinit var wsHelper: ChatServiceManager

    lateinit var binding: ActivityMainBinding

    /**
     * Null until setupBottomNav runs; while null, onSupportNavigateUp returns false.
     */
    private var navControllerLiveData: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debugTagged(tag, "onCreate")
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        wsHelper = ChatServiceManager(this)
        // Only on a fresh start; after recreation, onRestoreInstanceState builds the navigation
        // instead, once saved fragment state is back.
        if (savedInstanceState == null) {
            setupBottomNav()
        }

        AppEnvironment.application = application
        WebSocketHelper.startWsService(this)
        wsHelper.bindService(this)

        refreshData()

        showPrivacyPolicy()

        checkNetworkAndNotify(this)
        AppEnvironment.hasMainActivity = true

        Logger.debug("objectTest dsTemp1: ${MyApplication.startupTasks.hashCode()}, 2:${MyApplication.startupTasksAlias.hashCode()}, 3:" +
                "${GlobalSettings.hashCode()}")

        // Bound to the activity lifecycle. A value of true creates the chat badge if needed and
        // shows it; false or null hides an existing badge and clears its number. Errors are
        // swallowed by tryCatch.
        LiveDataStore.chatBadgeLiveData.observe(this) {
            tryCatch {
                if (it == true) {
                    val badge = binding.navView.getOrCreateBadge(R.id.chat)
                    badge.isVisible = true
                } else {
                    val badge = binding.navView.getBadge(R.id.chat)
                    if (badge != null) {
                        badge.isVisible = false
                        badge.clearNumber()
                    }
                }
            }
        }
    }

    /**
     * Called from onCreate and handed to checkLoginRefresh in onResume; each call queues another
     * startup-check coroutine.
     */
    fun refreshData() {
        mainVm.applyRemoteConfig()
        mainVm.checkStatus()
        launchStartupChecks()
    }

    fun launchStartupChecks() {
        // The block waits until the activity is resumed. The home dialog is requested only when
        // checkUpdate returns false, so one run never shows both dialogs. Failures of either step
        // end inside tryCatchSuspend.
        lifecycleScope.launchWhenResumed {
            tryCatchSuspend {
                if (!checkUpdate()) {
                    showDialogs()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindService call in onCreate.
        wsHelper.unbindService(this)
        AppEnvironment.hasMainActivity = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without this, getIntent keeps returning the first intent, and onResume would miss a tab
        // extra sent to the running activity.
        setIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNav()
    }


    // 底部导航栏设置
    private fun setupBottomNav() {
        // Graph order matches the bottom tabs that NavHelper wires to the nav view.
        val graphIds = listOf(
            R.navigation.home,
            R.navigation.appoint,
            R.navigation.dashboard,
            R.navigation.chat,
            R.navigation.mine
        )
        val controller = NavHelper.setupNavigation(
            binding.navView,
            graphIds,
            supportFragmentManager,
            R.id.nav_host_fragment,
            intent
        )
        // Keeps the action bar following whichever controller the helper currently publishes.
        controller.observe(this) { navController ->
            setupActionBarWithNavController(navController)
        }
        navControllerLiveData = controller
    }

    override fun onSupportNavigateUp(): Boolean {
        return navControllerLiveData?.value?.navigateUp() ?: false
    }

    override fun onResume() {
        super.onResume()
        checkLoginRefresh(::refreshData)

        // Maps the tab extra to a menu id. For example, an extra equal to EventType.CHAT.index
        // selects R.id.chat. With no extra, getIntExtra yields -1; if no branch matches,
        // selectIndex stays -1 and the selection is left alone.
        var selectIndex = -1
        val intent = this.intent
        val tabIndex = IntentExtraKey.tabIndex
        val indexTab: Int = intent.getIntExtra(tabIndex.key, -1)
        if (indexTab == EventType.HOME.index) {
            selectIndex = R.id.home
        } else if (indexTab == EventType.APPOINT.index) {
            selectIndex = R.id.appoint
        } else if (indexTab == EventType.STUDY_ENTRY.index) {
            selectIndex = R.id.dashboard
        } else if (indexTab == EventType.CHAT.index) {
            selectIndex = R.id.chat
        } else if (indexTab == EventType.MINE.index) {
            selectIndex = R.id.mine
        }
        if (selectIndex > -1) {
            binding.navView.selectedItemId = selectIndex
        }
        // Removing the extra stops later resumes, such as returning from another screen, from
        // forcing the same tab again.
        intent.removeExtra(tabIndex.key)
    }


    /**
     * Stateless singleton that only dismisses the dialog; it serves the negative button of the
     * normal-style alert.
     */
    private object NoOpDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    // 1) 页面弹窗
    suspend fun showDialogs(): Boolean {
        // Only the first dialog in the list is used. The method returns false for a failed
        // request, missing data, or a null or empty list, and true once a dialog is shown.
        val res = QueryService().getHomeDialogs()
        if (!res.isSuccess) return false
        val info = res.data ?: return false

        val list = info.dialogs ?: return false
        if (list.size <= 0) return false

        val data = list[0]
        // A missing type defaults to "normal". Types matching neither style fall to the last
        // branch, which builds the same alert as the normal one.
        val type = data.type ?: "normal"
        if (type == DialogStyle.Normal.value) {
            val builder = MaterialAlertDialogBuilder(this)
                .setTitle(data.title)
                .setMessage(data.message)
                .setNegativeButton(data.cancelStr, NoOpDismissListener)
            builder.setPositiveButton(data.confirmStr) { d, _ ->
                handleAction(this@MainActivity, data.confirmAndroidAction, data.confirmAndroidDataset)
                d.dismiss()
            }.show()
        } else if (type == DialogStyle.ImageDialog.value) {
            // An image dialog needs a non-empty URL; otherwise nothing is shown and the method
            // returns false.
            val imgUrl = data.imgUrl ?: return false
            if (imgUrl.isEmpty()) return false
            val imageFrag = ImageDialogFragment(imgUrl)
            // Only an explicit true makes it cancelable; null counts as not cancelable.
            imageFrag.isCancelable = data.canCancel == true
            // Tapping the image runs the confirm action, and closing runs the cancel action; both
            // then dismiss.
            imageFrag.imageClickListener = {
                handleAction(this@MainActivity, data.confirmAndroidAction, data.confirmAndroidDataset)
                imageFrag.dismiss()
            }
            imageFrag.closeListener = {
                handleAction(this@MainActivity, data.cancelAndroidAction, data.cancelAndroidDataset)
                imageFrag.dismiss()
            }
            imageFrag.show(supportFragmentManager, "imageDialog")
        } else {
            val builder = MaterialAlertDialogBuilder(this)
                .setTitle(data.title)
                .setMessage(data.message)
                .setNegativeButton(data.cancelStr, DismissListener)
            builder.setPositiveButton(data.confirmStr) { d, _ ->
                handleAction(this@MainActivity, data.confirmAndroidAction, data.confirmAndroidDataset)
                d.dismiss()
            }.show()

        }
        return true
    }

    // 2) 隐私政策更新弹窗
    fun showPrivacyPolicy() {
        lifecycleScope.launchWhenResumed {
            // Sends the stored policy version and shows the dialog only when the request succeeds
            // and data is non-null. A null needUpdate still shows it, because only an explicit
            // false returns.
            val version = DataStoreHelper.getPrivacyPolicyVersion()
            val repository = ArtRepository()
            val res = repository.checkPrivacyUpdate(version)
            if (!res.isSuccess) return@launchWhenResumed
            val data = res.data
            if (data == null || data.needUpdate == false) return@launchWhenResumed

            val frag = PrivacyPolicyDialogFragment()
            frag.policy = data
            // mustAgree == true makes the dialog non-cancelable; false or null leaves it
            // cancelable.
            frag.isCancelable = !(data.mustAgree == true)
            frag.show(supportFragmentManager, "privacyDialog")
        }
    }

    // 3) 版本更新
    suspend fun checkUpdate(): Boolean {
        val repository = ArtRepository()
        val res = repository.checkVersion(5)
        if (!res.isSuccess) return false

        val info = res.data
        // hasUpdate must be exactly true, so null means no update, and the caller then goes on to
        // the home dialog.
        if (info == null || info.hasUpdate != true) return false

        val frag = UpdateDialogFragment()
        // The dialog is cancelable only when dgCancelable is exactly true.
        frag.isCancelable = info.dgCancelable == true
        frag.arguments = Bundle().apply {
            putParcelable("updateInfo", info)
        }
        // Runs only when a file name is given, before the dialog is shown.
        info.apkFileName?.let { fileName ->
            StorageUtil().clearApkDirExcept(fileName)
        }
        frag.show(supportFragmentManager, "updateApk")
        return true
    }

    // 网络检测
    fun checkNetworkStatus() {
        // The Wi-Fi and cellular flags are only logged; overall availability alone decides whether
        // the alert appears.
        val isWifi = NetworkStateUtil.isWifiConnected(this)
        val isCell = NetworkStateUtil.isMobileConnected(this)
        val isNetworkConnected = NetworkStateUtil.isNetworkAvailable(this)

        Logger.debugTagged(tag, "isWifi:${isWifi}, isCell:${isCell} isNetworkConnected:${isNetworkConnected}")
        if (!isNetworkConnected) {
            MaterialAlertDialogBuilder(this).setTitle("请检查网络")
                .setMessage("当前网络不可用，检查设置好网络后，在主页进行下拉刷新")
                .setPositiveButton("确定", CloseDialogListener)
                .show()
        }
    }

    private object CloseDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * A null context returns at once. Plain launch starts the probe immediately rather than
     * waiting for resume, and the alert is shown only when checkNet reports failure.
     */
    fun checkNetworkAndNotify(context: Context?) {
        if (context == null) return
        lifecycleScope.launch {
            val repository = QueryService()
            val res = repository.checkNet()
            if (!res.isSuccess) {
                MaterialAlertDialogBuilder(context).setTitle("请检查网络")
                    .setMessage("当前网络不可用，检查设置好网络后，在主页进行下拉刷新")
                    .setPositiveButton("确定", OfflineDismissListener)
                    .show()
            }
        }
    }

    private object OfflineDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
