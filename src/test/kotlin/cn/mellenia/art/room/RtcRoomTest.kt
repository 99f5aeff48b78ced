/*
 * Runs the live class room, RtcRoomActivity, under Robolectric with ChatFixture's backend and
 * socket service. setUp grants permissions, makes every MediaPlayer report a 4 s track, records
 * each player created, and adds one booked trial lesson for STUDENT. Most tests enter through
 * enterFromStudyTab, then act as the teacher by pushing rtc_class frames with teacherSays or by
 * calling RtcRoomListener's SDK callbacks directly. Results are read from the room's binding and
 * view model, from the recorded players, and from the log lines the room sent to the backend.
 * Reads and writes of backend.state here hold its lock. tearDown destroys any room still alive and
 * shuts the fixture down.
 */
package cn.mellenia.art.room

import cn.mellenia.art.rowAt
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.chat.ChatFixture
import cn.mellenia.art.chat.Peer
import cn.mellenia.art.chat.STUDENT
import cn.mellenia.art.chat.TEACHER
import cn.mellenia.art.rtc.RtcBgmPlayer.PlayState
import cn.mellenia.art.rtc.RtcRoomListener
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.ui.fragment.MyStudyFragment
import cn.mellenia.art.waitUntil
import com.google.gson.Gson
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.Lesson
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The live class room against the backend stand-in and the plain TRTC stand-in: the student on this device
 * enters a booked trial lesson with 王雅琴; the teacher's side is a socket bound to the teacher and the
 * stand-in's relay of rtc_class frames to the student.
 */
