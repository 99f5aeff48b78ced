/*
 * Shows an AlertDialog inside a DialogFragment, built either from constructor values or from a
 * DialogConfig. The title, message and each button are added only when they are non-null.
 * createCallback receives the dialog right after it is created, and dismissCallback runs on
 * dismissal before the superclass handling.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.mellenia.art.action.DialogConfig

/**
 * 简单对话框
 * @param title 标题
 * @param message 内容
 * 确定
 * @param positiveText 确定按钮文字
 * @param positiveListener 确定按钮事件监听器 如果设置为null，则使用默认行为（关闭对话框）
 * 取消
 * @param negativeText 取消按钮文字
 * @param negativeListener 取消按钮事件监听器 */
class SimpleDialogFragment(
    val title: String? = null,
    val message: String? = null,
    val positiveText: String? = "确定",
    val positiveListener: DialogInterface.OnClickListener? = null,
    val negativeText: String? = "取消",
    val negativeListener: DialogInterface.OnClickListener? = null
) : DialogFragment() {

    // 关闭回调
    var dismissCallback: (DialogInterface) -> Unit = {}

    // 创建回调
    var createCallback: (Dialog) -> Unit = {}

    /**
     * Copies the DialogConfig texts directly. A null posStr or negStr therefore removes that
     * button instead of using the default label.
     */
    constructor(
        data: DialogConfig,
        posListener: DialogInterface.OnClickListener? = null,
        negListener: DialogInterface.OnClickListener? = null,
    ) : this(
        title = data.title,
        message = data.msg,
        positiveText = data.posStr,
        positiveListener = posListener,
        negativeText = data.negStr,
        negativeListener = negListener
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context ?: return super.onCreateDialog(savedInstanceState)

        return AlertDialog.Builder(context).apply {
            // 仅当标题不为空时设置
            title?.let { setTitle(it) }
            // 处理按钮点击事件
            positiveText?.let {
                // A null listener still adds the button, and AlertDialog then simply closes the
                // dialog on click.
                setPositiveButton(it, positiveListener)
            }
            negativeText?.let {
                setNegativeButton(it, negativeListener)
            }
            message?.let { setMessage(it) }
        }.create().also {
            // Runs after create() but before the dialog is shown, so the hook can adjust the
            // dialog before it appears.
            createCallback.invoke(it)
        }
    }

    /**
     * The callback runs before super.onDismiss, so the fragment has not yet been removed when it
     * is called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback.invoke(dialog)
        super.onDismiss(dialog)
    }
}
