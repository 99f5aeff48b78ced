/*
 * Shows navigation entries, each an icon and a title. A tap opens the entry's androidPage with its
 * androidDataset through PageRouter. The icon is sized once when a holder is created, so recycled
 * holders keep that size, and onBindViewHolder only sets the image, title and click listener.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.R
import cn.mellenia.art.action.PageRouter
import cn.mellenia.art.model.HomeData
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil

class HomeNavAdapter(mHomeNavItemList: List<HomeData.Navigate>) :
    RecyclerView.Adapter<HomeNavAdapter.ViewHolder>() {
    private var navItems: List<HomeData.Navigate>

    init {
        navItems = mHomeNavItemList
    }

    class NavClickListener(val navigate: HomeData.Navigate) : View.OnClickListener {
        override fun onClick(view: View) {
            val page = navigate.androidPage
            val dataset = navigate.androidDataset
            PageRouter.openPage(view.context, page, dataset)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iconView: ImageView = view.findViewById(R.id.fruit_image)
        var nameView: TextView = view.findViewById(R.id.fruitName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_nav_item, parent, false)
        // The lookup is null-checked, so sizing is skipped when the inflated layout has no
        // fruit_image view.
        val imageView = view.findViewById<ImageView>(R.id.fruit_image)
        if (imageView != null) {
            // The params are changed in place before the view is attached, so the 66 by 66 rpx
            // size takes effect at its first layout.
            imageView.layoutParams.height = DisplayUtil.rpxToPxInt(66)
            imageView.layoutParams.width = DisplayUtil.rpxToPxInt(66)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val navigate = navItems[position]
        GlideUtil.loadImage(navigate.icon, holder.iconView)
        // Each bind replaces the listener, so a tap opens the entry now shown rather than one left
        // from an earlier position.
        holder.itemView.setOnClickListener(NavClickListener(navigate))
        holder.nameView.text = navigate.title
    }

    override fun getItemCount(): Int {
        return navItems.size
    }
}
