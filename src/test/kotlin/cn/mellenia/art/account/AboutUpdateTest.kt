/*
 * Tests the About screen's in-app update against the Backend that BackendRule runs for each test.
 * It covers the update check, the UpdateDialogFragment the check shows, the download through a
 * DownloadService bound by hand, and the MD5 check of the file. It also checks the completion
 * notification with its install intent, the toast when no newer version exists, and an answer that
 * arrives while the screen is stopped. start() runs before each test so the download service is
 * reachable and FileProvider's root cache is empty. downloadFromAbout is the shared path to a
 * tapped download button, optionally with altered update data.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import cn.mellenia.art.R
import cn.mellenia.art.model.UpdateData
import cn.mellenia.art.models.download.DownloadService
import cn.mellenia.art.ui.activity.AboutActivity
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutUpdateTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    @Before
    fun start() {
        // FileProvider keeps the roots it read in a static cache, which still names the cache
        // folder of an earlier test of this JVM.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Creates the DownloadService directly and registers its binder, so a bindService for that
        // class from the app is answered with this instance.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        serveBinding(DownloadService::class.java, service.onBind(null))
    }

    /**
     * Reads EXTRA_TITLE from every notification the shadowed NotificationManager has posted, in
     * posting order. A notification without a title yields the text "null", because Kotlin's
     * toString on a null receiver returns that.
     */
    private fun notificationTitles() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

    /** The About screen with its update check answered and the in-app update tapped. */
    private fun downloadFromAbout(edit: (UpdateData) -> UpdateData = { it }): UpdateDialogFragment {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The name text is filled from the backend's answer, so waiting for the expected value
        // ties the later click to a loaded screen.
        waitUntil { about.findViewById<android.widget.TextView>(R.id.nameTV).text == "上海美乐尼雅艺术培训有限公司" }
        about.findViewById<android.view.View>(R.id.inAppUpdateBtn).performClick()
        waitUntil { about.supportFragmentManager.findFragmentByTag("image") is UpdateDialogFragment }
        var dialog = about.supportFragmentManager.findFragmentByTag("image") as UpdateDialogFragment
        assertFalse(dialog.isCancelable)
        // With the default edit, the same object comes back and the shown dialog is used as is.
        // Only a different instance, compared by identity, causes a replacement.
        val changed = edit(dialog.updateInfo!!)
        if (changed !== dialog.updateInfo) {
            // The old dialog is dismissed and its transaction executed first, so the new one can
            // be shown under the same "image" tag without the old one still being found.
            dialog.dismiss()
            about.supportFragmentManager.executePendingTransactions()
            // The changed data reaches the new dialog only through the "updateInfo" argument key.
            dialog = UpdateDialogFragment().apply { arguments = Bundle().apply { putParcelable("updateInfo", changed) } }
            dialog.showNow(about.supportFragmentManager, "image")
        }
        dialog.binding.inAppUpdateButton.performClick()
        return dialog
    }

    @Test
    fun `the in-app update downloads the APK with progress, checks its MD5 and offers the install`() {
        val dialog = downloadFromAbout()
        // Completion is detected through the posted notification titles, not through the dialog,
        // and the wait gets a longer limit than the default.
        waitUntil(15_000, advanceMs = 100) { "下载完成" in notificationTitles() }
        assertEquals(100, dialog.viewModel.progress.value)
        assertEquals("100%", dialog.binding.downloadPercentText.text.toString())
        assertFalse(dialog.downloading)

        val apk = StorageUtil().getApkFile(dialog.updateInfo!!.apkFileName!!)
        // The saved file must equal, byte for byte, the APK bytes the backend holds. Those bytes
        // are read under backend.state's monitor, like every other access to that state in these
        // tests.
        assertArrayEquals(synchronized(backend.state) { backend.state.apkBytes }, apk.readBytes())
        // The last posted notification is taken as the completion one. Its content intent must
        // view the file as a package archive through the app's FileProvider authority.
        val done = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.last()
        val install = shadowOf(done.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("cn.mellenia.art.fileProvider", install.data!!.authority)
    }

    @Test
    fun `an update answer that comes after the screen was left shows its dialog on return`() {
        val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val about = controller.get()
        about.findViewById<android.view.View>(R.id.inAppUpdateBtn).performClick()
        // Pausing and stopping right after the tap lets the update answer arrive while the
        // activity is stopped.
        controller.pause().stop()
        // the answer comes in while the screen is stopped
        repeat(100) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, about.supportFragmentManager.findFragmentByTag("image"))
        // The dialog may appear only once the activity is started and resumed again.
        controller.start().resume()
        waitUntil { about.supportFragmentManager.findFragmentByTag("image") is UpdateDialogFragment }
    }

    @Test
    fun `a download whose MD5 differs is reported as failed`() {
        // Copies the update data field by field but replaces the last argument, the expected MD5,
        // with 32 '0' characters, which the test relies on not matching the downloaded bytes.
        val dialog = downloadFromAbout { u ->
            UpdateData(u.hasUpdate, u.dgCancelable, u.title, u.subtitle, u.notes, u.apkUrl, u.apkFileName, "0".repeat(32))
        }
        // Both the error toast and the end of downloading are awaited. The completion title must
        // never have been posted.
        waitUntil(15_000, advanceMs = 100) { ShadowToast.getTextOfLatestToast() == "文件下载有错误" }
        waitUntil(15_000, advanceMs = 100) { !dialog.downloading }
        assertFalse("下载完成" in notificationTitles())
    }

    @Test
    fun `no update means a toast and no dialog`() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // the stand-in's version no longer above the app's
        synchronized(backend.state) { backend.state.data.getAsJsonObject("update").addProperty("versionCode", 5) }
        about.findViewById<android.view.View>(R.id.inAppUpdateBtn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前已经是最新版本了" }
        assertTrue(about.supportFragmentManager.findFragmentByTag("image") == null)
    }
}
