package cn.mellenia.art.model

/** The chat's total count of unread messages. */
data class TalkUnreadData(val total: Int?)
