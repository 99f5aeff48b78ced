/*
 * Click listener that dismisses the dialog it was built with.
 */
package cn.mellenia.art.util

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
