/*
 * Reads duration, byte size, a first frame and video metadata from file paths, content URIs and
 * raw resources, and wraps the results in small holder classes. Each reader creates its own
 * MediaPlayer, MediaMetadataRetriever or Cursor and releases or closes it after use. The
 * exceptions it catches become log entries plus default values, so callers get 0, null or a holder
 * left at its defaults. isContentUri picks between the Context-and-Uri data source and the
 * plain-string data source in getFirstFrame and getVideoInfoFromUrl. No state is kept between
 * calls.
 */
package cn.mellenia.art.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import cn.mellenia.art.MyApplication
import cn.mellenia.art.core.AppEnvironment
import java.io.FileNotFoundException
import java.io.IOException

object MediaUtil {
    /**
     * Tag for the tagged log calls below; as a getter it is rebuilt on each read.
     */
    val logTag: String get() = "MediaUtil"

    /**
     * Duration in milliseconds of the file at filePath, as MediaPlayer reports it. A null or empty
     * path returns 0 without creating a player, and an IOException from setDataSource or prepare
     * is logged and also yields 0.
     */
    fun getFileDuration(filePath: String?): Long {
        if (filePath.isNullOrEmpty())
            return 0L
        val mediaPlayer = MediaPlayer()
        var duration: Long = 0
        try {
            mediaPlayer.setDataSource(filePath)
            // prepare() blocks until the source is parsed, which is what makes duration valid on
            // the next line.
            mediaPlayer.prepare()
            duration = mediaPlayer.duration.toLong()
        } catch (e: IOException) {
            Logger.debugTagged(logTag, e.message.toString())
        }
        // These run after both the normal path and a caught IOException, freeing the player's
        // native resources before the duration is returned.
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
        return duration
    }

    /**
     * Returns a frame near the start of the video at uri. Returns null when uri is null, when the
     * retriever cannot be created, or when the source is rejected with IllegalArgumentException.
     */
    fun getFirstFrame(context: Context, uri: Uri?): Bitmap? {
        if (null == uri) {
            return null
        }
        // The logged timestamps are thread CPU time in milliseconds, so the two entries measure
        // CPU spent on this thread, not wall-clock time.
        Logger.debug("开始获取到第一帧图片:${SystemClock.currentThreadTimeMillis()}")
        val retriever = try {
            MediaMetadataRetriever()
        } catch (e: java.lang.Exception) {
            Logger.logException(logTag, e)
            return null
        }
        val bitmap = try {
            // Content URIs need the Context-and-Uri overload so the resolver can open them; any
            // other string, such as a file path, goes to the String overload.
            if (isContentUri(uri.toString())) {
                retriever.setDataSource(context, uri)
            } else {
                retriever.setDataSource(uri.toString())
            }
            // The time is in microseconds, so 1 asks for the frame at 1 µs. With the default
            // option the retriever returns the sync frame nearest that time.
            retriever.getFrameAtTime(1)
        } catch (e: IllegalArgumentException) {
            Logger.logException(logTag, e)
            null
        } finally {
            retriever.release()
        }
        Logger.debug("获取到第一帧图片:${SystemClock.currentThreadTimeMillis()}")
        return bitmap
    }

