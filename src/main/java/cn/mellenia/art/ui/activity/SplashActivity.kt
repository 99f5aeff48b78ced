/*
 * Shows the splash layout, records the application in AppEnvironment, then runs the startup flow
 * in a lifecycleScope coroutine. The flow restores the session, refreshes data and prepares app
 * data in that order, and starts a token fetch in a child coroutine so it runs alongside the
 * routing checks. It opens MainActivity at once when logged in or when a cached token exists.
 * Otherwise it polls the cache until a token appears or time runs out, and then opens
 * MainActivity.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.token.TokenHelper
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    val tag = "SplashActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Assigned before launchStartupFlow, so it is already set when the startup coroutine runs.
        AppEnvironment.application = application
        Logger.debugTagged(tag, "onCreate")
        launchStartupFlow()
    }

    private fun launchStartupFlow() {
        // lifecycleScope cancels this coroutine and its children when the activity is destroyed.
        lifecycleScope.launch {
            GlobalSettings.restoreSession()
            GlobalSettings.refreshData()
            GlobalSettings.prepareAppData()
            // This is a child launch, so the login and cache checks below do not wait for
            // ensureToken; the poll loop reads whatever it caches.
            this.launch { TokenHelper.ensureToken() }

            if (DataStoreHelper.isLogin()) {
                Logger.debugTagged(tag, "is logon, goMainPage")
                goMainPage()
                return@launch
            }

            if (TokenHelper.loadCachedToken() != null) {
                Logger.debugTagged(tag, "ds token is valid, goMainPage")
                goMainPage()
                return@launch
            }

            // Poll for the token for up to 30 * 100 ms, then go to the main page either way
            this.launch {
                // Every path here but cancellation ends in goMainPage, so a failed poll never
                // leaves the splash screen stuck.
                try {
                    var count = 0
                    var hasGo = false
                    // Each pass sleeps and then checks the cache. If the token appears on pass 7,
                    // count is 7 after about 700 ms; with no token the loop ends after 30 passes.
                    for (i in 1..30) {
                        count = i
                        Logger.errorTagged(tag, "wait for goMainPage, $i")
                        kotlinx.coroutines.delay(100)
                        if (TokenHelper.loadCachedToken() != null) {
                            hasGo = true
                            break
                        }
                    }
                    if (hasGo) {
                        Logger.errorTagged(tag, "token 有效了, goMainPage, $count")
                    }
                    Logger.debugTagged(tag, "开始进入主界面 goMainPage")
                    goMainPage()
                } catch (e: CancellationException) {
                    // Rethrown so that a destroyed activity does not fall into the generic handler
                    // and call goMainPage.
                    throw e
                } catch (e: Exception) {
                    Logger.logException(tag, e)
                    Logger.errorTagged(tag, "not hasGo, goMainPage now")
                    goMainPage()
                }
            }
        }
    }

    /**
     * Passing 0, 0 to overridePendingTransition suppresses the switch animation. finish() removes
     * the splash screen, so pressing back from MainActivity does not return to it.
     */
    fun goMainPage() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }
}
