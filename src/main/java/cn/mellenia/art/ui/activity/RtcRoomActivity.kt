/*
 * Runs a landscape, full-screen video lesson room on the TRTC SDK, driven by two view model
 * streams: lesson data triggers entering the room, and room data drives background music, lyrics,
 * layout mode, controls and beauty levels. onCreate builds the helpers, prepares two
 * ConstraintSets (one per room mode) and asks the view model to load the lesson and room from
 * intent extras. enterRoom first checks permissions; if a request is pending,
 * onRequestPermissionsResult retries it once every permission is granted. onDestroy leaves the
 * room, destroys the shared TRTC instance, unbinds the wsHelper service and clears the cached
 * music files that downloadFile writes.
 */
package cn.mellenia.art.ui.activity

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.R
import cn.mellenia.art.app.AppStatus
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.databinding.ActivityRtcRoomBinding
import cn.mellenia.art.models.lrc.LrcView
import cn.mellenia.art.repository.UrlService
import cn.mellenia.art.rtc.RtcBgmPlayer
import cn.mellenia.art.rtc.RtcQosController
import cn.mellenia.art.rtc.RtcRoomListener
import cn.mellenia.art.rtc.RtcRoomReporter
import cn.mellenia.art.rtc.RtcRoomWsHelper
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.viewmodel.RtcRoomVM
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RtcRoomActivity : BaseActivity() {
    /**
     * Each value string is compared with the classMode of the room info in switchMode to pick a
     * ConstraintSet.
     */
    enum class RoomMode(val value: String) {
        RTC("rtc"),
        KTV("ktv");
    }

    lateinit var binding: ActivityRtcRoomBinding
    /**
     * The lateinit helpers are all built in onCreate before any observer or listener can use them,
     * and each receives this activity.
     */
    lateinit var wsHelper: RtcRoomWsHelper
    lateinit var bgmHelper: RtcBgmPlayer
    /**
     * Nullable because onDestroy clears it, so the ?. calls made afterwards by late callbacks do
     * nothing.
     */
    var trtcCloud: TRTCCloud? = null
    lateinit var rtcHelper: RtcQosController
    /**
     * Counts granted results within a single onRequestPermissionsResult call and is reset to 0 at
     * the end of it.
     */
    private var grantedCount = 0
    var pendingCount = 0
        private set

    val viewModel: RtcRoomVM by viewModels()

    /**
     * Built at construction time, so reportLog can already be called from onCreate.
     */
    val logHelper = RtcRoomReporter(this)

    var audioPaths = arrayListOf<String>()

    private val logTag = "RtcRoomActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The SDK instance is the process-wide shared one, obtained with the application context;
        // the listener receives this activity.
        trtcCloud = TRTCCloud.sharedInstance(applicationContext)
        trtcCloud?.setListener(RtcRoomListener(this))
        binding = ActivityRtcRoomBinding.inflate(layoutInflater)
        wsHelper = RtcRoomWsHelper(this)
        bgmHelper = RtcBgmPlayer(this)
        rtcHelper = RtcQosController(this)

        // On API 30 and above the status bar is hidden through the insets controller; older
        // versions use the legacy fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Listeners and layout params are set on the inflated binding, so this can run before
        // setContentView.
        setupClickListeners()
        setContentView(binding.root)

        // Records the current camera and microphone permission state in the view model; it does
        // not request anything.
        lifecycleScope.launch {
            viewModel.cameraStatus = PermissionUtil.isCameraGranted(this@RtcRoomActivity)
            viewModel.micStatus = PermissionUtil.isAudioGranted(this@RtcRoomActivity)
        }

        // The RTC set starts from a second layout resource, then sizes and margins are converted
        // from rpx; for example, 270 rpx becomes DisplayUtil.rpxToPxInt(270) pixels of height for
        // localCL.
        rtcConstraints.clone(this, R.layout.activity_rtc_room_layout2)
        rtcConstraints.constrainHeight(R.id.localCL, DisplayUtil.rpxToPxInt(270))
        rtcConstraints.constrainWidth(R.id.localCL, DisplayUtil.rpxToPxInt(360))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.LEFT, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.TOP, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.RIGHT, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.BOTTOM, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.LEFT, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.TOP, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.RIGHT, DisplayUtil.rpxToPxInt(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.BOTTOM, DisplayUtil.rpxToPxInt(10))
        // Lyrics are hidden in RTC mode, and remoteCL spans the full screen width.
        rtcConstraints.setVisibility(R.id.lrcLL, View.GONE)

        rtcConstraints.constrainHeight(R.id.remoteCL, DisplayUtil.rpxToPxInt(720))
        rtcConstraints.constrainWidth(R.id.remoteCL, resources.displayMetrics.widthPixels)
        controllerLayout = binding.rootContainer
        // Cloning from the live layout captures its children's current params, including the
        // 480x345 rpx sizes that setupClickListeners already applied, so KTV mode restores that
        // arrangement.
        ktvConstraints.clone(controllerLayout)

        supportActionBar?.hide()
        viewModel.lessonCat = intent.getStringExtra(IntentExtraKey.lessonCat.key)
        // A missing lesson id gives -1, which fails the > 0 guard and skips both loads; a missing
        // permission type gives 1, which checkPermissions treats as camera plus audio.
        viewModel.lessonId = intent.getIntExtra(IntentExtraKey.lessonID.key, -1)
        viewModel.permissionType = intent.getIntExtra(IntentExtraKey.permissionType.key, 1)
        if (viewModel.lessonId > 0 && viewModel.lessonCat != null)
            viewModel.loadLesson(viewModel.lessonId, viewModel.lessonCat!!)
        // Every lesson emission retries enterRoom, so a lesson load can trigger the permission
        // request.
        viewModel.lessonLiveData.observe(this) {
            enterRoom()
        }
        wsHelper.bindService()
        if (viewModel.lessonId > 0 && viewModel.lessonCat != null)
            viewModel.loadRoom(viewModel.lessonId, viewModel.lessonCat!!)
        viewModel.roomLiveData.observe(this) { resp ->
            val data = resp.data ?: return@observe
            val content = data.roomInfo ?: return@observe
            if (!content.bgmUrl.isNullOrEmpty()) {
                bgmHelper.changeBgm(content.bgmUrl!!)
                bgmHelper.play()
            }
            if (!content.bgmLrcUrl.isNullOrEmpty()) {
                Logger.debugTagged(logTag, "设置lrc歌词:${content.bgmLrcUrl}")

                // loadLyrics takes a URL and runs on a plain background thread; on failure the
                // lines are set to null so the view is still told to load, with nothing to show.
                Thread {
                    try {
                        bgmHelper.loadLyrics(content.bgmLrcUrl!!)
                    } catch (e: Exception) {
                        Logger.logException(logTag, e)
                        bgmHelper.bgm.lines = null
                    }

                    // MainScope runs on the main dispatcher, which LrcView requires for touching
                    // the view.
                    MainScope().launch {
                        Logger.debugTagged(logTag, "onLrcLoaded")
                        binding.lrcView.loadLrc(bgmHelper.bgm.lines)
                    }
                }.start()
            }
            val mode = content.classMode
            // The layout is switched only when the mode differs from the stored one, so repeated
            // room updates do not reapply constraints.
            if (mode != null && !(viewModel.classMode == mode)) {
                switchMode(mode)
            }
            // A null showControl counts as false; INVISIBLE keeps the controller's space in the
            // layout.
            if (content.showControl == true) {
                viewModel.showControl = true
                binding.trtcLlController.visibility = View.VISIBLE
            } else {
                viewModel.showControl = false
                binding.trtcLlController.visibility = View.INVISIBLE
            }
            if (content.beauty != null) {
                // The room's beauty and whiteness values are numbers converted to Float for the
                // beauty manager.
                val value = content.beauty?.toFloat() ?: 0f
                trtcCloud?.beautyManager?.setBeautyLevel(value)
            }
            if (content.whiteness != null) {
                val value = content.whiteness?.toFloat() ?: 0f
                trtcCloud?.beautyManager?.setWhitenessLevel(value)
            }
            applyAudioEffects()
        }
        logHelper.reportLog("进入上课页面onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        logHelper.reportLog("退出上课页面onDestroy")
        // leaveRoom runs while trtcCloud is still set; the listener is removed before the shared
        // instance is destroyed.
        leaveRoom()
        trtcCloud?.setListener(null)
        trtcCloud = null
        TRTCCloud.destroySharedInstance()
        wsHelper.unbindService()
        // Clears the cached music files, then lists the folder with the same utility.
        StorageUtil(this).clearRtcMusicCache()
        StorageUtil(this).listRtcMusicFiles()
    }

    override fun onPause() {
        super.onPause()
        logHelper.reportLog(" onPause")
    }

    /**
     * Run after every switchMode so that, in either constraint set, the local view sits above
     * remote content and the back button and controller sit above the local view.
     */
    fun updateLayerElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.info("translationZ set")
            binding.localCL.elevation = 20F
            binding.backLl.elevation = 21F
            if (viewModel.showControl) {
                binding.trtcLlController.visibility = View.VISIBLE
                binding.trtcLlController.elevation = 21F
            } else {
                // Uses GONE here, whereas the room observer uses INVISIBLE for the same hidden
                // state.
                binding.trtcLlController.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logHelper.reportLog(" onResume")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code used in checkPermissions.
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            for (res in grantResults) {
                if (res == PackageManager.PERMISSION_GRANTED) {
                    // Only PERMISSION_GRANTED entries count; the total is compared with the number
                    // of permissions requested in this batch.
                    grantedCount++
                }
            }
            if (grantedCount == permissions.size) {
                // Listeners are set again, then the room is entered, which calls checkPermissions
                // again and now passes.
                setupClickListeners()
                enterRoom()
            } else {
                MaterialAlertDialogBuilder(this)
                    .setTitle("上课需要相机和麦克风权限")
                    .setMessage(getString(R.string.rtc_permisson_error_tip))
                    .setPositiveButton("确定") { _, _ -> }
                    .show()
            }
            grantedCount = 0
        }
    }

    override fun onStart() {
        super.onStart()
        AppStatus.setRoomVisible(true)
    }

    override fun onStop() {
        super.onStop()
        AppStatus.setRoomVisible(false)
    }

    /**
     * On API 23 to 29 this uses the deprecated systemUiVisibility flag; below API 23 nothing
     * changes.
     */
    fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Returns true only if every permission for the type is already granted; otherwise it requests
     * the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    fun checkPermissions(permissionType: Int): Boolean {
        // Type 2 selects storage permissions; any other value selects camera and audio.
        val permissionArray = if (permissionType == 2) {
            PermissionUtil.getStoragePermissions()
        } else {
            PermissionUtil.getCameraAudioPermissionList()
        }
        val notGranted = PermissionUtil.filterDeniedPermissions(this, permissionArray)
        if (notGranted.size > 0) {
            PermissionUtil.requestActivityPermissions(this, notGranted, PermissionUtil.REQUEST_CODE)
            logHelper.reportLog("用户当前没有权限，permissionType:${permissionType},等待授权:${notGranted}")
            return false
        } else {
            return true
        }
    }

    private fun setupClickListeners() {
        binding.backLl.setOnClickListener { finish() }
        binding.trtcBtnMuteVideo.setOnClickListener { toggleVideo() }
        binding.trtcBtnMuteAudio.setOnClickListener { toggleMic() }
        binding.trtcBtnSwitchCamera.setOnClickListener { toggleCamera() }
        binding.trtcBtnLogInfo.setOnClickListener { cycleDebugView() }
        // Both video containers are resized to 480x345 rpx with 20 rpx end and top margins; the
        // cast assumes the parent's params extend MarginLayoutParams.
        val marginLayoutParams = binding.localCL.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.apply {
            width = DisplayUtil.rpxToPxInt(480)
            height = DisplayUtil.rpxToPxInt(345)
            marginEnd = DisplayUtil.rpxToPxInt(20)
            topMargin = DisplayUtil.rpxToPxInt(20)
        }.also { binding.localCL.layoutParams = it }

        val marginLayoutParams2 = binding.remoteCL.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams2.apply {
            width = DisplayUtil.rpxToPxInt(480)
            height = DisplayUtil.rpxToPxInt(345)
            marginEnd = DisplayUtil.rpxToPxInt(20)
            topMargin = DisplayUtil.rpxToPxInt(20)
        }.also { binding.remoteCL.layoutParams = it }

        // Dragging the lyrics and pressing play seeks the background music to that line's time;
        // returning true tells LrcView the click was handled.
        binding.lrcView.setDraggable(true, object : LrcView.OnPlayClickListener {
            override fun onPlayClick(view: LrcView?, time: Long): Boolean {
                bgmHelper.seekTo(time)
                return true
            }
        })
        binding.lrcView.setOnTapListener(object : LrcView.OnTapListener {
            override fun onTap(view: LrcView?, x: Float, y: Float) {
                // Taps on the lyrics are ignored
            }
        })
    }

    private fun toggleCamera() {
        // The button's selected state mirrors the front camera flag; switchCamera writes the same
        // flag again and tells the device manager.
        viewModel.isFrontCamera = !viewModel.isFrontCamera
        binding.trtcBtnSwitchCamera.isSelected = viewModel.isFrontCamera
        switchCamera(viewModel.isFrontCamera)
    }

    private fun toggleMic() {
        // Selected means muted: an unselected button stops local audio and becomes selected with
        // the mic-off icon, and the next tap restarts audio with the view model's scenario.
        val isSelect = binding.trtcBtnMuteAudio.isSelected
        trtcCloud!!.apply {
            val resId: Int
            if (!isSelect) {
                stopLocalAudio()
                resId = R.drawable.rtc_mic_off
            } else {
                startLocalAudio(viewModel.audioScenario)
                resId = R.drawable.rtc_mic_on
            }
            binding.trtcBtnMuteAudio.setBackgroundResource(resId)
            binding.trtcBtnMuteAudio.isSelected = !isSelect
        }
    }

    private fun toggleVideo() {
        val changeBtn: AppCompatButton = binding.trtcBtnMuteVideo
        // Selected means the camera is off; while it is off, the muteVideoIV overlay is shown over
        // the local view.
        val isSelect = binding.trtcBtnMuteVideo.isSelected
        val cloud = trtcCloud
        if (!isSelect) {
            cloud?.stopLocalPreview()
            changeBtn.setBackgroundResource(R.drawable.rtc_camera_off)
            binding.muteVideoIV.visibility = View.VISIBLE
        } else {
            // Preview restarts with the current camera facing, so a switch made while muted is
            // kept.
            cloud?.startLocalPreview(viewModel.isFrontCamera, binding.localTXV)
            changeBtn.setBackgroundResource(R.drawable.rtc_camera_on)
            binding.muteVideoIV.visibility = View.GONE
        }
        changeBtn.isSelected = !isSelect
    }

    private var debugViewIndex = 0

    private fun cycleDebugView() {
        // The index cycles 1, 2, 0, 1, and so on, so the first tap passes 1 to showDebugView.
        debugViewIndex = (debugViewIndex + 1) % 3
        trtcCloud!!.showDebugView(debugViewIndex)
    }

    fun switchCamera(isFrontCamera: Boolean) {
        viewModel.isFrontCamera = isFrontCamera
        trtcCloud?.apply {
            deviceManager?.switchCamera(isFrontCamera)
        }
    }

    /**
     * Assigned in onCreate to the binding's root container; switchMode returns early until then.
     */
    var controllerLayout: ConstraintLayout? = null

    var ktvConstraints = ConstraintSet()
    var rtcConstraints = ConstraintSet()
    /**
     * An unknown mode leaves the layout and viewModel.classMode unchanged, but elevations and
     * controller visibility are still reapplied.
     */
    fun switchMode(mode: String) {
        if (controllerLayout == null) {
            return
        }
        // Only the mode that was applied is stored, so the change check in the room observer
        // compares against the layout actually on screen.
        if (mode == RoomMode.KTV.value) {
            ktvConstraints.applyTo(controllerLayout)
            viewModel.classMode = mode
        } else if (mode == RoomMode.RTC.value) {
            rtcConstraints.applyTo(controllerLayout)
            viewModel.classMode = mode
        }
        updateLayerElevation()
    }

    private fun enterRoom() {
        // A false result means a permission request is pending, and the retry comes from
        // onRequestPermissionsResult.
        if (!checkPermissions(viewModel.permissionType)) {
            return
        }
        trtcCloud?.run {
            // Inside run, each return exits enterRoom as a whole, so missing lesson data or any
            // null app id, user id, room id or signature skips joining.
            val roomData = viewModel.lessonLiveData.value ?: return
            val data = roomData.data
            val params = TRTCCloudDef.TRTCParams()
            params.apply {
                sdkAppId = data?.sdkAppID ?: return
                userId = data.userID ?: return
                roomId = data.roomID ?: return
                userSig = data.userSIG ?: return
                // The anchor role lets this user publish audio and video, not only watch.
                role = TRTCCloudDef.TRTCRoleAnchor
            }
            val appScene = viewModel.appScene
            // Inside run, this two-argument call resolves to the TRTCCloud member, not to the
            // activity's own no-argument enterRoom.
            enterRoom(params, appScene)
            startLocalAudio(viewModel.audioScenario)
            startLocalPreview(viewModel.isFrontCamera, binding.localTXV)
            applyAudioEffects()
        }
    }

    /**
     * Pushes every stored beauty, encoder, volume and reverb setting from the view model to the
     * SDK; it is called after entering the room and on each room update.
     */
    fun applyAudioEffects() {
        trtcCloud?.apply {
            beautyManager.apply {
                setBeautyStyle(viewModel.beautyStyle)
                setBeautyLevel(viewModel.beautySmooth)
                setWhitenessLevel(viewModel.beautyWhiten)
            }
            setVideoEncoderParam(viewModel.videoEncParam)
            setAudioCaptureVolume(viewModel.captureVolume)
            setAudioPlayoutVolume(viewModel.playbackVolume)
            audioEffectManager?.apply {
                Logger.debugTagged(
                    logTag,
                    "SetAudioEffectManager, ${viewModel.allMusicVolume},${viewModel.musicPlayoutVolume},${viewModel.musicPublishVolume}"
                )
                setAllMusicVolume(viewModel.allMusicVolume)
                // Per-music volumes target the id of the current background track in bgmHelper.
                setMusicPlayoutVolume(bgmHelper.bgm.musicId, viewModel.musicPlayoutVolume)
                setMusicPublishVolume(bgmHelper.bgm.musicId, viewModel.musicPublishVolume)
                setVoiceReverbType(viewModel.reverbType)
                setVoiceCaptureVolume(viewModel.voiceCaptureVolume)
            }
        }
    }

    /**
     * Uses the same encoder parameters as the camera video, with the back icon as the floating
     * view during capture.
     */
    fun startScreenShare(mTRTCCloud: TRTCCloud) {
        val params = TRTCCloudDef.TRTCScreenShareParams()
        params.floatingView = binding.trtcIcBack
        mTRTCCloud.startScreenCapture(viewModel.videoEncParam, params)
    }

    /**
     * success runs on the IO dispatcher when the file is already cached, but on the main thread
     * after a fresh download. If storage is unavailable or the server answers with an error,
     * neither callback is called; a failed connection calls fail.
     */
    fun downloadFile(
        url: String,
        fail: (() -> Unit)? = null,
        success: ((path: String) -> Unit)? = null
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The cache file path is derived from the URL, so an existing file counts as already
            // downloaded.
            var storageUtil = StorageUtil(this@RtcRoomActivity)
            if (!storageUtil.isExternalStorageMounted()) {
                return@launch
            }
            var file = storageUtil.getRtcMusicFile(url)
            if (file.exists()) {
                Logger.info("歌曲文件已经存在，不重复下载:" + file.path)
                success?.invoke(file.path)
                return@launch
            }
            val resp = try {
                // A null call or a null response ends the job silently, with no callback.
                val apiResult = UrlService().fetchUrlBlocking(url)
                apiResult?.execute()
            } catch (e: IOException) {
                Logger.logException("歌曲下载异常:", e)
                fail?.invoke()
                return@launch
            } ?: return@launch
            val body = resp.body()
            if (!resp.isSuccessful || body == null) {
                // The toast and report go to the main thread; neither callback runs.
                MainScope().launch {
                    logHelper.reportLog("歌曲不存在:$url")
                    Toast.makeText(this@RtcRoomActivity, "歌曲不存在", Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            var bis: InputStream? = null
            var fos: OutputStream? = null
            try {
                bis = body.byteStream()
                fos = FileOutputStream(file)
                // contentLength is -1 when the size is unknown; then currentPercent stays at the
                // last value and no progress text is shown.
                val total = body.contentLength()
                val tmp = ByteArray(1024)
                var len = bis.read(tmp)
                var percent = 0
                var refreshTime = System.currentTimeMillis()
                var hasRead = 0L
                withContext(Dispatchers.Main) {
                    binding.noticeTV.text = "正在下载...."
                    binding.noticeTV.visibility = View.VISIBLE
                }
                logHelper.reportProgress(0)
                while (len != -1) {
                    fos.write(tmp, 0, len)
                    hasRead += len.toLong()
                    // For example, with total 2048, after the first 1024-byte read this gives
                    // 1024*100/2048 = 50.
                    val currentPercent =
                        if (total > 0) ((hasRead * 100) / total).toInt() else percent
                    // Only refresh the notice when the whole percentage changes
                    if (currentPercent != percent) {
                        percent = currentPercent
                        Logger.info("正在下载 percent: ${percent}, ---  ${hasRead} / ${total}")
                        withContext(Dispatchers.Main) {
                            binding.noticeTV.text = "正在下载: ${percent} %"
                        }
                        // At most one progress report per 200 ms.
                        if (System.currentTimeMillis() - 200 > refreshTime) {
                            refreshTime = System.currentTimeMillis()
                            logHelper.reportProgress(percent)
                        }
                    }
                    len = bis.read(tmp)
                }
                // Completion updates the views and calls success on the main thread.
                withContext(Dispatchers.Main) {
                    Logger.info("下载完成: " + file.path)
                    logHelper.reportProgress(100)
                    binding.noticeTV.text = ""
                    binding.noticeTV.visibility = View.INVISIBLE
                    storageUtil.listRtcMusicFiles()
                    success?.invoke(file.path)
                }
            } catch (e: Exception) {
                Logger.logException("歌曲下载异常:", e)
                MainScope().launch {
                    binding.noticeTV.text = "下载异常"
                }
                file.delete()
                fail?.invoke()
            } finally {
                bis?.close()
                fos?.close()
            }
        }
    }

    fun leaveRoom() {
        // Music is stopped and the local capture is shut down before exitRoom; nothing is done if
        // trtcCloud was already cleared.
        trtcCloud?.apply {
            bgmHelper.stop()
            stopLocalAudio()
            stopLocalPreview()
            exitRoom()
        }
    }

    /**
     * Loads lyrics on a new cached thread pool and blocks the calling thread in get until loading
     * finishes; done logs the result, or the exception from the Callable.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun runBlockingTask(url: String) {
        val futureTask: FutureTask<String> = object : FutureTask<String>(Callable {
            try {
                bgmHelper.loadLyrics(url)
            } catch (e: Exception) {
                Logger.logException(logTag, e)
                bgmHelper.bgm.lines = null
            }
            // The view update is posted to the main thread, so it may run after get has returned.
            MainScope().launch {
                Logger.debugTagged(logTag, "onLrcLoaded")
                binding.lrcView.loadLrc(bgmHelper.bgm.lines)
            }
            "success"
        }) {
            override fun done() {
                try {
                    val resultVal = get()
                    Logger.debugTagged(logTag, "执行结果 : ${resultVal}")
                } catch (e: ExecutionException) {
                    Logger.logException(logTag, e)
                } catch (e: InterruptedException) {
                    Logger.logException(logTag, e)
                }
            }
        }
        val instance: ExecutorService = Executors.newCachedThreadPool()
        instance.execute(futureTask)

        futureTask.get()
    }
}
