/*
 * Single shared listener for positive buttons that just dismisses the dialog, reachable only
 * through instance.
 */
package cn.mellenia.art.action

import android.content.DialogInterface

class DismissPositiveListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        // 静态公共成员
        val instance: DismissPositiveListener = DismissPositiveListener()
    }
}
