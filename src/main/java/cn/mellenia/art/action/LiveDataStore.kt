/*
 * Keeps shared LiveData holders in one singleton, so a component observing a holder sees values
 * posted to it from anywhere else in the process. The three generic holders are built lazily on
 * first access.
 */
package cn.mellenia.art.action

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cn.mellenia.art.model.OneToOneTalkData

object LiveDataStore {

    val intLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val stringLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val bundleLiveData: MutableLiveData<Bundle> by lazy { MutableLiveData<Bundle>() }


    private val chatBadgeState = MutableLiveData<Boolean>()

    /**
     * Starts as true, so observers see the app in front before anything is posted.
     */
    private val appForegroundState = MutableLiveData(true)

    private val talkMessageState = MutableLiveData<OneToOneTalkData.TalkMessage>()


    /**
     * Each getter returns the private instance typed as mutable, so callers can post to it as well
     * as observe it.
     */
    val chatBadgeLiveData: MutableLiveData<Boolean>
        get() = chatBadgeState

    val talkMessageLiveData: MutableLiveData<OneToOneTalkData.TalkMessage>
        get() = talkMessageState

    val appForegroundLiveData: MutableLiveData<Boolean>
        get() = appForegroundState

}
