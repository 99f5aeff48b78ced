/*
 * Base for adapters whose rows all use one layout: a subclass supplies only the layout resource,
 * and each holder is a BaseViewHolder over the view inflated from it.
 */
package cn.mellenia.art.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.mellenia.art.view.inflateItemView

/**
 * @Description 简单布局类Adapter
 */
abstract class SimpleLayoutAdapter<T> : BaseAdapter<T, BaseViewHolder>() {
    /**
     * viewType is ignored, so every view type gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = parent.inflateItemView(getLayoutResId())
        return BaseViewHolder(view)
    }


    @LayoutRes
    abstract fun getLayoutResId(): Int

}
