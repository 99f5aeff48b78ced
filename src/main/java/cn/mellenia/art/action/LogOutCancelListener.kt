/*
 * Shared listener, used by the cancel button of the ExitLogin dialog, that dismisses the dialog
 * and then logs the clicked which value.
 */
package cn.mellenia.art.action

import android.content.DialogInterface
import cn.mellenia.art.util.Logger

class LogOutCancelListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Logger.debug("result:$which")
    }

    companion object {
        // 静态公共成员
        val instance: LogOutCancelListener = LogOutCancelListener()
    }
}
