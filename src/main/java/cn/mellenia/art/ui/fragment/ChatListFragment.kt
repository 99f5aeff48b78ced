package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.mellenia.art.R
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.adapter.ChatListItemAdapter
import cn.mellenia.art.databinding.FragmentChatListBinding
import cn.mellenia.art.viewmodel.ChatListViewModel

/**
 * The chat tab: the member's conversations with their last message, time and unread count.
 * Tapping a row opens the chat (see ChatListItemAdapter).
 */
class ChatListFragment : BaseFragment() {
    private lateinit var binding: FragmentChatListBinding
    lateinit var vModel: ChatListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vModel = ViewModelProvider(this)[ChatListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatListBinding.inflate(inflater, container, false)
        binding.noDataView.noticeTV.setText(R.string.chat_list_empty)
        binding.noDataView.refreshBtn.setOnClickListener { vModel.loadPage(1) }
        vModel.getItemsLiveData().observe(viewLifecycleOwner) {
            binding.chatListRV.adapter = ChatListItemAdapter(it)
            binding.noDataView.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // A talk relayed by the main screen's service connection changes the last messages.
        LiveDataStore.talkMessageLiveData.observe(viewLifecycleOwner) {
            vModel.loadPage(1)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        vModel.loadPage(1)
        // The member is looking at the chats, so the tab's badge is cleared.
        LiveDataStore.chatBadgeLiveData.value = false
    }
}
