package cn.mellenia.art

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `the manifest's application starts and loads the stored state into memory`() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertSame(app, AppEnvironment.application)
        // the start's coroutine creates the install's bundle serial and mirrors it in memory
        waitUntil { GlobalSettings.openId != null }
        assertEquals(32, GlobalSettings.openId!!.length)
        assertFalse(GlobalSettings.ready)
    }

    @Test
    fun `started screens mark the app in front, the last one stopped behind`() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(AppEnvironment.background)
        assertEquals(true, LiveDataStore.enabledLiveData.value)
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop()
        assertFalse(AppEnvironment.background)
        second.pause().stop()
        assertTrue(AppEnvironment.background)
        assertEquals(false, LiveDataStore.enabledLiveData.value)
    }
}

/** Runs the main looper until [done] holds, for work that also waits on DataStore's own threads. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
