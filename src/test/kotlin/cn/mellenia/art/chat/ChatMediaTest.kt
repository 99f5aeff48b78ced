/*
 * Exercises sending media from the chat screen. A picked picture, a held-down voice recording and
 * a picked video are uploaded to the fixture backend's object storage, sent as talks that carry
 * the storage key, and shown as sent rows. Further tests cover an upload refused because the
 * storage credentials are already expired, a voice message under a locale that uses a decimal
 * comma, and a video over the configured size limit. Pickers are answered through the Gallery
 * provider, whose URIs carry a file's absolute path. Teardown restores the default locale, clears
 * AccountState.config and shuts the fixture down.
 */
package cn.mellenia.art.chat

import cn.mellenia.art.rowAt
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import cn.mellenia.art.adapter.ChatMessageItemAdapter
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.ui.activity.ChattingActivity
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.viewmodel.MainVM
import cn.mellenia.art.waitUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {
    private val fixture = ChatFixture()

    init {
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
    }

    /**
     * Keeps the locale from before the test so that tearDown can undo the German locale one test
     * sets.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        // Clearing the cached config keeps the size limit applied by one test from reaching the
        // next.
        AccountState.config = null
        fixture.shutdown()
    }

    @Test
    fun `a picture, a voice message and a video go to object storage, are sent with their keys and shown`() {
        fixture.startService()
        val chat = fixture.openChat().get()
        // Picks are only uploaded once the adapter is attached and the uploader has its OSS
        // client, so the test waits for both before tapping.
        waitUntil { chat.binding.messageRV.adapter != null && chat.uploader.ossClient != null }
        val rv = chat.binding.messageRV
        val adapter = rv.adapter as ChatMessageItemAdapter

        val picture = talkFile(chat, "album.jpg", ByteArray(3000) { it.toByte() })
        chat.binding.ivAdd.performClick()
        chat.binding.addLayout.rlPhoto.performClick()
        // 17 is the request code the photo picker must be opened with, and pick asserts it.
        pick(chat, 17, picture)
        waitUntil(30_000) { adapter.itemCount == 1 }
        val image = adapter.dataList[0]
        assertEquals("image", image.msg_type)
        // The key must start with talk/test/, and the backend must hold exactly the picked bytes
        // under that key.
        assertStored(image.msg!!, picture.readBytes())
        // The image URL is the backend base URL, then the example-talk path, then the key.
        assertEquals(fixture.backend.baseUrl + "example-talk/" + image.msg, image.imgUrl)
        assertTrue(rv.rowAt(0) is ChatMessageItemAdapter.ImageSendViewHolder)

        // the voice button shows once the microphone is allowed; holding it records
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.binding.ivAudio.performClick()
        assertEquals(View.VISIBLE, chat.binding.btnAudio.visibility)
        // Robolectric's media player reports 4700 ms for any file. Compared as an integer below,
        // this must come out as 4 seconds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4700, 0) }
        val recording = ByteArray(1200) { (it % 7).toByte() }
        touch(chat.binding.btnAudio, MotionEvent.ACTION_DOWN)
        File(chat.binding.btnAudio.audioPath!!).writeBytes(recording) // what the microphone gave
        // Advances the main looper five seconds while the button is held, so time passes between
        // press and release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        touch(chat.binding.btnAudio, MotionEvent.ACTION_UP)
        // Each upload may take time, so the wait is raised to 30 seconds.
        waitUntil(30_000) { adapter.itemCount == 2 }
        val voice = adapter.dataList[1]
        assertEquals("voice", voice.msg_type)
        assertTrue(voice.msg!!.endsWith(".aac"))
        assertEquals(4, voice.durationS!!.toInt())
        assertStored(voice.msg!!, recording)
        assertTrue(rv.rowAt(1) is ChatMessageItemAdapter.AudioSendViewHolder)

        val video = talkFile(chat, "album.mp4", ByteArray(5000) { (it % 13).toByte() })
        chat.binding.addLayout.rlVideo.performClick()
        // 33 is the request code expected for the video picker.
        pick(chat, 33, video)
        waitUntil(30_000) { adapter.itemCount == 3 }
        val sent = adapter.dataList[2]
        assertEquals("video", sent.msg_type)
        assertTrue(sent.msg!!.endsWith(".mp4"))
        assertStored(sent.msg!!, video.readBytes())
        assertEquals(fixture.backend.baseUrl + "example-talk/" + sent.msg, sent.videoUrl)
        assertTrue(rv.rowAt(2) is ChatMessageItemAdapter.VideoSendViewHolder)
    }

    @Test
    fun `a picture whose upload is refused hides the progress and says so`() {
        fixture.startService()
        val chat = fixture.openChat().get()
        waitUntil { chat.binding.messageRV.adapter != null && chat.uploader.ossClient != null }
        // the stand-in hands out credentials that have already expired, so storage refuses the upload
        synchronized(fixture.backend.state) { fixture.backend.state.cfg.addProperty("stsExpireSeconds", -60) }
        val picture = talkFile(chat, "album.jpg", ByteArray(3000) { it.toByte() })
        chat.binding.ivAdd.performClick()
        chat.binding.addLayout.rlPhoto.performClick()
        pick(chat, 17, picture)
        // A refused upload must show the failure toast and hide the upload progress.
        waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == "图片上传失败" }
        assertEquals(View.GONE, chat.binding.uploadProgress.visibility)
    }

    @Test
    fun `a voice message is sent where numbers are written with a decimal comma`() {
        // Germany writes decimal numbers with a comma. The test passes only if the voice message
        // still reaches the list under that locale.
        Locale.setDefault(Locale.GERMANY)
        fixture.startService()
        val chat = fixture.openChat().get()
        waitUntil { chat.binding.messageRV.adapter != null && chat.uploader.ossClient != null }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.binding.ivAudio.performClick()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        touch(chat.binding.btnAudio, MotionEvent.ACTION_DOWN)
        File(chat.binding.btnAudio.audioPath!!).writeBytes(ByteArray(1200))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(chat.binding.btnAudio, MotionEvent.ACTION_UP)
        waitUntil(30_000) { chat.binding.messageRV.adapter!!.itemCount == 1 }
    }

    @Test
    fun `a video over the configured size is refused with the notice and not uploaded`() {
        synchronized(fixture.backend.state) {
            // Sets the remote video limit to 1024 * 1024 = 1,048,576 bytes.
            fixture.backend.state.data.getAsJsonObject("dynamicConfig").getAsJsonObject("config")
                .addProperty("maxTalkVideoSize", 1024 * 1024)
        }
        // Applies the remote config into AccountState.config. The wait below makes sure the limit
        // is in force before the chat opens.
        MainVM().applyRemoteConfig()
        waitUntil { AccountState.config != null }
        fixture.startService()
        val chat = fixture.openChat().get()

        // A file of 1,500,000 bytes is over the 1,048,576-byte limit.
        val video = talkFile(chat, "long.mp4", ByteArray(1_500_000))
        chat.binding.ivAdd.performClick()
        chat.binding.addLayout.rlVideo.performClick()
        pick(chat, 33, video)
        waitUntil { ShadowToast.getTextOfLatestToast() == "视频大小不要超过1M" }
        // No object reached storage, so the size check ran before any upload started.
        assertTrue(synchronized(fixture.backend.state) { fixture.backend.state.objects.isEmpty() })
    }

    /**
     * Creates the file where StorageUtil keeps talk files and fills it, so Gallery can serve it by
     * its path.
     */
    private fun talkFile(chat: ChattingActivity, name: String, bytes: ByteArray) =
        StorageUtil(chat).getTalkFile(name).apply { writeBytes(bytes) }

    /** Answers the picker the screen opened with [file] as a gallery item. */
    private fun pick(chat: ChattingActivity, requestCode: Int, file: File) {
        // Robolectric records startActivityForResult calls. The next one must be the picker,
        // opened with the expected request code.
        val request = shadowOf(chat).nextStartedActivityForResult
        assertEquals(requestCode, request.requestCode)
        // The result URI is the gallery authority followed by the absolute path, which Gallery
        // turns back into the file.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.gallery" + file.absolutePath)))
    }

    private fun touch(view: View, action: Int) {
        // Uses the current uptime as both down time and event time. The coordinates 10,10 are
        // relative to the view.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    private fun assertStored(key: String, bytes: ByteArray) {
        assertTrue(key.startsWith("talk/test/"))
        // Objects are keyed by the example-talk path plus the key. They are read under the state's
        // monitor, the same lock the other tests take.
        val stored = synchronized(fixture.backend.state) { fixture.backend.state.objects["example-talk/$key"] }
        assertArrayEquals(bytes, stored!!.bytes)
    }

    /** The phone's gallery: an item is a file, with its path and size as the media store gives them. */
    class Gallery : ContentProvider() {
        /**
         * Returning true tells the framework the provider loaded.
         */
        override fun onCreate() = true
        /**
         * Every query returns one row holding the path from the URI and the file's current length,
         * whatever projection, selection or order is given.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE)).apply {
                addRow(arrayOf<Any>(uri.path!!, File(uri.path!!).length()))
            }
        /**
         * Opens the file read-only whatever mode is asked for.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The remaining operations do nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
