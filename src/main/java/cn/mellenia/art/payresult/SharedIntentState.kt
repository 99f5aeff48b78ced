/*
 * Holds process-wide mutable state: a lazily created Intent LiveData, a start timestamp and a
 * pending message.
 */
package cn.mellenia.art.payresult

import android.content.Intent
import androidx.lifecycle.MutableLiveData

object SharedIntentState {
    val intentLiveData by lazy { MutableLiveData<Intent>() }
    var startTimeMillis = System.currentTimeMillis()
    var pendingMessage = ""
}
