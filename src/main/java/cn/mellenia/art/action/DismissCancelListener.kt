/*
 * Shared single listener that only dismisses its dialog; the private constructor leaves instance
 * as the only access.
 */
package cn.mellenia.art.action

import android.content.DialogInterface

class DismissCancelListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        // 静态公共成员
        val instance: DismissCancelListener = DismissCancelListener()
    }
}
