package cn.mellenia.art.progress

/**
 * bytesWritten: 已上传字节数
 * contentLength: 总字节数（若不可知则为 -1）
 * done: 是否完成
 */
fun interface UploadProgressListener {
    /**
     * Called once per chunk with a running total, not the chunk size.
     */
    fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
