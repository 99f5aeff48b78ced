/*
 * Shows ad rows, each an image loaded from the ad's URL. Tapping a row's layout opens the ad's
 * androidPage with its androidDataset through PageRouter. onBindViewHolder lets
 * MyCustomViewHolder.bind set the image and click handler, then sizes the image view. The caller's
 * list is held and returned as is.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.action.PageRouter
import cn.mellenia.art.databinding.HomeAdItemBinding
import cn.mellenia.art.model.HomeAdsData
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil

class HomeAdsItemAdapter(dataList: ArrayList<HomeAdsData.HomeNotice>) :
    RecyclerView.Adapter<HomeAdsItemAdapter.MyCustomViewHolder>() {
    private val items = dataList

    /**
     * This returns the backing list itself. A caller that edits it must notify the adapter so the
     * row count and bound rows stay in step.
     */
    fun getDataList(): ArrayList<HomeAdsData.HomeNotice> {
        return items
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        val binding = holder.binding
        val imageView = binding.activityImage
        // Size is set on every bind so each recycled row gets the same 690 by 200 request through
        // DisplayUtil.
        val layoutParams = imageView.layoutParams
        layoutParams.apply {
            width = DisplayUtil.rpxToPxInt(690)
            height = DisplayUtil.rpxToPxInt(200)
        }
        imageView.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = HomeAdItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The binding is public so onBindViewHolder can reach activityImage after bind has run.
     */
    inner class MyCustomViewHolder(val binding: HomeAdItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: HomeAdsData.HomeNotice) {
            // 设置数据到视图
            val imgUrl = data.imgUrl
            GlideUtil.loadImage(imgUrl, binding.activityImage)
            val layout = binding.layout
            // The listener sits on binding.layout, not the root, and is replaced on each bind so
            // it always holds the row's current ad.
            layout.setOnClickListener(AdClickListener(data))
        }

        /**
         * The ad is captured when the row is bound, so the tap uses that ad's page and dataset.
         */
        inner class AdClickListener(val data: HomeAdsData.HomeNotice) : View.OnClickListener {
            override fun onClick(view: View) {
                val page = data.androidPage
                val dataset = data.androidDataset
                PageRouter.openPage(view.context, page, dataset)
            }

        }

    }

}
