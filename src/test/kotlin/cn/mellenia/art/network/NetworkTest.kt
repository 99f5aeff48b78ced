/*
 * Exercises the app's networking layer against the HTTP backend that BackendRule starts for each
 * test, reading that backend's state to see what each call did. It covers token issue, reuse and
 * renewal in TokenHelper, and SMS login through LoginRepository. It also covers ArtRepository
 * calls that succeed and then fail once the backend is shut down, an OssHelper upload read back
 * over HTTP, and an APK download through DownloadService's binder. Suspending calls run inside
 * runBlocking; uploads and downloads report through callbacks and are awaited with a
 * CountDownLatch and a timeout.
 */
package cn.mellenia.art.network

import cn.mellenia.art.BackendRule
import cn.mellenia.art.callback.DownloadCallback
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.models.download.DownloadService
import cn.mellenia.art.oss.OssHelper
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.LoginRepository
import cn.mellenia.art.token.TokenHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    @Test
    fun `an anonymous session gives a token, a valid token is reused, an expired one is renewed by the security check`() = runBlocking {
        val first = TokenHelper.ensureToken()!!
        val session = DataStoreHelper.getUserSession()
        // The first token must belong to the session id stored on the device.
        assertEquals(session, backend.state.tokens[first]!!.sessionId)

        // Counts tokens issued so far; a still-valid token must come back unchanged without a new
        // one being issued.
        val issued = backend.state.tokens.size
        assertEquals(first, TokenHelper.ensureToken())
        assertEquals(issued, backend.state.tokens.size)

        // An expiry 30 s ahead must already count as due for renewal, so the next call has to
        // fetch a new token.
        DataStoreHelper.saveUserTokenExpireAt(System.currentTimeMillis() + 30_000)
        val renewed = TokenHelper.ensureToken()!!
        assertNotEquals(first, renewed)
        // same session: the token came from getTempRandom + getTokenBySecurityCheck, not a new session
        assertEquals(session, backend.state.tokens[renewed]!!.sessionId)
        // Renewal must not create a second session.
        assertEquals(1, backend.state.sessions.size)
        assertEquals(renewed, DataStoreHelper.getUserToken())
    }

    @Test
    fun `the SMS code logs in and saves the member, a wrong code is refused and saves nothing`() = runBlocking {
        val repo = LoginRepository()
        val mobile = "13912345678"
        assertTrue(repo.requestSmsCode(mobile).isSuccess)
        // Reads the code the backend recorded for this number.
        val code = backend.lastSmsCode(mobile)!!

        // Picks a wrong code that surely differs: 654321 if the real code is 123456, otherwise
        // 123456.
        val wrong = repo.loginByMobileAndCode(mobile, if (code == "123456") "654321" else "123456")
        assertFalse(wrong.isSuccess)
        assertEquals("验证码错误或已过期", wrong.msg)
        // A refused login must leave no member id stored and the device logged out.
        assertNull(DataStoreHelper.getMemberId())
        assertFalse(DataStoreHelper.isLogin())

        val ok = repo.loginByMobileAndCode(mobile, code)
        assertTrue(ok.isSuccess)
        val member = ok.data!!.member
        assertEquals(member.id, DataStoreHelper.getMemberId())
        assertTrue(DataStoreHelper.isLogin())
        // the server has the member on the session of the stored token
        assertEquals(member.id, backend.state.sessionFor(DataStoreHelper.getUserToken())!!.memberId)
    }

    @Test
    fun `a screen call carries the token and returns the data, a failed call comes back as -1 with the message`() = runBlocking {
        // With the backend up, the call succeeds and carries the company name from the backend's
        // data.
        val page = ArtRepository().getMePageInfo()
        assertTrue(page.isSuccess)
        assertEquals("上海美乐尼雅艺术培训有限公司", page.data!!.versionInfo!!.companyName)

        backend.shutdown()
        val failed = ArtRepository().getMePageInfo()
        assertEquals(-1, failed.code)
        assertTrue(failed.msg!!, failed.msg!!.contains("127.0.0.1"))
        assertNull(failed.data)
    }

    @Test
    fun `a chat upload reaches the object store and reads back by its key`() {
        runBlocking { TokenHelper.ensureToken() }
        // 3000 bytes whose values wrap through the byte range, for example index 256 becomes 0, so
        // any shifted or truncated read-back fails the compare.
        val bytes = ByteArray(3000) { it.toByte() }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "voice.aac").apply { writeBytes(bytes) }
        val key = "talk/test/voice-1.aac"
        val helper = OssHelper().apply { initOssClient() }
        val done = CountDownLatch(1)
        var uploaded = false
        // The success callback sets uploaded and releases the latch; the failure callback only
        // releases it, so uploaded tells which one ran.
        helper.uploadFileFromFilePath(key, file.path,
            { _, _ -> uploaded = true; done.countDown() },
            { _, _, _ -> done.countDown() })

        assertTrue(done.await(30, TimeUnit.SECONDS))
        assertTrue(uploaded)
        // The object must be readable at the OSS endpoint under "/example-talk/" plus the key,
        // with the same bytes.
        assertArrayEquals(bytes, URL(AppConfig.ossEndpoint() + "/example-talk/" + key).readBytes())

        // a failed upload reaches the fail callback, with the SDK's null service exception
        backend.shutdown()
        val failed = CountDownLatch(1)
        var client: Exception? = null
        // Only a failure whose last argument is null stores its client exception, which the assert
        // then requires.
        helper.uploadFileFromFilePath("talk/test/voice-2.aac", file.path, { _, _ -> }, { _, c, s ->
            if (s == null) client = c
            failed.countDown()
        })
        assertTrue(failed.await(60, TimeUnit.SECONDS))
        assertNotNull(client)
    }

    @Test
    fun `an APK download reports progress and delivers the file`() {
        // checkVersion(5) supplies the APK URL and file name used below.
        val update = runBlocking { ArtRepository().checkVersion(5) }.data!!
        val binder = Robolectric.buildService(DownloadService::class.java).create().get()
            .onBind(null) as DownloadService.DownloadBinder
        // Synchronized because the download's callbacks may run off the test thread.
        val progress = Collections.synchronizedList(mutableListOf<Pair<Long, Long>>())
        val finished = CountDownLatch(1)
        var received: File? = null
        binder.listener = object : DownloadCallback {
            override fun onStart() {}
            override fun onCancel() {}
            override fun onProgress(current: Long, total: Long) { progress += current to total }
            override fun onFileReceived(file: File?): Boolean { received = file; return true }
            override fun onError(throwable: Throwable?) {}
            override fun onFinish() { finished.countDown() }
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, update.apkFileName!!)
        binder.download(update.apkUrl!!, file)

        assertTrue(finished.await(30, TimeUnit.SECONDS))
        val size = backend.state.apkBytes.size.toLong()
        // The last progress report must be the full length for both current and total, for example
        // (n, n) for an n-byte APK.
        assertEquals(size to size, progress.last())
        assertEquals(file, received)
        assertArrayEquals(backend.state.apkBytes, file.readBytes())
    }
}
