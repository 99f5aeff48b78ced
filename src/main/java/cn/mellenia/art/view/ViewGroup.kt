/*
 * Inflates an item layout using this ViewGroup for layout params without attaching it, leaving the
 * adding to the caller.
 */
package cn.mellenia.art.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflateItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