    /**
     * Reads the SIZE column for uri into a MediaFileSize. A null cursor returns null. Any
     * exception is logged and the holder comes back with size 0; for example, an empty cursor
     * makes moveToFirst fail, and getLong then throws.
     */
    fun getMediaStoreFileSize(context: Context, uri: Uri): MediaFileSize? {
        var cursor: Cursor? = null
        val mediaInfo = MediaFileSize()

        try {
            cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE),
                null,
                null,
                null
            )
            if (cursor != null) {
                cursor.moveToFirst()
                mediaInfo.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)))
            } else {
                // Returning here still runs finally; the cursor is null, so only the log line
                // takes effect.
                return null
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        } finally {
            cursor?.close()
            Logger.debugTagged(logTag, "getMediaStoreVideoInfo finally")
        }

        return mediaInfo
    }

    /**
     * Same query pattern as getMediaStoreFileSize, but on the MediaStore.Video columns and
     * returning a MediaStoreVideoInfo whose extraValue stays 0.
     */
    fun getMediaStoreVideoInfo(context: Context, uri: Uri): MediaStoreVideoInfo? {
        var cursor: Cursor? = null
        val mediaInfo = MediaStoreVideoInfo()

        try {
            cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE),
                null,
                null,
                null
            )
            if (cursor != null) {
                cursor.moveToFirst()
                mediaInfo.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)))
            } else {
                return null
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        } finally {
            cursor?.close()
            Logger.debugTagged(logTag, "getMediaStoreVideoInfo finally")
        }

        return mediaInfo
    }

    fun getRawResourceDuration(rawId: Int): Long {
        var mediaDuration: Long = 0
        val mediaPlayer = MediaPlayer()
        try {
            val uri =
                Uri.parse("android.resource://" + AppEnvironment.application?.packageName.toString() + "/" + rawId)
            mediaPlayer.setDataSource(
                MyApplication.application,
                uri
            )
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.prepare()
            mediaDuration = mediaPlayer.duration.toLong()
        } catch (e: java.lang.Exception) {
            Logger.debugTagged(logTag, e.message.toString())
        }
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
        return mediaDuration
    }

    /**
     * 获取视频的基本信息
     */
    @Throws(IOException::class)
    fun getVideoInfo(context: Context?, contentUri: Uri?): MediaExtraInfo {
        // Only the MIME type and duration are filled here; width, height and thumbnail keep their
        // defaults of 0, 0 and null. If an exception is thrown, it is logged, and whatever was set
        // before it stays in the returned info.
        Logger.debugTagged(logTag, "getVideoInfo")
        val info = MediaExtraInfo()
        val retriever = MediaMetadataRetriever()
        try {
            Logger.debugTagged(logTag, "getVideoInfo 设置dataSource")
            retriever.setDataSource(context, contentUri)
            Logger.debugTagged(logTag, "getVideoInfo 获取metadata")
            Logger.debugTagged(logTag, "getVideoInfo thumb")
            Logger.debugTagged(logTag, "getVideoInfo mimetype")
            // The template turns a missing value into the text "null", so mimeType is not empty
            // after this line even without metadata.
            val type: String = "${retriever.extractMetadata(METADATA_KEY_MIMETYPE)}"
            Logger.debug("video type:$type")
            info.setMimeType(type)

            // 时长
            val strDuration = retriever.extractMetadata(METADATA_KEY_DURATION)
            // Duration comes as milliseconds in text. A missing key gives 0, while a non-numeric
            // value throws NumberFormatException, which is caught below after the MIME type is
            // already set.
            info.setDuration(strDuration?.toLong() ?: 0)
        } catch (e: java.lang.Exception) {
            Logger.errorTagged(logTag, "getVideoInfo error")
            Logger.logException(logTag, e)
        } finally {
            Logger.debugTagged(logTag, "getVideoInfo finally")
            retriever.release()
        }
        return info
    }

    /**
     * 获取视频的基本信息
     */
    fun getVideoInfoFromUrl(context: Context?, url: String?): MediaExtraInfo {
        // Works like getVideoInfo, but takes a URL or path string and also fills width, height and
        // a thumbnail.
        Logger.debugTagged(logTag, "getVideoInfo")
        val info = MediaExtraInfo()
        val retriever = MediaMetadataRetriever()
        try {
            Logger.debugTagged(logTag, "getVideoInfo 设置dataSource")
            if (isContentUri(url)) {
                retriever.setDataSource(context, Uri.parse(url))
            } else {
                retriever.setDataSource(url)
            }
            Logger.debugTagged(logTag, "getVideoInfo 获取metadata")
            // 旋转90或270度时宽高互换
            val width: Int
            val height: Int
            val rotation = retriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION)
            // Example: a clip stored as 1920x1080 with rotation "90" yields width 1080 and height
            // 1920, while rotation "0" or null keeps 1920x1080. Missing width or height values
            // become 0.
            if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
                height = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                width = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            } else {
                width = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            }
            Logger.debugTagged(logTag, "getVideoInfo thumb")
            // The thumbnail is the frame nearest 1 µs, as in getFirstFrame.
            info.setThumbnail(retriever.getFrameAtTime(1L))
            Logger.debugTagged(logTag, "getVideoInfo mimetype")
            val type: String = "${retriever.extractMetadata(METADATA_KEY_MIMETYPE)}"
            Logger.debug("video type:$type")
            info.setMimeType(type)
            // Width and height are stored only after the thumbnail and MIME type, so a failure in
            // those steps leaves both at 0.
            info.setWidth(width)
            info.setHeight(height)

            // 时长
            val strDuration = retriever.extractMetadata(METADATA_KEY_DURATION)
            info.setDuration(strDuration?.toLong() ?: 0)
        } catch (e: java.lang.Exception) {
            Logger.errorTagged(logTag, "getVideoInfo error")
            Logger.logException(logTag, e)
        } finally {
            Logger.debugTagged(logTag, "getVideoInfo finally")
            retriever.release()
        }
        return info
    }


    fun isContentUri(url: String?): Boolean {
        return !TextUtils.isEmpty(url) && url != null && url.startsWith("content://")
    }

    /**
     * Plain holder for the byte size read by getMediaStoreVideoInfo; both fields start at 0.
     */
    class MediaStoreVideoInfo {
        private var size: Long = 0
        private var extraValue: Long = 0

        fun getExtraValue(): Long {
            return extraValue
        }

        fun getSize(): Long {
            return size
        }

        fun setExtraValue(extraValue: Long) {
            this.extraValue = extraValue
        }

        fun setSize(size: Long) {
            this.size = size
        }
    }

    /**
     * Plain holder for the byte size read by getMediaStoreFileSize; 0 is also what a failed read
     * leaves.
     */
    class MediaFileSize {
        private var size: Long = 0

        fun getSize(): Long {
            return size
        }

        fun setSize(size: Long) {
            this.size = size
        }
    }

    /**
     * 媒体的附加信息（宽、高、时长、类型、缩略图）
     */
    class MediaExtraInfo {
        private var thumbnail: Bitmap? = null
        private var height = 0
        private var width = 0
        private var duration: Long = 0
        /**
         * Starts empty, but the readers above store the text "null" when the metadata lacks a MIME
         * type.
         */
        private var mimeType: String = ""

        fun getDuration(): Long {
            return duration
        }

        fun getWidth(): Int {
            return width
        }

        fun getMimeType(): String {
            return mimeType
        }

        fun getThumbnail(): Bitmap? {
            return thumbnail
        }

        fun getHeight(): Int {
            return height
        }

        fun setDuration(duration: Long) {
            this.duration = duration
        }

        fun setHeight(height: Int) {
            this.height = height
        }

        fun setMimeType(mimeType: String) {
            this.mimeType = mimeType
        }

        fun setThumbnail(thumbnail: Bitmap?) {
            this.thumbnail = thumbnail
        }

        fun setWidth(width: Int) {
            this.width = width
        }

        /**
         * Prints only the numeric fields, leaving out mimeType and thumbnail.
         */
        override fun toString(): String {
            return "MediaExtraInfo{" + "width=" + width + ", height=" + height + ", duration=" + duration + '}'
        }
    }

    /**
     * Opens contentUri read-only and closes it at once, only to test that it can be read. A
     * missing or unreadable target throws FileNotFoundException, and a null descriptor from the
     * resolver passes without error.
     */
    @Throws(FileNotFoundException::class)
    fun verifyFileDescriptor(contentUri: Uri) {
        MyApplication.application.contentResolver
            .openFileDescriptor(contentUri, "r")
            ?.use {
                // 测试是否能读取
            }
    }

}
