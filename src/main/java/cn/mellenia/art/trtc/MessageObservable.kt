/*
 * Broadcasts each published string to all registered observers.
 */
package cn.mellenia.art.trtc

import java.util.Observable

class MessageObservable : Observable() {
    val tag: String = MessageObservable::class.java.simpleName

    fun publish(message: String) {
        // setChanged must come first, since notifyObservers does nothing without it.
        setChanged()
        notifyObservers(message)
    }
}
