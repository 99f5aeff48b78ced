/*
 * Callback contract for an OSS request: success gets the result, and failure gets a client-side
 * exception, a service-side exception, or both, each of which may be null.
 */
package cn.mellenia.art.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

interface OssCallback<Request, Result> {
    fun onSuccess(request: Request, result: Result)

    fun onFailure(request: Request, clientException: ClientException?, serviceException: ServiceException?)
}
