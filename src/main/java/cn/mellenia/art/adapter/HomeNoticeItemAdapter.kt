/*
 * Shows service notices with a title, a time and an optional category icon, plus a separator under
 * every row but the last. A tap opens the notice's own page through PageRouter. A notice with no
 * page opens MyNoticeActivity instead. The caller's list is held and returned as is.
 */
package cn.mellenia.art.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.action.PageRouter
import cn.mellenia.art.databinding.HomeServiceNoticeItemBinding
import cn.mellenia.art.model.ServiceNoticeData
import cn.mellenia.art.ui.activity.MyNoticeActivity
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.Logger

class HomeNoticeItemAdapter(dataList: ArrayList<ServiceNoticeData.Notice>) :
    RecyclerView.Adapter<HomeNoticeItemAdapter.MyCustomViewHolder>() {
    private val notices = dataList

    fun getDataList(): ArrayList<ServiceNoticeData.Notice> {
        return notices
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = notices[position]
        holder.bind(data)
        holder.binding.root.setOnClickListener(NoticeClickListener(position, data))
        // size holds the last index. With 3 notices it is 2: rows 0 and 1 show the separator and
        // row 2 hides it. Visibility is set both ways on every bind, so a recycled holder never
        // keeps a GONE separator.
        val size = notices.size - 1
        holder.binding.separator.visibility = if (position == size) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = HomeServiceNoticeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return notices.size
    }

    inner class MyCustomViewHolder(val binding: HomeServiceNoticeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ServiceNoticeData.Notice) {
            // 设置数据到视图
            val textView = binding.titleText
            textView.text = data.title
            val timeText = binding.timeText
            timeText.text = data.timeStr
            val categoryIcon = data.categoryIcon
            // A null icon and an empty icon are both hidden. Setting VISIBLE before loading undoes
            // a GONE left from an earlier notice.
            if (categoryIcon != null && categoryIcon.isNotEmpty()) {
                binding.categoryIcon.visibility = View.VISIBLE
                GlideUtil.loadImage(categoryIcon, binding.categoryIcon)
            } else {
                binding.categoryIcon.visibility = View.GONE
            }
        }
    }

    /**
     * The position is stored only for the debug log in onClick.
     */
    class NoticeClickListener(val position: Int, val notice: ServiceNoticeData.Notice) :
        View.OnClickListener {
        override fun onClick(view: View) {
            Logger.debug("HomeNoticeItemAdapter onclicked  $position")
            // A null or empty androidPage falls back to the notice list screen, and the early
            // return skips PageRouter.
            if (notice.androidPage.isNullOrEmpty()) {
                view.context.startActivity(Intent(view.context, MyNoticeActivity::class.java))
                return
            }
            PageRouter.openPage(view.context, notice.androidPage, notice.androidDataset)
        }

    }
}
