package cn.mellenia.art.action

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cn.mellenia.art.model.OneToOneTalkData

/**
 * One shared instance for the whole process, so a posted value stays visible to every observer.
 */
object LiveDataStore {

    val intLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val stringLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val bundleLiveData: MutableLiveData<Bundle> by lazy { MutableLiveData<Bundle>() }


    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Starts as true, so observers see enabled before anything is posted.
     */
    private val enabledState = MutableLiveData(true)

    private val resultState = MutableLiveData<OneToOneTalkData.TalkMessage>()


    val loadingLiveData: MutableLiveData<Boolean>
        get() = loadingState

    val resultLiveData: MutableLiveData<OneToOneTalkData.TalkMessage>
        get() = resultState

    val enabledLiveData: MutableLiveData<Boolean>
        get() = enabledState

}
