/*
 * Single shared listener for negative buttons that only dismisses the dialog, obtainable only
 * through instance.
 */
package cn.mellenia.art.action

import android.content.DialogInterface

class DismissNegativeListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        // 静态公共成员
        val instance: DismissNegativeListener = DismissNegativeListener()
    }
}
