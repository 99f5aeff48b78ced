/*
 * Supplies the stock load-more footer. It inflates the brvah_quick_view_load_more layout into the
 * parent and looks up each of the four state views by its id through the holder. Every layout and
 * id used here comes from the com.chad.library resources, not the app's own.
 */
package cn.mellenia.art.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.mellenia.art.view.inflateItemView

/**
 * 默认的加载更多界面的实现
 *
 */
class DefaultLoadMoreView : BaseLoadMoreView() {

    override fun createView(parent: ViewGroup) = parent.inflateItemView(R.layout.brvah_quick_view_load_more)

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
