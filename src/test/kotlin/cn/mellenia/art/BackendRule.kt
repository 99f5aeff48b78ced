package cn.mellenia.art

import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.repository.LoginRepository
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** Starts the backend stand-in for a test, points the app's server setting at it and gives the app a fresh state. */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend().start()
        System.setProperty("art.server", backend.baseUrl)
        freshAppState()
    }

    override fun after() {
        backend.shutdown()
        System.clearProperty("art.server")
    }

    /** Logs [mobile] in through the stand-in's SMS code, as the login screen does, and stores the member. */
    fun login(mobile: String = "13800000000") = settle {
        val repo = LoginRepository()
        repo.requestSmsCode(mobile)
        check(repo.loginByMobileAndCode(mobile, backend.lastSmsCode(mobile)!!).isSuccess)
    }
}

/**
 * Gives the test's application a new, empty DataStore and the in-memory session mirror a clean start.
 * The app's one DataStore lives as long as the test JVM, and an edit that an earlier test left queued
 * on the main looper would block it for every later test.
 */
fun freshAppState() {
    // MyApplication keeps the first application of the JVM; each test has its own
    MyApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
        .set(null, RuntimeEnvironment.getApplication())
    val delegate = Class.forName("cn.mellenia.art.datastore.SettingsKt").getDeclaredField("dataStoreDelegate")
        .apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    // the app's start coroutine writes the new store's bundle serial: let it finish first
    GlobalSettings.bundleSn = null
    waitUntil { GlobalSettings.bundleSn != null }
    GlobalSettings.isLogin = false
    GlobalSettings.userToken = null
    GlobalSettings.tokenExpireAt = null
    // a tap of an earlier test must not count as the first of a double tap
    cn.mellenia.art.util.ClickUtils.clearClickRecords()
}
