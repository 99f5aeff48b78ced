/*
 * Receives strings published through java.util.Observable. It parses each one as JSON only to read
 * its type field, then passes the type and the raw text to handleMessage, which subclasses
 * override.
 */
package cn.mellenia.art.trtc

import cn.mellenia.art.message.ChatMessageDefault
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.tryCatch
import com.google.gson.Gson
import java.util.Observable
import java.util.Observer

open class MessageObserver : Observer {
    val tag = "MessageObserver"
    override fun update(o: Observable?, arg: Any?) {
        (arg as? String ?: return).let {
            tryCatch {
                // Parse the message to read its type, then hand it on
                handleMessage(Gson().fromJson(it, ChatMessageDefault::class.java).type, it)
            }
        }
    }

    /**
     * The default only logs. Type is null when the JSON has no type field.
     */
    open fun handleMessage(type: String?, message: String) {
        Logger.debugTagged(tag, "handle ws message")
    }
}
