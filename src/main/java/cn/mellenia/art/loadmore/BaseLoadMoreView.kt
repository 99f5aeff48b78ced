/*
 * Defines the load-more footer of a list. Subclasses inflate the footer and supply its four state
 * views from a BaseViewHolder. convert shows the view that matches a LoadMoreStatus and hides the
 * others. Hidden views are set to GONE, so they take no layout space.
 */
package cn.mellenia.art.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 加载更多实现抽象
 *
 */
abstract class BaseLoadMoreView {

    /**
     * loadMoreStatus has the following status:
     * [LoadMoreStatus.Complete], [LoadMoreStatus.End], [LoadMoreStatus.Fail], [LoadMoreStatus.Loading]
     */
    open fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        when (loadMoreStatus) {
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
            }

            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
            }

            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
            }

            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
                // Returns here so the end view just shown is not hidden again by the step after
                // the when.
                return
            }
        }
        // Reached only for Loading, Fail and Complete. For each of those, the end view is hidden,
        // so exactly one of the four views stays visible.
        setViewVisible(getLoadEndView(holder), false)
    }

    abstract fun createView(parent: ViewGroup): View

    /**
     * Each getter must return a non-null view, because convert sets its visibility directly.
     */
    abstract fun getLoadingView(holder: BaseViewHolder): View

    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    abstract fun getLoadEndView(holder: BaseViewHolder): View

    abstract fun getLoadFailView(holder: BaseViewHolder): View

    private fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
