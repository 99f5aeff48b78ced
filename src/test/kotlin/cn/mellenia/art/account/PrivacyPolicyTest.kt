/*
 * Shows PrivacyPolicyDialogFragment over a bare AccountActivity, with the policy the repository
 * fetched for the stored version. It checks the single link in the notes, which must start
 * WebViewActivity with the policy page's URL. Agreeing must store version 2 and remove the dialog.
 * Refusing must ask through an alert; its negative button finishes the host while the stored
 * version stays -1.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.mellenia.art.R
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.activity.AccountActivity
import cn.mellenia.art.ui.activity.WebViewActivity
import cn.mellenia.art.ui.dialog.PrivacyPolicyDialogFragment
import cn.mellenia.art.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    /** The stand-in's policy (never agreed yet) in its dialog over a host screen. */
    private fun showPolicy(): Pair<AccountActivity, PrivacyPolicyDialogFragment> {
        // The fetch must report needUpdate, or the test stops here. The policy object is set on
        // the dialog before showNow so the dialog has it when it is shown.
        val policy = runBlocking { ArtRepository().checkPrivacyUpdate(DataStoreHelper.getPrivacyPolicyVersion()) }.data!!
        assertTrue(policy.needUpdate!!)
        val host = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val dialog = PrivacyPolicyDialogFragment().apply { this.policy = policy }
        dialog.showNow(host.supportFragmentManager, "privacy")
        return host to dialog
    }

    /**
     * Looks views up in the dialog's window rather than the fragment's view.
     */
    private fun PrivacyPolicyDialogFragment.find(id: Int) = dialog!!.findViewById<TextView>(id)

    @Test
    fun `a link in the policy opens the web page, and agreeing stores the version`() {
        val (host, dialog) = showPolicy()
        val notes = dialog.find(R.id.notesTV)
        // single() requires the notes to contain exactly one clickable link.
        val link = (notes.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single()
        // The span is clicked directly with the notes view, and the web page must then be started
        // from the host.
        link.onClick(notes)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(backend.baseUrl + "files/doc/privacy.html", web.getStringExtra(WebViewActivity.URL))

        dialog.find(R.id.inAppUpdateBtn).performClick()
        // Agreeing stores the policy version, which must become 2 for this fetched policy. The
        // dialog must also be removed while the host stays open.
        waitUntil { runBlocking { DataStoreHelper.getPrivacyPolicyVersion() } == 2 }
        waitUntil { !dialog.isAdded }
        assertFalse(host.isFinishing)
    }

    @Test
    fun `refusing a policy that must be agreed closes the screen after asking`() {
        val (host, dialog) = showPolicy()
        dialog.find(R.id.notUpdateTV).performClick()
        assertEquals("不同意隐私政策将无法使用本应用", latestAlertTitle())
        latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { host.isFinishing }
        // No agreement was saved, so the stored version stays -1.
        assertEquals(-1, runBlocking { DataStoreHelper.getPrivacyPolicyVersion() })
    }
}
