package cn.mellenia.art

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.mellenia.art.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import java.io.File

/**
 * The README's start command: starts the backend stand-in, launches the app from its launcher
 * intent as a phone does, lets the splash hand over to the main screen, prints the texts the screen
 * shows and saves a picture of it as target/start-screen.png. Run on demand only (not a *Test class):
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val backend = Backend().start()
        System.setProperty("art.server", backend.baseUrl)
        try {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("cn.mellenia.art", SplashActivity::class.java.name)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
            var next: Intent? = null
            waitUntil(20_000, advanceMs = 20) { next = shadowOf(splash.get()).nextStartedActivity; next != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
            // the screen's own requests to the stand-in come back on other threads
            repeat(30) { waitUntil { true }; Thread.sleep(100) }
            val root = main.get().window.decorView.rootView
            println("== the screen shows ==")
            texts(root).forEach { println(it) }
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File(System.getProperty("art.buildDir") ?: "target", "start-screen.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== saved ${out.absolutePath} ==")
        } finally {
            backend.shutdown()
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
