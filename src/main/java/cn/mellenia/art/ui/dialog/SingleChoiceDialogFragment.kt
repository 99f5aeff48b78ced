/*
 * Shows a single-choice list dialog configured through public fields set before it is shown.
 * onCreateDialog reads those fields once, adding the title, buttons and items only when each is
 * non-null. It stores the created dialog in alertDialog.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** 单选框  可不传递确定按钮和取消按钮即可 */
class SingleChoiceDialogFragment : DialogFragment() {
    var title: String? = null
    var positiveText: String? = "确定"
    var posListener: DialogInterface.OnClickListener? = null
    var negativeText: String? = "取消"
    var negListener: DialogInterface.OnClickListener? = null
    var items: Array<CharSequence>? = null
    var clickListener: DialogInterface.OnClickListener? = null
    var alertDialog: AlertDialog? = null
    /**
     * -1 passed to setSingleChoiceItems means no item starts checked.
     */
    var checkedIndex = -1
    var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unlike the other dialogs, this one throws instead of falling back when there is no
        // activity.
        val activity = getActivity() ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(activity)
        title?.let { builder.setTitle(it) }
        positiveText?.let { builder.setPositiveButton(it, posListener) }
        negativeText?.let { builder.setNegativeButton(it, negListener) }
        items?.let { builder.setSingleChoiceItems(it, checkedIndex, clickListener) }
        alertDialog = builder.create()
        return alertDialog as AlertDialog
    }
}
