/*
 * Builds an AlertDialog with three checkable items and confirm and cancel buttons. It tracks which
 * item indexes are checked in a list local to onCreateDialog.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class TestMultiChoiceDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { activity ->
            val mSelectedItems = ArrayList<Int>()
            val items = arrayOf<CharSequence>("item1", "item2", "item3")

            val dialog = AlertDialog.Builder(activity).setTitle("多选")
                .setPositiveButton("确定") { dialog, which -> }

                .setMultiChoiceItems(items, null) { dialog, which, isChecked ->
                    if (isChecked) {
                        mSelectedItems.add(which)
                    } else if (mSelectedItems.contains(which)) {
                        // Removes the value, not the position: after checking item2 and item3 the
                        // list is [1, 2], and unchecking item2 leaves [2].
                        mSelectedItems.remove(which)
                    }
                }.setNegativeButton("取消") { dialog, which -> }.create()
            return dialog
        }
        // Reached only when the fragment has no host activity.
        throw IllegalStateException("Activity cannot be null")
    }
}
