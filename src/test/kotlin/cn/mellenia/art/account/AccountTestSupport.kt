package cn.mellenia.art.account

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.mellenia.art.repository.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** Logs in through the app's repository with the code the stand-in sent; returns the member id. */
internal fun loginAs(backend: Backend, mobile: String = "13900000001"): Int = runBlocking {
    val repo = LoginRepository()
    assertTrue(repo.requestSmsCode(mobile).isSuccess)
    repo.loginByMobileAndCode(mobile, backend.lastSmsCode(mobile)!!).data!!.member.id!!
}

/** Hands [binder] to whoever binds the service [cls], as the system would. */
internal fun serveBinding(cls: Class<*>, binder: IBinder) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), binder)
}

internal fun latestAlert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

internal fun latestAlertTitle(): String? =
    latestAlert()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
