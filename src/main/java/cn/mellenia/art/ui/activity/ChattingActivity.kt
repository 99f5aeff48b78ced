/*
 * Runs a chat screen that reads both parties' ids, names and avatars from the launching intent
 * into the view model, shows message history, and prepends older pages on pull-to-refresh. Text,
 * voice, image and video messages all go out through a ChattingHelper. Media is first uploaded
 * through OssHelper under a key built from the current time, and the chat message carrying that
 * key is sent only from the upload's success callback. Album picks run on a background executor
 * while camera results run on the main thread, so upload code posts every view change through a
 * main-thread coroutine. The helper is started in onCreate, reports online and offline status in
 * onResume and onPause, and is stopped in onDestroy.
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.R
import cn.mellenia.art.adapter.ChatMessageItemAdapter
import cn.mellenia.art.audio.MediaPlayerManager
import cn.mellenia.art.chat.ChattingHelper
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.databinding.ActivityChattingBinding
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.oss.OssHelper
import com.alibaba.sdk.android.oss.OSS
import cn.mellenia.art.token.ChatInputController
import cn.mellenia.art.ui.view.RecordButton
import cn.mellenia.art.util.BitmapUtils
import cn.mellenia.art.util.DigestUtil
import cn.mellenia.art.util.FileUtil
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.MediaPicker
import cn.mellenia.art.util.MediaUtil
import cn.mellenia.art.util.PermissionUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.viewmodel.ChattingViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChattingActivity : BaseActivity() {
    /**
     * Assigned in onCreate before anything reads it, so any use before onCreate throws an
     * uninitialised-property exception.
     */
    lateinit var binding: ActivityChattingBinding
    val tag = "ChattingActivity"
    /**
     * One uploader is shared by every media and voice upload, and its client is initialised by
     * initOssClient in a coroutine launched from onCreate.
     */
    var uploader = OssHelper()
    /**
     * Created and started in onCreate, and every outgoing message and status change goes through
     * it, so it must not be touched before onCreate runs.
     */
    lateinit var wsHelper: ChattingHelper
    val viewModel by viewModels<ChattingViewModel>()
    var recordSession: OSS? = null
    /**
     * Runs album image and video uploads off the main thread, and is shut down in onDestroy.
     */
    var executor: ExecutorService = Executors.newCachedThreadPool()


    /**
     * Uploads a camera photo without the size check the album path applies, showing a progress
     * label and sending an image message once the object is stored.
     */
    private fun uploadCapturedImage(uri: Uri) {
        // The key is the talk/test/ prefix, a digest of the Base64-encoded current millisecond
        // time, and .jpg, so the name depends only on when the upload starts.
        val imageName =
            "talk/test/" + DigestUtil.md5(DigestUtil.encodeBase64(System.currentTimeMillis().toString())) + ".jpg"
        Logger.debugTagged(tag, "上传图片:$imageName")
        try {
            // Holds the last percentage drawn; starting at -1 guarantees the first callback, even
            // one reporting 0, updates the label.
            var oldPercent = -1
            MainScope().launch {
                binding.uploadProgress.text = "正在上传：0%"
                binding.uploadProgress.visibility = View.VISIBLE
            }
            uploader.uploadFileFromUri(imageName, uri,
                { _, currentSize, totalSize ->
                    val percent = (currentSize * 100 / totalSize).toInt()
                    MainScope().launch {
                        // Progress callbacks can repeat the same whole percentage many times, so
                        // unchanged values skip the redraw.
                        if (percent == oldPercent) {
                            return@launch
                        } else {
                            oldPercent = percent
                        }
                        // The label is hidden once the upload reaches 99 percent, and its text is
                        // still updated afterwards while it stays gone.
                        if (percent >= 99) {
                            binding.uploadProgress.visibility = View.GONE
                        }
                        binding.uploadProgress.text = "正在上传:$percent %"
                    }
                },
                { requestId, _ ->
                    Logger.debugTagged(tag, "asyncPutObject success")
                    // The image message goes out only after the upload succeeds, using the same
                    // key as the stored object. Upload failures hide the progress label and tell
                    // the user.
                    wsHelper.sendImageMessage(imageName)
                },
                { _, _, _ ->
                    Logger.errorTagged(tag, "asyncPutObject fail")
                    showUploadFailed("图片上传失败")
                })
        } catch (e: Exception) {
            Logger.errorTagged(tag, "asyncPutObject error")
            Logger.logException(tag, e)
        }
    }

    /** Upload callbacks come off the main thread, so the label and toast are posted to it. */
    private fun showUploadFailed(message: String) {
        MainScope().launch {
            binding.uploadProgress.visibility = View.GONE
            Toast.makeText(this@ChattingActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called on the executor thread for album picks, so every toast and label change inside it is
     * posted to the main thread.
     */
    private fun uploadAlbumImage(uri: Uri) {
        var sourceSize = 0L
        // The size stays 0 when the media store returns no info or no size, and 0 always passes
        // the limit check below.
        val mediaInfo = MediaUtil.getMediaStoreFileSize(this, uri)
        mediaInfo?.getSize()?.let {
            sourceSize = it
        }
        val limit = AccountState
        // The check applies only when the limit is enabled, so with a limit of 10485760 bytes an
        // 11 MB file is rejected with a message naming 10M.
        if (limit.isImageLimitEnabled && sourceSize > limit.imageSizeLimit) {
            // Integer division rounds down, so a limit of 15000000 bytes is shown as 14M.
            val limitSize = limit.imageSizeLimit / (1024 * 1024)
            MainScope().launch {
                Toast.makeText(this@ChattingActivity, "图片大小不要超过" + limitSize + "M", Toast.LENGTH_LONG)
                    .show()
            }
            // Returning here skips key creation and the progress label, so a rejected file leaves
            // no trace on screen.
            return
        }
        val imageName =
            "talk/test/" + DigestUtil.md5(DigestUtil.encodeBase64(System.currentTimeMillis().toString())) + ".jpg"
        Logger.debugTagged(tag, "上传图片:$imageName")
        try {
            MainScope().launch {
                binding.uploadProgress.text = "正在上传：0%"
                binding.uploadProgress.visibility = View.VISIBLE
            }
            var oldPercent = -1
            uploader.uploadFileFromUri(imageName, uri,
                { _, currentSize, totalSize ->
                    val percent = (currentSize * 100 / totalSize).toInt()
                    MainScope().launch {
                        if (percent == oldPercent) {
                            return@launch
                        } else {
                            oldPercent = percent
                        }
                        if (percent >= 99) {
                            binding.uploadProgress.visibility = View.GONE
                        }
                        binding.uploadProgress.text = "正在上传:$percent %"
                    }
                },
                { requestId, _ ->
                    Logger.debugTagged(tag, "asyncPutObject success")
                    wsHelper.sendImageMessage(imageName)
                },
                { _, _, _ ->
                    Logger.errorTagged(tag, "asyncPutObject fail")
                    showUploadFailed("图片上传失败")
                })
        } catch (e: Exception) {
            Logger.errorTagged(tag, "asyncPutObject error")
            Logger.logException(tag, e)
        }
    }

    fun onStub() {}

    @Throws(IOException::class)
    fun extractFirstFrame(uri: Uri?): Bitmap? {
        uri ?: return null
        Logger.debug("开始获取到第一帧图片:" + SystemClock.currentThreadTimeMillis())
        val retriever: MediaMetadataRetriever = try {
            MediaMetadataRetriever()
        } catch (e: Exception) {
            Logger.logException(tag, e)
            return null
        }

        var firstFrame: Bitmap? = null
        try {
            retriever.setDataSource(this, uri)

            // 提取第一帧（时间戳为 1 微秒）
            firstFrame = retriever.getFrameAtTime(1L)
        } catch (e: IllegalArgumentException) {
            Logger.logException(tag, e)
        } finally {
            // Runs whether or not frame extraction throws, so the native retriever is freed on
            // every path past its construction.
            retriever.release()
        }
        Logger.debug("获取到第一帧图片:" + SystemClock.currentThreadTimeMillis())
        return firstFrame
    }


    /**
     * Runs on the executor for album videos, reading size and duration from the media store before
     * applying the video size limit.
     */
    fun uploadAlbumVideo(uri: Uri?) {
        Logger.debug("onVideoFromAlbum: $uri")
        uri ?: return
        val mediaInfo = MediaUtil.getMediaStoreVideoInfo(this, uri)
        // A missing size becomes 0 and passes the limit, and a missing duration is sent as 0.
        var sourceSize = mediaInfo?.getSize() ?: 0L
        val videoLength = mediaInfo?.getExtraValue() ?: 0L
        val limit = AccountState
        if (limit.isVideoLimitEnabled && sourceSize > limit.videoSizeLimit) {
            // This runs on the executor thread (see request 33), so the Toast is posted to the
            // main scope.
            MainScope().launch {
                Toast.makeText(
                    this@ChattingActivity, "视频大小不要超过" + limit.videoSizeLimit / (1024 * 1024) + "M",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // As with images, a rejected video returns before any key or progress label is
            // created.
            return
        }
        val videoName =
            "talk/test/" + DigestUtil.md5(DigestUtil.encodeBase64(System.currentTimeMillis().toString())) + ".mp4"
        Logger.debugTagged(tag, videoName)
        try {
            Logger.debug("开始上传视频")
            MainScope().launch {
                binding.uploadProgress.text = "正在上传：0%"
                binding.uploadProgress.visibility = View.VISIBLE
            }
            var oldPercent = -1
            uploader.uploadFileFromUri(videoName, uri,
                { _, currentSize, totalSize ->
                    val percent = (currentSize * 100 / totalSize).toInt()
                    MainScope().launch {
                        if (percent == oldPercent) {
                            return@launch
                        } else {
                            oldPercent = percent
                        }
                        if (percent >= 99) {
                            binding.uploadProgress.visibility = View.GONE
                        }
                        binding.uploadProgress.text = "正在上传:$percent %"
                    }
                },
                { _, _ ->
                    Logger.debugTagged(tag, "upload Video success")
                    // Sending waits for the video upload to succeed and then runs on the
                    // uploader's callback thread, passing along the uri so a thumbnail can be
                    // taken from it.
                    sendVideoMessage(uri, videoName, videoLength, sourceSize)
                },
                { _, _, _ ->
                    Logger.errorTagged(tag, "upload video fail")
                    showUploadFailed("视频上传失败")
                })
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
    }

    /**
     * Called directly from onActivityResult, so unlike the album path this work, including reading
     * the size and duration, runs on the main thread.
     */
    fun uploadCameraVideo(uri: Uri?) {
        Logger.debug("onVideoCameraResult: $uri")
        uri ?: return
        val sourceSize = try {
            // The size is looked up from the uri string as a byte count, and a failure falls back
            // to 0, which passes the size limit.
            FileUtil.getFileSizeValueOf(uri.toString(), FileUtil.getTypeByte()).toLong()
        } catch (e: Exception) {
            Logger.errorTagged(tag, "获取不到size: $uri")
            0L
        }
        Logger.errorTagged(tag, "获取到size: $sourceSize")

        val limit = AccountState
        if (limit.isVideoLimitEnabled && sourceSize > limit.videoSizeLimit) {
            // The limit is converted to whole megabytes, so 20971520 bytes is shown as 20M.
            val limitSize = (limit.videoSizeLimit / (1024 * 1024)).toInt()
            MainScope().launch {
                Toast.makeText(this@ChattingActivity, "视频大小不要超过" + limitSize + "M", Toast.LENGTH_LONG)
                    .show()
            }
            return
        }
        // The duration is read from the uri itself, not from the media store as in the album path.
        val info = MediaUtil.getVideoInfoFromUrl(this, uri.toString())
        val videoLength = info.getDuration()
        val videoName =
            "talk/test/" + DigestUtil.md5(DigestUtil.encodeBase64(System.currentTimeMillis().toString())) + ".mp4"
        Logger.debugTagged(tag, videoName)
        try {
            Logger.debug("开始上传视频")
            MainScope().launch {
                binding.uploadProgress.text = "正在上传：0%"
                binding.uploadProgress.visibility = View.VISIBLE
            }
            var oldPercent = -1
            uploader.uploadFileFromUri(
                videoName,
                uri,
                { _, currentSize, totalSize ->
                    val percent = (currentSize * 100 / totalSize).toInt()
                    MainScope().launch {
                        if (percent == oldPercent) {
                            return@launch
                        } else {
                            oldPercent = percent
                        }
                        if (percent >= 99) {
                            binding.uploadProgress.visibility = View.GONE
                        }
                        binding.uploadProgress.text = "正在上传:$percent %"
                    }
                },
                { _, _ ->
                    Logger.debugTagged(tag, "upload Video success")
                    sendVideoMessage(uri, videoName, videoLength, sourceSize)
                },
                { _, _, _ ->
                    Logger.errorTagged(tag, "upload video fail")
                    showUploadFailed("视频上传失败")
                })
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
    }

    /**
     * Takes the video's first frame, uploads it as a thumbnail, and only then sends the video
     * message, so the message never goes out before a thumbnail attempt finishes.
     */
    fun sendVideoMessage(uri: Uri, objectName: String, duration: Long, size: Long) {
        // 发送消息前，先上传视频的第一帧作为缩略图
        val firstBitmap = MediaUtil.getFirstFrame(this, uri)
        if (firstBitmap != null) {
            // The frame is passed to compressToJpeg with the value 20 before upload.
            val thumb = BitmapUtils.compressToJpeg(firstBitmap, 20)
            // The thumbnail key appends .jpg to the video key, so talk/test/abc.mp4 gets the
            // thumbnail talk/test/abc.mp4.jpg.
            val thumbName = "$objectName.jpg"
            uploader.uploadBytes(thumbName, thumb, { _, _ ->
                Logger.debug("上传thumb成功")
                // The video message waits for the thumbnail upload. On thumbnail failure it is
                // sent with an empty thumbnail key. Duration also goes as duration / 1000, so 12500
                // becomes 12.
                wsHelper.sendVideoMessage(objectName, duration, duration / 1000, size, thumbName)
            }, { _, _, _ ->
                Logger.error("上传thumb失败")
                wsHelper.sendVideoMessage(objectName, duration, duration / 1000, size, "")
            })
        } else {
            Logger.error("firstBitmap is null")
            // With no frame, no thumbnail upload is tried and the message is sent at once with an
            // empty thumbnail key.
            wsHelper.sendVideoMessage(objectName, duration, duration / 1000, size, "")
        }
    }


    /**
     * Dispatches media results by request code, and only RESULT_OK leads to an upload. Canceled
     * results are only logged, and other result codes and unknown request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            Logger.debugTagged(tag, "onActivityResult RESULT_CANCELED " + data?.data)
        } else if (resultCode == RESULT_OK) {
            Logger.debugTagged(tag, "onActivityResult success intent.data " + data?.data)
            when (requestCode) {
                MediaPicker.REQUEST_CAPTURE_IMAGE -> {
                    // The captured photo is read from MediaPicker.imageUri rather than from the
                    // result intent's data.
                    val uri: Uri? = MediaPicker.imageUri
                    if (uri == null) {
                        Logger.errorTagged(tag, "uri is null")
                        Toast.makeText(this, "没有拍照成功", Toast.LENGTH_SHORT).show()
                        return
                    }
                    uploadCapturedImage(uri)
                }

                MediaPicker.REQUEST_CAPTURE_VIDEO -> {
                    val uri: Uri? = MediaPicker.videoUri
                    // No null check is needed here because uploadCameraVideo returns at once on a
                    // null uri.
                    uploadCameraVideo(uri)
                }

                MediaPicker.REQUEST_PICK_VIDEO -> {
                    // The intent data is read inside the task, and a null uri is dropped silently
                    // by uploadAlbumVideo.
                    executor.execute {
                        val videoUri = data?.data
                        uploadAlbumVideo(videoUri)
                    }
                }

                MediaPicker.REQUEST_PICK_IMAGE -> {
                    val uri = data?.data
                    // The null check runs on the main thread before dispatch, so the toast can be
                    // shown directly.
                    if (uri == null) {
                        Logger.errorTagged(tag, "uri is null")
                        Toast.makeText(this, "没有选择成功", Toast.LENGTH_SHORT).show()
                        return
                    }
                    executor.execute {
                        uploadAlbumImage(uri)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChattingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.getBundleExtra("dataBundle")
        // A missing bundle or key yields -1 or an empty string, and the positive-id checks below
        // then skip every message load.
        viewModel.userId = bundle?.getInt("member_id", -1) ?: -1
        viewModel.userName = bundle?.getString("member_name") ?: ""
        viewModel.userAvatar = bundle?.getString("member_thumb") ?: ""
        viewModel.groupId = bundle?.getInt("friend_mid", -1) ?: -1
        viewModel.groupName = bundle?.getString("friend_name") ?: ""
        viewModel.groupAvatar = bundle?.getString("friend_thumb") ?: ""
        setActionBarTitle(viewModel.groupName)

        wsHelper = ChattingHelper(this)
        wsHelper.start()
        // The first page loads only when both ids are positive, and its result reaches the
        // historyResult observer.
        if (viewModel.groupId > 0 && viewModel.userId > 0) {
            viewModel.loadMessagesPage(viewModel.groupId, viewModel.userId)
        }
        // Each history result replaces the whole adapter rather than merging, so a later history
        // result discards any older pages already prepended.
        viewModel.historyResult.observe(this) {
            val data = it.data ?: return@observe
            val messages = data.messages
            if (messages == null || viewModel.groupId <= 0 || viewModel.userId <= 0) {
                return@observe
            }
            val adapter = ChatMessageItemAdapter(
                messages,
                viewModel.userId, viewModel.userAvatar, viewModel.groupId, viewModel.groupAvatar
            )
            binding.messageRV.adapter = adapter
            // Scrolls to the newest message, which is the last item. An empty list gives -1 and
            // skips the scroll.
            val position = (binding.messageRV.adapter?.itemCount ?: 0) - 1
            if (position >= 0) {
                binding.messageRV.scrollToPosition(position)
            }
        }
        ChatInputController(this)
        // Uploads a finished recording and sends a voice message. A path whose file no longer
        // exists is only logged.
        binding.btnAudio.setOnFinishedRecordListener(object : RecordButton.RecordFinishedListener {
            override fun onRecordFinished(audioPath: String, time: Int) {
                Logger.debug("录音结束回调")
                val audioFile = File(audioPath)
                if (audioFile.exists()) {
                    Logger.debug("upload audioPath:$audioPath")
                    val objectKey =
                        "talk/test/" + DigestUtil.md5(DigestUtil.encodeBase64(System.currentTimeMillis().toString())) + ".aac"
                    Logger.debugTagged(tag, objectKey)
                    uploader.uploadFileFromFilePath(
                        objectKey,
                        audioPath,
                        { _, _ ->
                            Logger.debugTagged(tag, "asyncPutObject success")
                            // Size and duration are read from the local file only after the upload
                            // succeeds. A 3400 ms clip is sent with 3400 and 3 as its durations.
                            val size = FileUtil.getFileSizeValueOf(
                                audioPath,
                                FileUtil.getTypeByte()
                            )
                            val duration = MediaUtil.getFileDuration(audioPath)
                            val durationS = duration / 1000
                            wsHelper.sendVoiceMessage(objectKey, duration, durationS, size.toLong())
                        },
                        { _, _, _ ->
                            Logger.errorTagged(tag, "asyncPutObject fail")
                        })
                } else {
                    Logger.debug("file not exist:$audioPath")
                }
            }
        })
        binding.btnSend.setOnClickListener { wsHelper.sendTextMessage() }
        // The stored user token is fetched before the storage client is initialised inside the
        // same coroutine, which is tied to this activity's lifecycle.
        lifecycleScope.launch {
            DataStoreHelper.getUserToken()
            uploader.initOssClient()
        }
        // 下拉刷新监听
        binding.messageSRL.setOnRefreshListener {
            if (viewModel.groupId > 0 && viewModel.userId > 0) {
                // The current item count is passed as the third argument, so with 40 messages
                // shown, loading starts from 40.
                viewModel.loadMessages(
                    viewModel.groupId,
                    viewModel.userId,
                    binding.messageRV.adapter?.itemCount ?: 0
                )
            }
        }
        viewModel.latestResult.observe(this) {
            // The spinner is stopped before any early return, so it stops even when the result has
            // no data or no messages.
            binding.messageSRL.isRefreshing = false
            // The page index advances on every result, including empty ones.
            viewModel.pageIndex++
            val data = it.data ?: return@observe
            var messages = data.messages
            messages ?: return@observe
            if (messages.size < 1) {
                return@observe
            }
            (binding.messageRV.adapter as? ChatMessageItemAdapter)?.addItems(0, messages)
            // Scrolls to the last inserted message, which sits just above the previous top item,
            // so loading 20 older messages lands on position 19.
            binding.messageRV.scrollToPosition(messages.size - 1)
        }
        viewModel.loadSessions()
        // Each tool entry configures one of the four entries in the attachment panel by key.
        // Entries with a null key are skipped and unknown keys are ignored.
        viewModel.infoResult.observe(this) {
            val data = it.data
            val list = data?.tools ?: arrayListOf()
            for (i in list) {
                Logger.debugTagged(
                    tag,
                    "getOneToOneTalkPageInfo " + i.key + ", show:" + i.show
                )
                val keyValue = i.key ?: continue
                when (keyValue) {
                    "takePicture" -> {
                        // A null show flag counts as visible, and only an explicit false hides the
                        // entry.
                        binding.addLayout.rlTakePhoto.visibility =
                            if (i.show != false) View.VISIBLE else View.GONE
                        // A null label keeps the layout's current text, and a null or empty icon
                        // keeps the current image.
                        i.label?.let { label ->
                            binding.addLayout.takePhotoTV.text = label
                        }
                        if (!i.icon.isNullOrEmpty()) {
                            GlideUtil.loadImage(i.icon, binding.addLayout.takePhotoIV)
                        }
                    }

                    "takeVideo" -> {
                        binding.addLayout.rlTakeVideo.visibility =
                            if (i.show != false) View.VISIBLE else View.GONE
                        i.label?.let { label ->
                            binding.addLayout.takeVideoTV.text = label
                        }
                        if (!i.icon.isNullOrEmpty()) {
                            GlideUtil.loadImage(i.icon, binding.addLayout.takeVideoIV)
                        }
                    }

                    "albumPicture" -> {
                        binding.addLayout.rlPhoto.visibility =
                            if (i.show != false) View.VISIBLE else View.GONE
                        i.label?.let { label ->
                            binding.addLayout.photoTV.text = label
                        }
                        if (!i.icon.isNullOrEmpty()) {
                            GlideUtil.loadImage(i.icon, binding.addLayout.photoIV)
                        }
                    }

                    "albumVideo" -> {
                        binding.addLayout.rlVideo.visibility =
                            if (i.show != false) View.VISIBLE else View.GONE
                        i.label?.let { label ->
                            binding.addLayout.videoTV.text = label
                        }
                        if (!i.icon.isNullOrEmpty()) {
                            GlideUtil.loadImage(i.icon, binding.addLayout.videoIV)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears down playback, the chat helper and the executor, then clears the talk directory.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaPlayerManager.release()
        wsHelper.stop()
        // shutdown stops new tasks but lets queued or running uploads finish, and they may still
        // post to the destroyed activity's views.
        executor.shutdown()
        Logger.debugTagged(tag, " onDestroy")
        StorageUtil().clearTalkDir()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused rather than released so onResume can resume it.
        MediaPlayerManager.pause()
        AppEnvironment.chattingVisible = false
        // Offline status and the chat-page flag pair with onResume, which sends online status and
        // sets the flag back.
        wsHelper.sendOfflineStatus()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counts granted results and shows an explanation dialog when any requested permission was
        // denied. Two requested with one granted shows it, and an empty result array counts as
        // nothing granted.
        if (requestCode == PermissionUtil.REQUEST_CODE_AUDIO) {
            val length = grantResults.filter {
                it == PackageManager.PERMISSION_GRANTED
            }.size
            if (length != permissions.size) {
                MaterialAlertDialogBuilder(this)
                    .setTitle("发送语音需要麦克风权限")
                    .setMessage(getString(R.string.talk_audio_permisson_request_tip))
                    .setPositiveButton("确定") { _, _ -> }
                    .show()
            }
        }
        if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA) {
            // Counting by index over the result array gives the same total as the filter used for
            // audio above.
            val length = grantResults.indices.count {
                grantResults[it] == PackageManager.PERMISSION_GRANTED
            }
            if (length != permissions.size) {
                MaterialAlertDialogBuilder(this)
                    .setTitle("发送视频需要摄像权限")
                    .setMessage(getString(R.string.talk_camera_permisson_request_tip))
                    .setPositiveButton("确定") { _, _ -> }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Undoes onPause: playback resumes, the chat-visible flag is set, and online status is
        // sent.
        MediaPlayerManager.resume()
        AppEnvironment.chattingVisible = true
        wsHelper.sendOnlineStatus()
    }
}
