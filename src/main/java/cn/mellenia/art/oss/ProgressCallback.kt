/*
 * Extends OssCallback with progress updates carrying current and total size.
 */
package cn.mellenia.art.oss

interface ProgressCallback<Request, Result> : OssCallback<Request, Result> {
    fun onProgress(request: Request, currentSize: Long, totalSize: Long)
}