@RunWith(RobolectricTestRunner::class)
class RtcRoomTest {
    private val fixture = ChatFixture()
    private val backend = fixture.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the main looper's shadow to run queued work or move its clock
     * forward.
     */
    private val main get() = shadowOf(Looper.getMainLooper())
    /**
     * Players in the order they were created; last() is the one the room uses now.
     */
    private val players = CopyOnWriteArrayList<Pair<MediaPlayer, ShadowMediaPlayer>>()
    /**
     * The address the room is expected to load as class music on entry.
     */
    private val musicUrl get() = backend.baseUrl + "files/music/song1.wav"
    private lateinit var lesson: Lesson
    /**
     * Set when a room is built, so tearDown can destroy it.
     */
    private var room: ActivityController<RtcRoomActivity>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the device's media player; the class music (song1 of backend-data.json) lasts 4 s
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        // Each new MediaPlayer is recorded together with its shadow.
        ShadowMediaPlayer.setCreateListener { player, shadow -> players += player to shadow }
        lesson = synchronized(backend.state) {
            // A trial lesson for STUDENT tomorrow at 19:00 with a fresh id from next("lesson"); it
            // is the one row the study tab must show.
            Lesson(backend.state.next("lesson"), STUDENT, "trial", 1, 1, LocalDate.now().plusDays(1), "19:00", true, 0, null, null)
                .also { backend.state.lessons += it }
        }
        // The service starts only after the lesson exists.
        fixture.startService()
    }

    @After
    fun tearDown() {
        // Skips rooms a test already destroyed itself.
        room?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        fixture.shutdown()
    }

    @Test
    fun `the study tab's enter button opens the room, the stand-in SDK enters it, both videos show, and leaving exits`() {
        val room = enterFromStudyTab()
        // the SDK entered with the stand-in's user signature; camera and microphone are on
        waitUntil { logs().any { it.startsWith("[onEnterRoom] result:") } }
        waitUntil { logs().containsAll(listOf("[onCameraDidReady]", "[onMicDidReady]")) }
        val entered = roomLogs().first { it["logMsg"].asString.contains("[onEnterRoom]") }
        // The enter log must carry the lesson's id as roomID and "trial" as roomCat.
        assertEquals(lesson.id, entered["roomID"].asInt)
        assertEquals("trial", entered["roomCat"].asString)

        // the teacher publishes video: it shows in the remote view, and goes when the teacher stops
        val sdk = RtcRoomListener(room)
        sdk.onUserVideoAvailable("$TEACHER", true)
        // A video from TEACHER must leave exactly that id in audioPaths.
        assertEquals(listOf("$TEACHER"), room.audioPaths)
        assertEquals(View.VISIBLE, room.binding.remoteTXV.visibility)
        sdk.onUserVideoAvailable("$TEACHER", false)
        assertEquals(View.GONE, room.binding.remoteTXV.visibility)

        // the back button leaves: the music stops and the SDK instance is given up
        val cloud = room.trtcCloud
        room.binding.backLl.performClick()
        assertTrue(room.isFinishing)
        // Robolectric does not run onDestroy just because the activity is finishing, so the
        // controller is driven through pause, stop and destroy.
        this.room!!.pause().stop().destroy()
        waitUntil { "退出上课页面onDestroy" in logs() }
        assertEquals(PlayState.STOP, room.bgmHelper.playState)
        // The last player created must have been released.
        assertEquals(ShadowMediaPlayer.State.END, players.last().second.state)
        assertNotSame(cloud, TRTCCloud.sharedInstance(app))
    }

    @Test
    fun `the class music plays with the lyric line moving on, and is downloaded with its progress sent to the teacher`() {
        val teacher = fixture.peer(TEACHER)
        val room = enterFromStudyTab()
        // On entry the room already plays musicUrl.
        assertEquals(DataSource.toDataSource(musicUrl), players.last().second.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().second.state)
        // the teacher switches to KTV, which shows the lyrics
        teacherSays("set_class_mode", "classMode" to "ktv")
        waitUntil { room.viewModel.classMode == "ktv" }
        assertEquals(View.VISIBLE, room.binding.lrcLL.visibility)

        // 1.2 s in: the second line of the lyrics is current and goes to the teacher over the socket
        main.idleFor(Duration.ofMillis(1200))
        assertEquals(1, room.binding.lrcView.currentLine)
        assertEquals("00:01", room.binding.currentTimeTV.text.toString())
        assertEquals("00:04", room.binding.totalTimeTV.text.toString())
        assertTrue(room.binding.progressBar.progress in 25..49) // per cent of the 4 s
        waitUntil { teacher.rtc("lrc_line").any { it["curLine"].asInt == 1 } }
        val line = synchronized(backend.state) { backend.state.lrcLines.last() }
        assertEquals(listOf(lesson.id, 1, "ws"), listOf(line.roomID, line.curLine, line.via))
        assertEquals("满天都是小星星", room.bgmHelper.bgm.lines!![1].text)

        // the teacher plays the music again: the room downloads it first, with its progress sent to the teacher
        teacherSays("bgm_play", "bgmUrl" to musicUrl, "bgmLrcUrl" to backend.baseUrl + "files/lrc/song1.lrc")
        // bgm_play makes the room download the music first; localPath is set once the file is
        // saved.
        waitUntil { room.bgmHelper.bgm.localPath != null }
        waitUntil { teacher.rtc("download_progress").any { it["percent"].asInt == 100 } }
        // The first progress report sent must be 0 per cent, after one of 100 has been seen.
        assertEquals(0, teacher.rtc("download_progress").first()["percent"].asInt)
        val file = File(room.bgmHelper.bgm.localPath!!)
        assertTrue(file.length() > 0)
        // noticeTV must be hidden again once the download is done.
        assertEquals(View.INVISIBLE, room.binding.noticeTV.visibility)
        // and plays on from the file where it was
        waitUntil { players.last().second.dataSource == DataSource.toDataSource(file.path) }
        waitUntil { players.last().second.state == ShadowMediaPlayer.State.STARTED }
        // Playing resumes from the file no earlier than the 1200 ms already played.
        val resumedAt = players.last().first.currentPosition
        assertTrue(resumedAt >= 1200)
        main.idleFor(Duration.ofMillis(1000))
        assertEquals(minOf(3, (resumedAt + 1000) / 1000), room.binding.lrcView.currentLine) // a line a second
    }

    @Test
    fun `music that can't be downloaded plays from its address`() {
        enterFromStudyTab()
        // The music cannot be downloaded from this address, so the player must be handed the
        // address itself.
        val url = "http://127.0.0.1:9/song2.wav"
        teacherSays("bgm_play", "bgmUrl" to url)
        waitUntil { players.last().second.dataSource == DataSource.toDataSource(url) }
    }

    @Test
    fun `music of unknown length plays with the progress bar at 0`() {
        val room = enterFromStudyTab()
        // the SDK reports a length of 0 while it does not know it
        room.bgmHelper.musicObserver.onPlayProgress(room.bgmHelper.bgm.musicId, 1200, 0)
        assertEquals(0, room.binding.progressBar.progress)
    }

    @Test
    fun `the teacher's rtc_class messages drive the music, picture, encoder, camera and controls`() {
        val room = enterFromStudyTab()
        val cloud = room.trtcCloud!!
        // A lambda, so each call reads the newest player, since the room can create new ones.
        val player = { players.last().second }

        teacherSays("bgm_pause")
        waitUntil { room.bgmHelper.playState == PlayState.PAUSE && player().state == ShadowMediaPlayer.State.PAUSED }
        // The seek must resume playing, and the SDK's music position must reach at least 2500 ms.
        teacherSays("bgm_seek", "seekTo" to 2500)
        waitUntil {
            room.bgmHelper.playState == PlayState.PLAYING && player().state == ShadowMediaPlayer.State.STARTED &&
                cloud.audioEffectManager.getMusicCurrentPosInMS(1) >= 2500
        }
        teacherSays("set_all_music_volume", "volume" to 30)
        teacherSays("set_music_playout_volume", "volume" to 50)
        teacherSays("set_music_publish_volume", "volume" to 70)
        teacherSays("set_voice_capture_volume", "volume" to 90)
        waitUntil { room.viewModel.voiceCaptureVolume == 90 }
        assertEquals(listOf(30, 50, 70), listOf(room.viewModel.allMusicVolume, room.viewModel.musicPlayoutVolume, room.viewModel.musicPublishVolume))
        // The player's volume is the all-music and playout settings multiplied: 0.3 × 0.5 = 0.15,
        // within 0.001.
        waitUntil { abs(player().leftVolume - 0.3f * 0.5f) < 0.001f }

        teacherSays("set_beauty", "beauty" to 7)
        teacherSays("set_whiteness", "whiteness" to 2)
        teacherSays("set_video_bitrate", "bitrate" to 1200)
        teacherSays("set_min_video_bitrate", "minBitrate" to 300)
        teacherSays("set_video_resolution", "resolution" to "1280_720")
        // The resolution frame is sent last of the five, so the test waits for it before checking
        // the others.
        waitUntil { room.viewModel.videoEncParam.videoResolution == 112 }
        // field reads private fields of the SDK's beauty manager by reflection.
        assertEquals(7f, field(cloud.beautyManager, "beautyLevel"))
        assertEquals(2f, field(cloud.beautyManager, "whitenessLevel"))
        assertEquals(1200 to 300, room.viewModel.videoEncParam.let { it.videoBitrate to it.minVideoBitrate })

        teacherSays("switch_camera", "isFrontCamera" to false)
        waitUntil { !room.viewModel.isFrontCamera }
        assertEquals(false, field(cloud.deviceManager, "frontCamera"))

        // showing the controls leaves the camera alone, and a later mode switch keeps them shown
        assertTrue(room.binding.trtcLlController.visibility != View.VISIBLE)
        teacherSays("show_control", "showControl" to true)
        waitUntil { room.binding.trtcLlController.visibility == View.VISIBLE }
        teacherSays("set_class_mode", "classMode" to "ktv")
        waitUntil { room.viewModel.classMode == "ktv" }
        assertEquals(View.VISIBLE, room.binding.trtcLlController.visibility)
        assertFalse(room.viewModel.isFrontCamera)
        teacherSays("show_control", "showControl" to false)
        waitUntil { room.binding.trtcLlController.visibility == View.GONE }

        // once the teacher is the singer, the student's music stops and play commands only stop it
        teacherSays("set_singer", "curSinger" to "teacher")
        waitUntil { room.bgmHelper.playState == PlayState.STOP }
        // A later pair in teacherSays replaces the default with the same key, so this frame's
        // curSinger is null rather than "student".
        teacherSays("bgm_restart", "curSinger" to null, "bgmUrl" to musicUrl)
        // Half a second on the looper, after which the music must still be stopped and the player
        // released.
        main.idleFor(Duration.ofMillis(500))
        assertEquals(PlayState.STOP, room.bgmHelper.playState)
        assertEquals(ShadowMediaPlayer.State.END, player().state)
    }

    @Test
    fun `network quality shows its label, and its report reaches the stand-in once per interval`() {
        // the stand-in's room asks for quality reports at most once a second
        synchronized(backend.state) { backend.state.data.getAsJsonObject("room").addProperty("ntQualityIntervalMs", 1000) }
        // The interval is set before entering, so the room has it when it loads.
        val room = enterFromStudyTab()
        val sdk = RtcRoomListener(room)
        // Waits longer than the 1000 ms interval before the first report.
        Thread.sleep(1100)
        // Local quality 4, plus one remote report of quality 1 for TEACHER.
        sdk.onNetworkQuality(quality(4), arrayListOf(quality(1, "$TEACHER")))
        main.idle()
        assertEquals(View.VISIBLE, room.binding.localNetTV.visibility)
        assertEquals("网络状态:较差", room.binding.localNetTV.text.toString())
        assertEquals(app.getColor(R.color.lrc_network_bad), room.binding.localNetTV.currentTextColor)
        waitUntil { logs().any { it.startsWith("[onNetworkQuality] localQuality userId:$STUDENT,quality:4 ; remoteQuality:userId:$TEACHER") } }

        // the next reports within the second change the label but are not sent; quality 0 hides it
        sdk.onNetworkQuality(quality(1), arrayListOf())
        main.idle()
        assertEquals("网络状态:很好", room.binding.localNetTV.text.toString())
        sdk.onNetworkQuality(quality(0), arrayListOf())
        // Quality 0 must hide the label.
        assertEquals(View.INVISIBLE, room.binding.localNetTV.visibility)
        room.binding.backLl.performClick()
        this.room!!.pause().stop().destroy()
        waitUntil { "退出上课页面onDestroy" in logs() }
        // Of the three reports, only the first reached the backend's logs.
        assertEquals(1, logs().count { it.startsWith("[onNetworkQuality]") })
    }

    @Test
    fun `without camera and microphone the room asks for them and enters once they are granted`() {
        // Camera and microphone are denied; storage stays granted from setUp.
        shadowOf(app).denyPermissions(CAMERA, RECORD_AUDIO)
        val intent = Intent(app, RtcRoomActivity::class.java)
            .putExtra(IntentExtraKey.lessonID.key, lesson.id).putExtra(IntentExtraKey.lessonCat.key, lesson.cat)
        room = Robolectric.buildActivity(RtcRoomActivity::class.java, intent).setup()
        val activity = room!!.get()
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // The request code the test later passes back to onRequestPermissionsResult.
        assertEquals(4096, asked.requestCode)
        assertEquals(listOf(CAMERA, RECORD_AUDIO), asked.requestedPermissions.toList())
        waitUntil { logs().any { it.startsWith("用户当前没有权限") } }
        // Nothing may enter the room before the permissions are granted.
        assertTrue(logs().none { it.startsWith("[onEnterRoom]") })

        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        // Robolectric does not deliver the permission result itself, so the test calls the
        // callback with both permissions granted.
        activity.onRequestPermissionsResult(4096, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        waitUntil { logs().any { it.startsWith("[onEnterRoom] result:") } }
    }

    /** Opens the study tab, taps the lesson's enter button and confirms the notice; returns the room once it plays. */
    private fun enterFromStudyTab(): RtcRoomActivity {
        // An AppCompatActivity hosts the study tab so the started intent can be read from its
        // shadow.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val study = MyStudyFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, study).commitNow()
        val lessons = study.requireView().findViewById<RecyclerView>(R.id.lessonsRV)
        waitUntil { lessons.adapter?.itemCount == 1 && study.vModel.bannerInfo != null }
        lessons.rowAt(0).itemView.findViewById<View>(R.id.enterCV).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs queued work so the room's start request is recorded.
        main.idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RtcRoomActivity::class.java.name, intent.component?.className)
        // Robolectric does not launch started activities, so the captured intent is used to build
        // the room.
        room = Robolectric.buildActivity(RtcRoomActivity::class.java, intent).setup()
        val activity = room!!.get()
        // The room counts as ready once its socket service is bound, the music is playing on a
        // started player, and the lyrics have a line at index 0.
        waitUntil {
            activity.wsHelper.service != null && activity.bgmHelper.playState == PlayState.PLAYING &&
                players.lastOrNull()?.second?.state == ShadowMediaPlayer.State.STARTED &&
                activity.binding.lrcView.lineIndexAt(0) != null
        }
        return activity
    }

    /** A frame of the teacher's class console, routed by the stand-in to the student's socket. */
    private fun teacherSays(subtype: String, vararg fields: Pair<String, Any?>) {
        // Defaults to type rtc_class and curSinger "student"; pairs in fields with the same key
        // replace these.
        val frame = mapOf("type" to "rtc_class", "subtype" to subtype, "curSinger" to "student") + fields
        // Pushed as JSON to STUDENT's socket.
        synchronized(backend.state) { backend.state.push(STUDENT, Gson().toJson(frame)) }
    }

    private fun roomLogs() = synchronized(backend.state) { backend.state.roomLogs.toList() }

    /** The room's log texts that reached the stand-in, without the platform prefix. */
    private fun logs() = roomLogs().map { it["logMsg"].asString.removePrefix("android rtc_room: ") }

    /**
     * Frames without a subtype give null, which never equals subtype, so they are dropped.
     */
    private fun Peer.rtc(subtype: String) = received("rtc_class").filter { it["subtype"]?.asString == subtype }

    /**
     * userId defaults to STUDENT as a string.
     */
    private fun quality(q: Int, user: String = "$STUDENT") = TRTCCloudDef.TRTCQuality().apply { userId = user; quality = q }

    /**
     * getDeclaredField only looks at the object's own class, not its superclasses; isAccessible
     * lets it read private fields.
     */
    private fun field(target: Any, name: String): Any? = target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
}
