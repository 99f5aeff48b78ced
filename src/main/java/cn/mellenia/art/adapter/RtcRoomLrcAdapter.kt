/*
 * Shows lyric lines as RecyclerView rows through view binding, one row per LyricLine in dataList,
 * with each row's text taken from the line's text.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.RtcRoomLrcLineItemBinding
import cn.mellenia.art.lyric.LyricLine

/**
 * dataList is public, and the adapter reads its size and items on each call. Any change made to it
 * from outside shows only after the RecyclerView is notified.
 */
class RtcRoomLrcAdapter(val dataList: ArrayList<LyricLine>) :
    RecyclerView.Adapter<RtcRoomLrcAdapter.MyCustomViewHolder>() {

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        holder.bind(dataList[position])
        // No-op listener: the row is clickable but does nothing
        holder.binding.root.setOnClickListener { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = RtcRoomLrcLineItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The binding is public so that onBindViewHolder can reach root to set the click listener.
     */
    class MyCustomViewHolder(val binding: RtcRoomLrcLineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: LyricLine) {
            binding.lineTV.text = data.text
        }
    }
}
