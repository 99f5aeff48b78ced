/*
 * Binds PageActionsData.AppActionItem entries to rows inflated from FloatIconItemBinding.
 * onBindViewHolder takes the entry at the position and hands it to the holder's bindData, which
 * loads the icon through GlideUtil. It then attaches a click listener that passes the entry's
 * androidAction and androidDataset to handleAction, together with the clicked view's context. The
 * listener captures itemData from that bind, so a recycled row acts on the entry it was last bound
 * to.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.databinding.FloatIconItemBinding
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.util.GlideUtil

/**
 * Each row shows an icon from icon and runs its app action when tapped.
 */
class FloatIconItemAdapter(val dataList : ArrayList<PageActionsData.AppActionItem>) : RecyclerView.Adapter<FloatIconItemAdapter.MyCustomViewHolder>() {
    /**
     * inner gives each holder a reference to the adapter. bindData reads only the passed item and
     * the holder's binding.
     */
    inner class MyCustomViewHolder(val binding: FloatIconItemBinding): RecyclerView.ViewHolder(binding.root) {
        // 定义绑定数据的方法
        fun bindData(data: PageActionsData.AppActionItem) {
            // 假设你有一个 ImageView 用于显示图标
            GlideUtil.loadImage(data.icon,binding.iconIV)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyCustomViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflate = FloatIconItemBinding.inflate(layoutInflater, parent, false)
        // create custom viewHolder with the binding object
        //return custom ViewHolder
        return MyCustomViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: MyCustomViewHolder,
        position: Int
    ) {
        val itemData = dataList[position]
        holder.bindData(itemData)
        holder.binding.root.setOnClickListener {
            // it is the clicked row root, so the context used is that of the view's host rather
            // than one stored by the adapter.
            handleAction(it.context,itemData.androidAction,itemData.androidDataset)
        }
    }
}
