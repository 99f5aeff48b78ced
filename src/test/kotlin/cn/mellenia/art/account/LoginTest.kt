/*
 * Exercises LoginActivity against the per-test Backend. It checks phone-number validation before a
 * code is requested, uses the disabled code button as the sign a code was sent, and checks that
 * login is refused until the agreement box is ticked. It also covers storing the member in
 * DataStoreHelper, a new socket in a hand-bound WSService, agreement text without links, and a
 * wrong code. Tests that request a code destroy their activity at the end.
 */
package cn.mellenia.art.account

import cn.mellenia.art.BackendRule

import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.settle
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.obj

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    @Test
    fun `a code needs a phone number, and the countdown starts only when the server sends one`() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val b = controller.get().binding

        b.getCodeButton.performClick()
        // An empty number is asserted without waiting, so that refusal happens synchronously
        // within the click.
        assertEquals("请输入手机号", latestAlertTitle())

        b.usernameInput.setText("12345")
        b.getCodeButton.performClick()
        // A five-digit number is refused with a different title, which only arrives after a wait.
        // The button stays enabled because no countdown started.
        waitUntil { latestAlertTitle() == "手机号格式不正确" }
        assertTrue(b.getCodeButton.isEnabled)

        b.usernameInput.setText("13900000005")
        b.getCodeButton.performClick()
        // The button turning disabled marks the start of the countdown, and the backend must then
        // hold a code for that number.
        waitUntil { !b.getCodeButton.isEnabled }
        assertNotNull(backend.lastSmsCode("13900000005"))
        controller.pause().stop().destroy()
    }

    @Test
    fun `login with the stand-in's code needs the agreement, stores the member and reconnects the chat socket`() {
        synchronized(backend.state) {
            // The agreement is made required before the screen loads its data, so the first login
            // click below is refused.
            backend.state.data.obj("loginPage")!!.obj("agreeInfo")!!.addProperty("shouldChecked", true)
        }
        // The chat service is created outside a controller and bound by hand. Its connection
        // before login is kept so the test can prove a new one is built afterwards.
        val ws = Robolectric.buildService(WSService::class.java).create().get()
        serveBinding(WSService::class.java, ws.onBind(null))
        val before = ws.connection

        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        val b = login.binding
        // Waits until the agreement text from the backend is shown before filling the form.
        waitUntil { b.agreementText.text.contains("《隐私政策》") }
        val mobile = "13900000006"
        b.usernameInput.setText(mobile)
        b.getCodeButton.performClick()
        waitUntil { backend.lastSmsCode(mobile) != null }
        // The code the backend generated for this number is typed in, so login can only succeed
        // through the real send path.
        b.passwordInput.setText(backend.lastSmsCode(mobile))

        b.loginButton.performClick()
        assertEquals("请先阅读并同意协议", latestAlertTitle())
        // The refused login must leave no member id stored.
        assertNull(runBlocking { DataStoreHelper.getMemberId() })

        b.agreementCheckBox.isChecked = true
        b.loginButton.performClick()
        waitUntil { login.isFinishing }
        // Finds the member the backend created for this mobile number. Its id must be the one the
        // app stored.
        val member = synchronized(backend.state) { backend.state.members.values.first { it.mobile == mobile } }
        assertEquals(member.id, runBlocking { DataStoreHelper.getMemberId() })
        assertTrue(runBlocking { DataStoreHelper.isLogin() })
        // the agreement accepted at login is the current privacy policy, so the next start asks nothing
        assertEquals(false, settle { ArtRepository().checkPrivacyUpdate(DataStoreHelper.getPrivacyPolicyVersion()) }.data?.needUpdate)
        // the service built a new socket, which binds the member now stored
        waitUntil { ws.connection !== before && member.id in backend.onlineMembers() }
        assertNotSame(before, ws.connection)
        controller.pause().stop().destroy()
        // The service was never driven by a ServiceController, so it is torn down with a direct
        // onDestroy call.
        ws.onDestroy()
    }

    @Test
    fun `an agreement without links still shows its text`() {
        // With "links" removed from agreeInfo, the full agreement sentence must still appear as
        // text.
        synchronized(backend.state) { backend.state.data.obj("loginPage")!!.obj("agreeInfo")!!.remove("links") }
        val b = Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding
        waitUntil { b.agreementText.text.toString() == "登录即表示同意《用户协议》和《隐私政策》" }
    }

    @Test
    fun `a wrong code is refused with the server's message`() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        val b = login.binding
        b.usernameInput.setText("13900000007")
        b.getCodeButton.performClick()
        waitUntil { backend.lastSmsCode("13900000007") != null }
        // Picks whichever of two six-digit codes differs from the one sent. If the sent code is
        // 111111, the test types 222222, so the entered code is always wrong.
        b.passwordInput.setText(if (backend.lastSmsCode("13900000007") == "111111") "222222" else "111111")
        b.loginButton.performClick()
        waitUntil { latestAlertTitle() == "验证码错误或已过期" }
        assertFalse(login.isFinishing)
        assertFalse(runBlocking { DataStoreHelper.isLogin() })
        // the code's countdown runs on its own timer thread until the screen is destroyed
        controller.pause().stop().destroy()
    }
}
