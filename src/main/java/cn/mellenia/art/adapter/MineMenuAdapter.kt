/*
 * Builds a RecyclerView menu from a list of MineSessionItem entries. getItemViewType sorts each
 * item into a header or entry type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills entry rows with title, subtitle and icon and sends their taps to
 * MineItemClickListener. Header rows get no data bound.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.MineSessionItem
import com.bumptech.glide.Glide

/**
 * Flat menu list that mixes section headers and entries. An item whose type is "header" is
 * drawn as a header row, and anything else as an entry row.
 */
class MineMenuAdapter(private val dataList: ArrayList<MineSessionItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    /**
     * Type 2 marks a header and 1 an entry. onCreateViewHolder and onBindViewHolder switch on the
     * same numbers, so the three must change together.
     */
    override fun getItemViewType(position: Int): Int = when(dataList[position].type) {
        "header" -> 2
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val item = dataList[position]

                (holder as SessionViewHolder).bind(item.title, item.subtitle, item.icon)
                // The divider under an entry is hidden on the last row and on an entry followed by
                // a header. For example, with entries A and B and then a header, A shows its line
                // and B hides it.
                if (position >= dataList.size - 1) {
                    holder.lineLayout.visibility = View.GONE
                } else {
                    if (dataList[position+1].type == "header") {
                        holder.lineLayout.visibility = View.GONE
                    } else {
                        holder.lineLayout.visibility = View.VISIBLE
                    }
                }

                // Holders are reused, so the listener is set again on every bind to point at the
                // current item.
                holder.itemView.setOnClickListener(MineItemClickListener(item))
            }

            2 -> {
                (holder as HeadViewHolder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val item = LayoutInflater.from(parent.context).inflate(R.layout.mine_menu_header, parent, false)
                HeadViewHolder(item)
            }

            else -> {
                val item = LayoutInflater.from(parent.context).inflate(R.layout.mine_menu, parent, false)
                SessionViewHolder(item)
            }
        }
    }

    class SessionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iconIV)
        private val titleView: TextView = itemView.findViewById(R.id.titleTV)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitleTV)
        val lineLayout: LinearLayout = itemView.findViewById(R.id.lineLL)

        fun bind(title: String?, subtitle: String?, icon: String?) {
            Glide.with(itemView.context).load(icon).into(iconView)
            titleView.text = title
            subtitleView.text = subtitle
        }
    }

    class HeadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
