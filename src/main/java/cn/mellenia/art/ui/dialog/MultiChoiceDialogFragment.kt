/*
 * Builds a multi-choice AlertDialog from constructor values, adding a title, buttons and item list
 * only when each is non-null.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class MultiChoiceDialogFragment(
    val title: String? = null,
    val posStr: String? = "确定",
    val posListener: DialogInterface.OnClickListener? = null,
    val negStr: String? = "取消",
    val negListener: DialogInterface.OnClickListener? = null,
    val items: Array<CharSequence>? = null,
    val checkedItems: BooleanArray = booleanArrayOf(),
    val onMultiChoiceClickListener: DialogInterface.OnMultiChoiceClickListener? = null
): DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { fragmentActivity ->
            AlertDialog.Builder(fragmentActivity).let {
                title?.let { it1 -> it.setTitle(it1) }
                posStr?.let { it1 -> it.setPositiveButton(it1, posListener) }
                negStr?.let { it1 -> it.setNegativeButton(it1, negListener) }
                if (items != null)
                    // A short checkedItems array is padded with false to the item count, for
                    // example 3 items with [true] become [true, false, false]; an equal or longer
                    // array is passed unchanged.
                    it.setMultiChoiceItems(items,
                        if (checkedItems.size < items.size) checkedItems.copyOf(items.size)
                        else checkedItems,
                        onMultiChoiceClickListener)
                it.create()
            }
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
