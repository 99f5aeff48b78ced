/*
 * Click listener whose onClick does nothing, whatever view is clicked.
 */
package cn.mellenia.art.ui.view

import android.view.View

/**
 * 没有任何反应的点击监听器
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
