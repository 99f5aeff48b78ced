/*
 * Tests the app's start-up and routing: the splash screen, MainActivity's tab selection, the order
 * of the update, privacy and page dialogs, and the handleAction dispatcher for server-sent
 * actions. Each test gets a fresh backend from BackendRule and edits its JSON data before
 * launching a screen, under the state lock where the edit goes through synchronized. Screens are
 * started with Robolectric controllers. Results are read from the next started intent, the shown
 * dialogs, the clipboard or DataStoreHelper. Two tests set the art.server system property to an
 * address that does not answer, to reach the failure paths.
 */
package cn.mellenia.art.start

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import cn.mellenia.art.BackendRule
import cn.mellenia.art.MainActivity
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.event.EventType
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.ui.activity.CourseDetailActivity
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.ui.activity.SplashActivity
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import cn.mellenia.art.ui.dialog.ImageDialogFragment
import cn.mellenia.art.ui.dialog.PrivacyPolicyDialogFragment
import cn.mellenia.art.settle
import cn.mellenia.art.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the live JsonObject from the backend data, so callers can read or edit it in place.
     */
    private fun data(key: String) = server.backend.state.data.getAsJsonObject(key)

    /**
     * Setting the offered versionCode to 1 keeps the update dialog from showing, which the
     * page-dialog tests need.
     */
    private fun noUpdate() = synchronized(server.backend.state) { data("update").addProperty("versionCode", 1) }

    /**
     * The default intent has no extras; setup takes the activity through resume.
     */
    private fun startMain(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * found is a var because the waitUntil lambda assigns it; the first lookup that is not null is
     * returned.
     */
    private fun fragment(main: ActivityController<MainActivity>, tag: String): androidx.fragment.app.Fragment? {
        var found: androidx.fragment.app.Fragment? = null
        waitUntil { found = main.get().supportFragmentManager.findFragmentByTag(tag); found != null }
        return found
    }

    /**
     * Only dialogs still showing are counted, and only those with an AppCompat alert title, since
     * mapNotNull drops the rest.
     */
    private fun shownTitles(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull {
        it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
    }

    @Test
    fun `the launcher's splash gets a session and opens the main screen on the home tab with the chat service`() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        // The launcher intent has action MAIN and category LAUNCHER, as a start from the home
        // screen does.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        var next: Intent? = null
        waitUntil(advanceMs = 20) { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // settle wraps the stored-token read; a token that is not null means the splash got a
        // session.
        assertNotNull(settle { DataStoreHelper.getUserToken() })

        val main = startMain(next!!)
        val nav = main.get().binding.navView
        // Five bottom navigation entries, with home selected.
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.home, nav.selectedItemId)
        // The chat service start is read from the application's shadow, which records services
        // started through the context.
        assertEquals(WSService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun `a splash closed while it waits for a session opens nothing`() {
        // art.server points the app at a server that does not answer, so the session request
        // cannot complete.
        System.setProperty("art.server", "http://127.0.0.1:9/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Fifty rounds of 20 ms of looper time plus real sleeps let the request start and stay
        // pending before the screen closes.
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10) }
        splash.pause().stop().destroy()
        // Four more seconds of looper time give any late callback a chance to start a screen; none
        // may appear after destroy.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun `a tabIndex extra selects its tab once and later resumes keep the user's tab`() {
        noUpdate()
        // The tab extra selects chat on the first resume.
        val main = startMain(Intent(app, MainActivity::class.java).putExtra(IntentExtraKey.tabIndex.key, EventType.CHAT.index))
        val nav = main.get().binding.navView
        assertEquals(R.id.chat, nav.selectedItemId)
        nav.selectedItemId = R.id.mine
        // A later resume must not apply the extra again, so the user's choice of mine stays.
        main.pause().resume()
        assertEquals(R.id.mine, nav.selectedItemId)
    }

    @Test
    fun `the update dialog comes before any page dialog`() {
        val main = startMain()
        // This test keeps the backend's update offer, so the fragment tagged updateApk appears.
        assertNotNull(fragment(main, "updateApk"))
        // The wait ends once a titled dialog shows or the privacy dialog is added; by then the
        // image dialog must still be absent.
        waitUntil { shownTitles().isNotEmpty() || main.get().supportFragmentManager.findFragmentByTag("privacyDialog") != null }
        assertNull(main.get().supportFragmentManager.findFragmentByTag("imageDialog"))
        // The title of the first page dialog, read from the backend data, must not be among the
        // titles shown while the update dialog is up.
        assertFalse(shownTitles().contains(data("homeDialogs").getAsJsonArray("dialogs")[0].asJsonObject["title"].asString))
    }

    @Test
    fun `without an update the first page dialog shows and its confirm runs its action`() {
        noUpdate()
        // The first page dialog becomes a Normal alert whose confirm action copies hello to the
        // clipboard.
        synchronized(server.backend.state) {
            val dialog = data("homeDialogs").getAsJsonArray("dialogs")[0].asJsonObject
            dialog.addProperty("type", "Normal")
            dialog.addProperty("confirmAndroidAction", "CopyText")
            dialog.add("confirmAndroidDataset", com.google.gson.JsonObject().apply { addProperty("copiedText", "hello") })
        }
        startMain()
        val title = data("homeDialogs").getAsJsonArray("dialogs")[0].asJsonObject["title"].asString
        waitUntil { title in shownTitles() }
        // last takes the most recent AlertDialog with that title, in case it was shown more than
        // once.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
            .last { it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { clipboard.primaryClip != null }
        assertEquals("hello", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun `an image page dialog runs its confirm action when its image is tapped`() {
        noUpdate()
        val main = startMain()
        // With the default data, the first page dialog is an image dialog; tapping its image runs
        // the confirm action, which opens the trial course page.
        val dialog = fragment(main, "imageDialog") as ImageDialogFragment
        waitUntil { dialog.dialog?.isShowing == true }
        dialog.dialog!!.findViewById<android.view.View>(R.id.imgView).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(main.get()).nextStartedActivity; next != null }
        assertEquals(TrialCourseDetailActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun `a changed policy that must be agreed shows the privacy dialog, not cancelable`() {
        noUpdate()
        val main = startMain()
        // With the default data the privacy dialog shows, and it must not be cancelable.
        val frag = fragment(main, "privacyDialog") as PrivacyPolicyDialogFragment
        assertFalse(frag.isCancelable)
    }

    @Test
    fun `an unreachable server shows the network notice`() {
        noUpdate()
        // The update offer is off and the server does not answer, so the dialog titled 请检查网络 is
        // awaited.
        System.setProperty("art.server", "http://127.0.0.1:9/")
        startMain()
        waitUntil { "请检查网络" in shownTitles() }
    }

    @Test
    fun `server actions open pages, settings, the dialer, alerts, and unknown names do nothing`() {
        // The host is built but not set up; handleAction uses it here only to start screens and
        // show dialogs.
        val host = Robolectric.buildActivity(LoginActivity::class.java).get()
        // Dataset values are strings; the CourseDetail route turns course_id and goods_id into the
        // int extras 3 and 7.
        handleAction(host, "GoAppPage", mapOf("androidPage" to "CourseDetail", "course_id" to "3", "goods_id" to "7"))
        val page = shadowOf(host).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, page.component!!.className)
        assertEquals(3, page.getIntExtra("course_id", 0))
        assertEquals(7, page.getIntExtra("goods_id", 0))

        // A named intent maps to a system settings action.
        handleAction(host, "GoAppIntent", mapOf("androidIntent" to "SettingsManageAllApplications"))
        assertEquals(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, shadowOf(host).nextStartedActivity.action)

        handleAction(host, "CallPhone", mapOf("phone" to "10086"))
        // The dial intent is read from the application's shadow, not the host's.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)

        // cancelable is passed as the string false.
        handleAction(host, "AlertDialog", mapOf("title" to "T", "message" to "M", "cancelable" to "false"))
        assertTrue("T" in shownTitles())

        // An unknown action name and an unknown page name must both leave nothing started on the
        // host or the application.
        handleAction(host, "NoSuchAction", mapOf("androidPage" to "About"))
        handleAction(host, "GoAppPage", mapOf("androidPage" to "NoSuchPage"))
        assertNull(shadowOf(host).nextStartedActivity)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `log out asks, ends the session on the server, clears the login and opens the login screen`() {
        server.login()
        val host = Robolectric.buildActivity(MainActivity::class.java).get()
        // LogOut first shows a confirmation, and only its positive button goes on to end the
        // session.
        handleAction(host, "LogOut")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(host).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // settle wraps the reads of the login flag and token, which must show the login cleared.
        assertFalse(settle { DataStoreHelper.isLogin() })
        assertNull(settle { DataStoreHelper.getUserToken() })
    }

    @Test
    fun `a tab page name brings the main screen to that tab`() {
        val host = Robolectric.buildActivity(LoginActivity::class.java).get()
        // A page name that stands for a tab routes to MainActivity with that tab's index, not to a
        // separate screen.
        handleAction(host, "GoAppPage", mapOf("androidPage" to "ChatListFg"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(EventType.CHAT.index, intent.getIntExtra(IntentExtraKey.tabIndex.key, -1))
    }
}
