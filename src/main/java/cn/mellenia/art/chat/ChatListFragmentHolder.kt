/*
 * Holds a reference to a ChatListFragment passed in at construction.
 */
package cn.mellenia.art.chat

import cn.mellenia.art.ui.fragment.ChatListFragment

class ChatListFragmentHolder(val fragment: ChatListFragment) {
}
