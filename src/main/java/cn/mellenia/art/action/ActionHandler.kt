/*
 * Turns an action name plus a map of string parameters into one UI effect: opening a page,
 * launching a settings intent, showing a dialog, dialing, copying text, or one of the two account
 * dialogs. handleAction matches the name against the ActionType actionName values and hands the
 * map to a private helper or another object. Helpers that show dialogs need a non-null context and
 * return quietly without one, while both dialing paths use the application context.
 */
package cn.mellenia.art.action

import android.content.Context
import android.content.DialogInterface
import cn.mellenia.art.MyApplication
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.repository.LoginRepository
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.copyToClipboard
import cn.mellenia.art.util.tryCatch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 通用的
 * @param context 传到全局
 * @param androidAction 例如 GoAppPage
 * @param dataset 对应的参数
 */
fun handleAction(context: Context?, androidAction: String?, dataset: Map<String, String>? = null) {
    if (androidAction == null) return
    // 执行事件都检查
    tryCatch {
            // Matching is exact string equality, so "goapppage" or an unknown name hits no branch
            // and nothing happens.
            when (androidAction) {
                ActionType.DoNothing.actionName -> {
                    // pass
                }
                ActionType.GoAppPage.actionName -> {
                    // The page name comes from "androidPage", and the whole map goes along with
                    // it.
                    PageRouter.openPage(context, dataset?.get("androidPage"), dataset)
                }
                ActionType.GoAppIntent.actionName -> {
                    SettingsLauncher.launchSettings(context, dataset?.get("androidIntent"), dataset)
                }
                ActionType.AlertDialog.actionName -> {
                    // These returns leave only the tryCatch lambda, so a missing map or context
                    // shows no dialog. The dialog stays cancelable unless "cancelable" is exactly
                    // "false"; a missing key or "FALSE" keeps it cancelable.
                    val data = dataset ?: return@tryCatch
                    val ctx = context ?: return@tryCatch
                    MaterialAlertDialogBuilder(ctx)
                        .setTitle(data["title"])
                        .setMessage(data["message"])
                        .setCancelable(data["cancelable"] != "false")
                        .setPositiveButton(data["posBtn"], DismissPositiveListener.instance)
                        .setNegativeButton(data["negBtn"], DismissNegativeListener.instance)
                        .show()
                }
                ActionType.CallPhone.actionName -> {
                    dialPhone(dataset)
                }
                ActionType.CallPhone2.actionName -> {
                    buildCallPhoneDialog(context, dataset)
                }
                ActionType.CopyText.actionName -> {
                    copyTextToClipboard(context, dataset)
                }
                ActionType.ExitLogin.actionName -> {
                    buildExitLoginDialog(context)
                }
                ActionType.LogOut.actionName -> {
                    buildLogOutDialog(context)
                }
            }
    }
}


/**
 * 静态方法 打电话
 * @param dataset 包含 `phone` 键的 Map
 */
private fun dialPhone(dataset: Map<String, String>?) {
    // Does nothing without a map holding "phone"; the fully qualified call reaches the util
    // function, not this private one of the same name.
    if (dataset != null && dataset.containsKey("phone")) {
        val phoneNumber = dataset["phone"]
        if (phoneNumber != null) {
            cn.mellenia.art.util.dialPhone(MyApplication.application, phoneNumber, true)
        }
    }
}

/**
 * 静态方法 构建并显示打电话对话框
 * @param dataset 包含 `phone` 键的 Map
 */
private fun buildCallPhoneDialog(context: Context?, dataset: Map<String, String>?) {
    if (dataset == null) return
    if (context == null) return

    val phoneNumber = dataset["phone"]

    // The title is formatted before any key check, so a map without "phone" shows "null" as the
    // number.
    MaterialAlertDialogBuilder(context)
        .setTitle(
            String.format("拨打电话: %s", phoneNumber)
        )
        .setPositiveButton("确定") { dialog, _ ->
            if (dataset.containsKey("phone")) {
                val phoneNumber = dataset["phone"] ?: return@setPositiveButton
                cn.mellenia.art.util.dialPhone(MyApplication.application, phoneNumber, true)
            }
            dialog.dismiss()
        }
        .setNegativeButton("取消", DismissCancelListener.instance)
        .show()
}

/**
 * 静态方法 复制文本到剪贴板
 * @param dataset 包含 `copiedText` 和 `toastMsg` 键的 Map
 */
private fun copyTextToClipboard(context: Context?, dataset: Map<String, String>?) {
    // Needs a context, a map and "copiedText"; "toastMsg" may be absent and then goes through as
    // null.
    if (context != null && dataset != null) {
        val copiedText = dataset["copiedText"]
        if (copiedText != null) {
            copyToClipboard(context, copiedText, dataset["toastMsg"])
        }
    }
}

/**
 * 静态方法 构建并显示退出登录对话框
 */
private fun buildExitLoginDialog(context: Context?) {
    if (context == null) return
    MaterialAlertDialogBuilder(context)
        .setTitle("确认要退出登录吗")
        .setMessage("退出当前的账户，可以重新登录其他账户")
        .setNegativeButton("取消", LogOutCancelListener.instance)
        .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, result ->
            MainScope().launch {
                // MainScope posts this coroutine to the main thread, so dismiss and the log below
                // run before it; navigation to LoginActivity follows runStartupSequence.
                LoginRepository().runStartupSequence()
                ActivityNavigator.navigate(context, LoginActivity())
            }
            dialog.dismiss()
            Logger.debug("result:$result")
        })
        .show()
}

/**
 * 静态方法 构建并显示注销账户对话框
 */
private fun buildLogOutDialog(context: Context?) {
    if (context == null) return
    MaterialAlertDialogBuilder(context)
        .setTitle("确认要注销账户吗")
        .setMessage("注销当前的账户，当前账户将被删除")
        .setNegativeButton("取消", ExitLoginCancelListener.instance)
        .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, result ->
            MainScope().launch {
                // Same ordering as the exit dialog, but fetchRepoData runs first, on its own
                // LoginRepository instance separate from the one running runStartupSequence.
                LoginRepository().fetchRepoData()
                LoginRepository().runStartupSequence()
                ActivityNavigator.navigate(context, LoginActivity())
            }
            dialog.dismiss()
            Logger.debug("result:$result")
        })
        .show()
}
