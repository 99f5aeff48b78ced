package cn.mellenia.art

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun fresh() = freshAppState()


    @Test
    fun `the manifest's application starts and loads the stored state into memory`() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertSame(app, AppEnvironment.application)
        // the start's coroutine creates the install's bundle serial and mirrors it in memory
        waitUntil { GlobalSettings.bundleSn != null }
        assertEquals(32, GlobalSettings.bundleSn!!.length)
    }

    @Test
    fun `started screens mark the app in front, the last one stopped behind`() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(AppEnvironment.background)
        assertEquals(true, LiveDataStore.appForegroundLiveData.value)
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop()
        assertFalse(AppEnvironment.background)
        second.pause().stop()
        assertTrue(AppEnvironment.background)
        assertEquals(false, LiveDataStore.appForegroundLiveData.value)
    }
}

/**
 * Runs the main looper until [done] holds, for work that also waits on other threads (DataStore,
 * the network); [advanceMs] moves the looper's clock on at each turn, for work that waits on delays.
 */
fun waitUntil(timeoutMs: Long = 10_000, advanceMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        if (advanceMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(advanceMs))
        else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Runs [block] (DataStore and network work) off the main thread while the main looper keeps
 * turning, so app coroutines that the block waits on can finish; returns its result.
 */
fun <T> settle(block: suspend () -> T): T {
    val result = java.util.concurrent.CompletableFuture<T>()
    Thread {
        try {
            result.complete(kotlinx.coroutines.runBlocking { block() })
        } catch (e: Throwable) {
            result.completeExceptionally(e)
        }
    }.start()
    waitUntil { result.isDone }
    return result.get()
}

/** The view holder for row [position]: the laid-out one, or one created and bound as RecyclerView does. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.rowAt(position: Int): RecyclerView.ViewHolder =
    findViewHolderForAdapterPosition(position) ?: (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
        a.createViewHolder(this, a.getItemViewType(position)).also { a.bindViewHolder(it, position) }
    }

/** Taps row [position] (or the view [child] picks in it) as the user would. */
fun clickRow(rv: RecyclerView, position: Int, child: (View) -> View = { it }) {
    child(rv.rowAt(position).itemView).performClick()
}
