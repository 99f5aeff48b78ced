package cn.mellenia.art.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.databinding.ChatListItemBinding
import cn.mellenia.art.model.TalkListData
import com.bumptech.glide.Glide
import cn.mellenia.art.ui.activity.ChattingActivity

/**
 * 聊天列表适配器
 */
class ChatListItemAdapter(val dataList: ArrayList<TalkListData.TalkItem>) :
    RecyclerView.Adapter<ChatListItemAdapter.MyCustomViewHolder>() {

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val currentItem = dataList[position]
        holder.bind(currentItem)
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(v.context, ChattingActivity::class.java)
                val i = Bundle()
                i.putString("friend_name", currentItem.friend_name)
                i.putString("friend_thumb", currentItem.friend_thumb)
                i.putString("member_thumb", currentItem.member_thumb)
                // The ids are put only when non-null. The chat screen can then use containsKey to
                // tell a missing id apart from a real value. Bundle.getInt on an absent key
                // returns 0.
                if (currentItem.friend_mid != null) {
                    i.putInt("friend_mid", currentItem.friend_mid!!)
                }
                if (currentItem.member_id != null) {
                    i.putInt("member_id", currentItem.member_id!!)
                }
                if (currentItem.member_name != null) {
                    i.putString("member_name", currentItem.member_name)
                }
                // All chat fields travel nested under the single "dataBundle" extra, not as
                // top-level Intent extras.
                intent.putExtra("dataBundle", i)
                ActivityNavigator.startIntent(v.context, intent)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChatListItemBinding.inflate(inflater, parent, false)
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class MyCustomViewHolder(val binding: ChatListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TalkListData.TalkItem) {
            Glide.with(binding.avatarView.context).load(data.friend_thumb)
                .into(binding.avatarView)
            binding.nameView.text = data.friend_name
            if (data.last_msg_sender != null)
                binding.subjectView.text = "${data.last_msg_sender}:${data.last_msg}"
            binding.dateView.text = data.last_msg_time
            // A count of 1–99 shows as-is and 100 or more shows "99+", so 150 becomes "99+". Zero
            // or a negative count hides the badge.
            data.unread?.let {
                if (it > 0) {
                    binding.badgeCardView.visibility = View.VISIBLE
                    binding.unreadView.text = if (it > 99) "99+" else it.toString()
                } else {
                    binding.badgeCardView.visibility = View.GONE
                }
            }
        }
    }

}
