package cn.mellenia.art.ui.activity

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.R
import cn.mellenia.art.api.DownloadService
import cn.mellenia.art.app.AppStatus
import cn.mellenia.art.constants.IntentKey
import cn.mellenia.art.databinding.ActivityRtcRoomBinding
import cn.mellenia.art.device.DeviceChecker
import cn.mellenia.art.models.lrc.LrcView
import cn.mellenia.art.rtc.BgmHelper
import cn.mellenia.art.rtc.LogHelper
import cn.mellenia.art.rtc.RtcHelper
import cn.mellenia.art.rtc.TRTCCloudListenerImpl
import cn.mellenia.art.rtc.WSService
import cn.mellenia.art.tools.LogUtil
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.tools.ScreenUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.utils.ViewUtil
import cn.mellenia.art.viewmodel.RtcRoomVM
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.io.FileOutputStream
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

/**
 * Hosts one class session. The room is entered only after room data has arrived and every
 * requested permission is granted, and the layout switches between the RTC and KTV constraint
 * sets.
 */
class RtcRoomActivity : BaseActivity() {
    enum class RoomMode(val value: String) {
        RTC("rtc"),
        KTV("ktv");
    }

    lateinit var binding: ActivityRtcRoomBinding
    lateinit var wsHelper: WSService
    lateinit var bgmHelper: BgmHelper
    var trtcCloud: TRTCCloud? = null
    lateinit var rtcHelper: RtcHelper
    /**
     * Counts grants within a single permission result only. It is reset to 0 after each result so
     * that repeated requests never add up.
     */
    private var grantedCount = 0
    var pendingCount = 0
        private set

    val viewModel: RtcRoomVM by viewModels()

    val logHelper = LogHelper(this)

    var audioPaths = arrayListOf<String>()

    private val logTag = "RtcRoomActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        trtcCloud = TRTCCloud.sharedInstance(applicationContext)
        trtcCloud?.setListener(TRTCCloudListenerImpl(this))
        binding = ActivityRtcRoomBinding.inflate(layoutInflater)
        wsHelper = WSService(this)
        bgmHelper = BgmHelper(this)
        rtcHelper = RtcHelper(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        setupClickListeners()
        setContentView(binding.root)

        lifecycleScope.launch {
            viewModel.cameraStatus = DeviceChecker.checkCamera(this@RtcRoomActivity)
            viewModel.micStatus = DeviceChecker.checkMicrophone(this@RtcRoomActivity)
        }

        // The RTC layout comes from a second layout file plus size and margin overrides, with the
        // lyrics hidden. The KTV set below is cloned from the live container, so KTV mode is the
        // inflated layout as it is.
        rtcConstraints.clone(this, R.layout.activity_rtc_room_layout2)
        rtcConstraints.constrainHeight(R.id.localCL, ScreenUtil.px(270))
        rtcConstraints.constrainWidth(R.id.localCL, ScreenUtil.px(360))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.LEFT, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.TOP, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.RIGHT, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.remoteCL, ConstraintSet.BOTTOM, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.LEFT, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.TOP, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.RIGHT, ScreenUtil.px(10))
        rtcConstraints.setMargin(R.id.localCL, ConstraintSet.BOTTOM, ScreenUtil.px(10))
        rtcConstraints.setVisibility(R.id.lrcLL, View.GONE)

        rtcConstraints.constrainHeight(R.id.remoteCL, ScreenUtil.px(720))
        rtcConstraints.constrainWidth(R.id.remoteCL, ScreenUtil.screenWidth())
        // This must be set before any switchMode call, because switchMode returns early while the
        // container is null.
        controllerLayout = binding.rtcRoomContainer
        ktvConstraints.clone(controllerLayout)

