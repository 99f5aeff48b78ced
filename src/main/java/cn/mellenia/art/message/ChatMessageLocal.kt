/*
 * Mutable chat record; the read and sender flags are integers starting at zero.
 */
package cn.mellenia.art.message

class ChatMessageLocal {

    var isRead = 0
    var isMeSend = 0
    var time: String? = null
    var content: String? = null

}
