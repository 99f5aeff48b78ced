/*
 * Builds an AlertDialog with three single-choice items and confirm and cancel buttons; choosing an
 * item only writes a debug log entry.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.mellenia.art.util.Logger

class TestSingleChoiceDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { activity ->
            val items = arrayOf<CharSequence>("item1", "item2", "item3")
            val dialog =
                AlertDialog.Builder(activity).setTitle("dialog_fire_missiles")
                    .setPositiveButton("确定") { dialog, which -> }
                    .setSingleChoiceItems(items, -1) { dialog, item ->
                        Logger.debug("haha")
                    }
                    .setNegativeButton("取消") { dialog, which -> }.create()
            return dialog
        }
        // Reached only when the fragment has no host activity.
        throw IllegalStateException("Activity cannot be null")
    }
}
