/*
 * A single shared click listener that ignores every tap.
 */
package cn.mellenia.art.adapter

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Do nothing
    }
}