        supportActionBar?.hide()
        viewModel.lessonCat = intent.getStringExtra(IntentKey.lessonCat.key)
        // The default is -1, so room and lesson data are requested only when a positive id and a
        // category were passed in.
        viewModel.lessonId = intent.getIntExtra(IntentKey.lessonID.key, -1)
        // The default of 1 selects the basic permission set; only 2 selects the extended one.
        viewModel.permissionType = intent.getIntExtra(IntentKey.permissionType.key, 1)
        if (viewModel.lessonId > 0 && viewModel.lessonCat != null)
            viewModel.requestRoomInfo(viewModel.lessonId, viewModel.lessonCat!!)
        // Each new room data value triggers an entry attempt. That attempt may stop at the
        // permission check and be retried from onRequestPermissionsResult.
        viewModel.roomData.observe(this) {
            enterRoom()
        }
        wsHelper.connect()
        if (viewModel.lessonId > 0 && viewModel.lessonCat != null)
            viewModel.requestLessonData(viewModel.lessonId, viewModel.lessonCat!!)
        viewModel.lessonData.observe(this) { resp ->
            val data = resp.data ?: return@observe
            val content = data.content ?: return@observe
            if (!content.bgmUrl.isNullOrEmpty()) {
                bgmHelper.play(content.bgmUrl!!)
            }
            if (!content.lrcUrl.isNullOrEmpty()) {
                LogUtil.debug(logTag, "设置lrc歌词:${content.lrcUrl}")

                // Lyrics load off the main thread and are handed to the view on the main thread. A
                // failed load passes null lines to the view.
                Thread {
                    try {
                        bgmHelper.loadLrc(content.lrcUrl!!)
                    } catch (e: Exception) {
                        LogUtil.error(logTag, e)
                        bgmHelper.lyric.lrcLines = null
                    }

                    MainScope().launch {
                        LogUtil.debug(logTag, "onLrcLoaded")
                        binding.lrcView.loadLrc(bgmHelper.lyric.lrcLines)
                    }
                }.start()
            }
            val mode = content.mode
            // The layout is switched only when the mode actually changes, so repeated lesson data
            // with the same mode leaves the layout untouched.
            if (mode != null && !(viewModel.mode == mode)) {
                switchMode(mode)
            }
            if (content.showController == true) {
                viewModel.controllerVisible = true
                binding.trtcLlController.visibility = View.VISIBLE
            } else {
                viewModel.controllerVisible = false
                binding.trtcLlController.visibility = View.INVISIBLE
            }
            if (content.beauty != null) {
                val value = content.beauty?.toFloat() ?: 0f
                trtcCloud?.beautyManager?.setBeautyLevel(value)
            }
            if (content.whiteness != null) {
                val value = content.whiteness?.toFloat() ?: 0f
                trtcCloud?.beautyManager?.setWhitenessLevel(value)
            }
            applyAudioEffects()
        }
        logHelper.record("进入上课页面onCreate")
    }

    /**
     * leaveRoom must run before trtcCloud is nulled, because it only acts on a non-null trtcCloud.
     * The listener is detached before the shared instance is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        logHelper.record("退出上课页面onDestroy")
        leaveRoom()
        trtcCloud?.setListener(null)
        trtcCloud = null
        TRTCCloud.destroySharedInstance()
        wsHelper.release()
        StorageUtil(this).clearCache()
        StorageUtil(this).trimCache()
    }

    override fun onPause() {
        super.onPause()
        logHelper.record(" onPause")
    }

    /**
     * The back button and controller get a higher elevation than the local video (21 over 20), so
     * they draw above it and stay tappable.
     */
    fun updateLayerElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.info("translationZ set")
            binding.localCL.elevation = 20F
            binding.backLl.elevation = 21F
            if (viewModel.controllerVisible) {
                binding.trtcLlController.visibility = View.VISIBLE
                binding.trtcLlController.elevation = 21F
            } else {
                binding.trtcLlController.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logHelper.record(" onResume")
        wsHelper.resume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 4096 matches the request code used in checkPermissions.
        if (requestCode == 4096) {
            for (res in grantResults) {
                if (res == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++
                }
            }
            // Entry proceeds only if every requested permission was granted. For example, 2
            // requested with 1 granted shows the dialog instead.
            if (grantedCount == permissions.size) {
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

    fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Returns true only when nothing is missing. Otherwise it requests the missing permissions and
     * returns false; the result arrives in onRequestPermissionsResult.
     */
    fun checkPermissions(permissionType: Int): Boolean {
        val permissionArray = if (permissionType == 2) {
            PermissionUtil.extendedPermissions()
        } else {
            PermissionUtil.basicPermissions()
        }
        val notGranted = PermissionUtil.getDenied(this, permissionArray)
        if (notGranted.size > 0) {
            PermissionUtil.request(this, notGranted, 4096)
            logHelper.record("用户当前没有权限，permissionType:${permissionType},等待授权:${notGranted}")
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
        val marginLayoutParams = ViewUtil.getMarginLayoutParams(binding.localCL)
        marginLayoutParams.apply {
            width = ScreenUtil.px(480)
            height = ScreenUtil.px(345)
            marginEnd = ScreenUtil.px(20)
            topMargin = ScreenUtil.px(20)
        }.also { binding.localCL.layoutParams = it }

        val marginLayoutParams2 = ViewUtil.getMarginLayoutParams(binding.remoteCL)
        marginLayoutParams2.apply {
            width = ScreenUtil.px(480)
            height = ScreenUtil.px(345)
            marginEnd = ScreenUtil.px(20)
            topMargin = ScreenUtil.px(20)
        }.also { binding.remoteCL.layoutParams = it }

        // Dragging the lyrics to a line seeks the background music to that line's time.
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
        viewModel.isFrontCamera = !viewModel.isFrontCamera
        binding.trtcBtnSwitchCamera.isSelected = viewModel.isFrontCamera
        switchCamera(viewModel.isFrontCamera)
    }

    /**
     * The button's selected state means muted. Toggling stops local audio or restarts it with the
     * current audio quality.
     */
    private fun toggleMic() {
        val isSelect = binding.trtcBtnMuteAudio.isSelected
        trtcCloud!!.apply {
            val resId: Int
            if (!isSelect) {
                stopLocalAudio()
                resId = R.drawable.rtc_mic_off
            } else {
                startLocalAudio(viewModel.audioQuality)
                resId = R.drawable.rtc_mic_on
            }
            binding.trtcBtnMuteAudio.setBackgroundResource(resId)
            binding.trtcBtnMuteAudio.isSelected = !isSelect
        }
    }

    /**
     * As with the mic, selected means the camera is off; the placeholder image is shown while the
     * preview is stopped.
     */
    private fun toggleVideo() {
        val changeBtn: AppCompatButton = binding.trtcBtnMuteVideo
        val isSelect = binding.trtcBtnMuteVideo.isSelected
        val cloud = trtcCloud
        if (!isSelect) {
            cloud?.stopLocalPreview()
            changeBtn.setBackgroundResource(R.drawable.rtc_camera_off)
            binding.muteVideoIV.visibility = View.VISIBLE
        } else {
            cloud?.startLocalPreview(viewModel.isFrontCamera, binding.localTXV)
            changeBtn.setBackgroundResource(R.drawable.rtc_camera_on)
            binding.muteVideoIV.visibility = View.GONE
        }
        changeBtn.isSelected = !isSelect
    }

    private var debugViewIndex = 0

    /**
     * Cycles the debug view through 0, 1, 2 and back to 0. Starting from 0, the first tap shows 1.
     */
    private fun cycleDebugView() {
        debugViewIndex = (debugViewIndex + 1) % 3
        trtcCloud!!.showDebugView(debugViewIndex)
    }

    fun switchCamera(isFrontCamera: Boolean) {
        viewModel.isFrontCamera = isFrontCamera
        trtcCloud?.apply {
            deviceManager?.switchCamera(isFrontCamera)
        }
    }

    var controllerLayout: ConstraintLayout? = null

    var ktvConstraints = ConstraintSet()
    var rtcConstraints = ConstraintSet()
    /**
     * An unknown mode leaves the layout and viewModel.mode unchanged, but elevations and
     * controller visibility are still reapplied.
     */
    fun switchMode(mode: String) {
        if (controllerLayout == null) {
            return
        }
        if (mode == RoomMode.KTV.value) {
            ktvConstraints.applyTo(controllerLayout)
            viewModel.mode = mode
        } else if (mode == RoomMode.RTC.value) {
            rtcConstraints.applyTo(controllerLayout)
            viewModel.mode = mode
        }
        updateLayerElevation()
    }

    /**
     * Any missing room field (sdkAppId, userId, roomId, userSig) aborts entry without error. The
     * anchor role is what allows local audio and video to be published.
     */
    private fun enterRoom() {
        if (!checkPermissions(viewModel.permissionType)) {
            return
        }
        trtcCloud?.run {
            val roomData = viewModel.roomData.value ?: return
            val data = roomData.data
            val params = TRTCCloudDef.TRTCParams()
            params.apply {
                sdkAppId = data?.sdkAppId ?: return
                userId = data.userId ?: return
                roomId = data.roomId ?: return
                userSig = data.userSig ?: return
                role = TRTCCloudDef.TRTCRoleAnchor
            }
            val appScene = viewModel.appScene
            enterRoom(params, appScene)
            startLocalAudio(viewModel.audioQuality)
            startLocalPreview(viewModel.isFrontCamera, binding.localTXV)
            applyAudioEffects()
        }
    }

    /**
     * Pushes all beauty, encoder and volume settings from the view model. Music volumes apply to
     * bgmHelper's current musicId.
     */
    fun applyAudioEffects() {
        trtcCloud?.apply {
            beautyManager.apply {
                setBeautyStyle(viewModel.beautyStyle)
                setBeautyLevel(viewModel.beautyLevel)
                setWhitenessLevel(viewModel.whitenessLevel)
            }
            setVideoEncoderParam(viewModel.videoEncParam)
            setAudioCaptureVolume(viewModel.audioCaptureVolume)
            setAudioPlayoutVolume(viewModel.audioPlayoutVolume)
            audioEffectManager?.apply {
                LogUtil.debug(
                    logTag,
                    "SetAudioEffectManager, ${viewModel.allMusicVolume},${viewModel.musicPlayoutVolume},${viewModel.musicPublishVolume}"
                )
                setAllMusicVolume(viewModel.allMusicVolume)
                setMusicPlayoutVolume(bgmHelper.musicId, viewModel.musicPlayoutVolume)
                setMusicPublishVolume(bgmHelper.musicId, viewModel.musicPublishVolume)
                setVoiceReverbType(viewModel.voiceReverbType)
                setVoiceCaptureVolume(viewModel.voiceCaptureVolume)
            }
        }
    }

    fun startScreenShare(mTRTCCloud: TRTCCloud) {
        val params = TRTCCloudDef.TRTCScreenShareParams()
        params.floatingView = binding.trtcIcBack
        mTRTCCloud.startScreenCapture(viewModel.videoEncParam, params)
    }

    /**
     * success runs on the IO dispatcher when the file is already cached, but on the main thread
     * after a fresh download. If storage is unavailable or the response fails, neither callback is
     * called.
     */
    fun downloadFile(
        url: String,
        fail: (() -> Unit)? = null,
        success: ((path: String) -> Unit)? = null
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            var storageUtil = StorageUtil(this@RtcRoomActivity)
            if (!storageUtil.isAvailable()) {
                return@launch
            }
            // A file that exists is treated as complete, which is why a failed download deletes
            // its partial file below.
            var file = storageUtil.fileOf(url)
            if (file.exists()) {
                LogUtil.info("歌曲文件已经存在，不重复下载:" + file.path)
                success?.invoke(file.path)
                return@launch
            }
            val apiResult = DownloadService().download(url)
            val resp = apiResult?.execute() ?: return@launch
            val body = resp.body()
            if (!resp.isSuccessful || body == null) {
                MainScope().launch {
                    logHelper.record("歌曲不存在:$url")
                    Toast.makeText(this@RtcRoomActivity, "歌曲不存在", Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            var bis: InputStream? = null
            var fos: OutputStream? = null
            try {
                bis = body.byteStream()
                fos = FileOutputStream(file)
                val total = body.contentLength()
                val tmp = ByteArray(1024)
                var len = bis.read(tmp)
                var percent = 0
                var refreshTime = System.currentTimeMillis()
                binding.noticeTV.text = "正在下载...."
                var hasRead = 0L
                withContext(Dispatchers.Main) {
                    binding.noticeTV.visibility = View.VISIBLE
                }
                logHelper.reportProgress(0)
                while (len != -1) {
                    fos.write(tmp, 0, len)
                    hasRead += len.toLong()
                    // Whole percent of bytes read. For example, 1024 of 2048 bytes gives 50.
                    val currentPercent =
                        ((hasRead * 100) / total).toInt()
                    // Only refresh the notice when the whole percentage changes
                    if (currentPercent != percent) {
                        percent = currentPercent
                        LogUtil.info("正在下载 percent: ${percent}, ---  ${hasRead} / ${total}")
                        withContext(Dispatchers.Main) {
                            refreshTime = System.currentTimeMillis()
                            binding.noticeTV.text = "正在下载: ${percent} %"
                        }
                        if (System.currentTimeMillis() - 200 > refreshTime) {
                            logHelper.reportProgress(percent)
                        }
                    }
                    len = bis.read(tmp)
                }
                withContext(Dispatchers.Main) {
                    LogUtil.info("下载完成: " + file.path)
                    logHelper.reportProgress(100)
                    binding.noticeTV.text = ""
                    binding.noticeTV.visibility = View.INVISIBLE
                    storageUtil.trimCache()
                    success?.invoke(file.path)
                }
            } catch (e: Exception) {
                LogUtil.error("歌曲下载异常:", e)
                MainScope().launch {
                    binding.noticeTV.text = "下载异常"
                }
                // The partial file is removed so the exists check does not later report it as a
                // finished download. fail is invoked on the IO dispatcher.
                file.delete()
                fail?.invoke()
            } finally {
                bis?.close()
                fos?.close()
            }
        }
    }

    /**
     * Background music is stopped only when trtcCloud is still set.
     */
    fun leaveRoom() {
        trtcCloud?.apply {
            bgmHelper.stop()
            stopLocalAudio()
            stopLocalPreview()
            exitRoom()
        }
    }

    /**
     * Loads lyrics on a pool thread and blocks the caller until loading finishes. The view update
     * is posted to the main thread, and done only logs the result or error.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun runBlockingTask(url: String) {
        val futureTask: FutureTask<String> = object : FutureTask<String>(Callable {
            try {
                bgmHelper.loadLrc(url)
            } catch (e: Exception) {
                LogUtil.error(logTag, e)
                bgmHelper.lyric.lrcLines = null
            }
            MainScope().launch {
                LogUtil.debug(logTag, "onLrcLoaded")
                binding.lrcView.loadLrc(bgmHelper.lyric.lrcLines)
            }
            "success"
        }) {
            override fun done() {
                try {
                    val resultVal = get()
                    LogUtil.debug(logTag, "执行结果 : ${resultVal}")
                } catch (e: ExecutionException) {
                    LogUtil.error(logTag, e)
                } catch (e: InterruptedException) {
                    LogUtil.error(logTag, e)
                }
            }
        }
        val instance: ExecutorService = Executors.newCachedThreadPool()
        instance.execute(futureTask)

        futureTask.get()
    }
}
