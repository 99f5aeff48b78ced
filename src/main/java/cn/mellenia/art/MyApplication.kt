/*
 * Tracks whether any of the app's activities is visible and starts app-wide setup at launch.
 * onCreate stores the application in AppEnvironment and the companion, then registers lifecycle
 * callbacks. It also launches two coroutines on MainScope for GlobalSettings work, which run on
 * the main thread once onCreate has returned. The callbacks share startedActivityCount. When the
 * count goes from 0 to 1, the app is marked as foreground. When it goes from 1 to 0, the app is
 * marked as background. Both changes are written to AppEnvironment.background and
 * LiveDataStore.appForegroundLiveData.
 */
package cn.mellenia.art

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.tryCatch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MyApplication : MultiDexApplication() {
    val tag: String = "MyApplication"

    /**
     * The count is incremented in onActivityStarted and decremented in onActivityStopped, so it
     * equals the number of started but not yet stopped activities. For example, A starts (1), B
     * starts (2), A stops (1), so switching between screens never reports background.
     */
    private var startedActivityCount = 0 //进入app的所有Activity计数

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
                // This is checked before the increment, so only a start that finds the count at 0
                // switches the app to foreground.
                if (startedActivityCount == 0) {
                    AppEnvironment.background = false
                    tryCatch {
                        LiveDataStore.appForegroundLiveData.value = true
                    }
                    Logger.debugTagged(
                        tag,
                        "进入App界面了:" + activity.localClassName
                    )
                }
                startedActivityCount++
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // The count is decremented before the check, so the background switch happens only
                // when the last started activity stops.
                startedActivityCount--
                if (startedActivityCount == 0) {
                    AppEnvironment.background = true
                    tryCatch {
                        LiveDataStore.appForegroundLiveData.value = false
                    }
                    Logger.debugTagged(
                        tag,
                        "退出App界面了" + activity.localClassName
                    )
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }


    override fun onCreate() {
        super.onCreate()
        Logger.debug("objectTest, onCreate Application")
        // This is assigned on every onCreate, unlike instance below.
        AppEnvironment.application = this
        // The initialized flag makes instance get assigned only on the first onCreate in the
        // process.
        if (!initialized) {
            initialized = true
            Logger.debug("first init app")
            instance = this
        }

        // One coroutine runs refreshData, startServices and prepareAppData in this order, and
        // services are started with this application as context.
        MainScope().launch {
            GlobalSettings.refreshData()
            GlobalSettings.startServices(this@MyApplication)
            GlobalSettings.prepareAppData()
        }

        registerLifecycleCallbacks()

        // Session restore is launched as its own coroutine, so it is not sequenced after
        // prepareAppData. startupTasks is the same GlobalSettings object.
        MainScope().launch {
            startupTasks.restoreSession()
        }
    }

    /**
     * These accessors are shared across the process. startupTasks and startupTasksAlias both refer
     * to GlobalSettings.
     */
    companion object AppAccessors {
        val startupTasks: GlobalSettings = GlobalSettings
        val startupTasksAlias: GlobalSettings = startupTasks

        private var instance: Application? = null

        // 尚未初始化时返回一个新的实例
        val application: Application
            get() = instance ?: MyApplication()

        private var initialized = false
    }
}
