package cn.mellenia.art.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.Logger.ActivityNavigator
import cn.mellenia.art.databinding.ChatListItemBinding
import cn.mellenia.art.model.TalkListData
import cn.mellenia.art.s1.b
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
                i.putString("friend_name", currentItem.friendName)
                i.putString("friend_thumb", currentItem.friendThumb)
                i.putString("member_thumb", currentItem.memberThumb)
                // The ids are put only when non-null. The chat screen can then use containsKey to
                // tell a missing id apart from a real value. Bundle.getInt on an absent key
                // returns 0.
                if (currentItem.friendMid != null) {
                    i.putInt("friend_mid", currentItem.friendMid!!)
                }
                if (currentItem.memberId != null) {
                    i.putInt("member_id", currentItem.memberId!!)
                }
                if (currentItem.memberName != null) {
                    i.putString("member_name", currentItem.memberName)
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
            b.E(binding.avatarIV.context).v(data.friendThumb)
                .r1(binding.avatarIV)
            binding.nameTV.text = data.friendName
            if (data.lastMsgSender != null)
                binding.subjectTV.text = "${data.lastMsgSender}:${data.lastMsg}"
            binding.dateTV.text = data.lastMsgTime
            // A count of 1–99 shows as-is and 100 or more shows "99+", so 150 becomes "99+". Zero
            // or a negative count hides the badge.
            data.unread?.let {
                if (it > 0) {
                    binding.badgeCV.visibility = View.VISIBLE
                    binding.unreadTV.text = if (it > 99) "99+" else it.toString()
                } else {
                    binding.badgeCV.visibility = View.GONE
                }
            }
        }
    }

}
