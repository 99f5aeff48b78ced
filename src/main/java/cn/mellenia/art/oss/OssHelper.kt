/*
 * Uploads files, in-memory byte arrays and URIs to a fixed OSS bucket, using a client that
 * initOssClient must build first. Until then, every upload reports an "oss is null"
 * ClientException. The client gets temporary credentials from a federation provider, which calls
 * the app's STS endpoint with the user's token and parses the JSON reply. Async uploads attach
 * shared metadata from createRequestConfig and route SDK results through createResultCallback,
 * which adapts optional Kotlin lambdas to the SDK callback interfaces. The synchronous upload logs
 * each failure and rethrows it.
 */
package cn.mellenia.art.oss

import android.net.Uri
import cn.mellenia.art.MyApplication
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.token.TokenHelper2
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.tryCatch
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class OssHelper {
    val tag: String = "TalkOssHelper"

    /**
     * Every PutObjectRequest built here targets this one bucket; only the object name changes from
     * call to call.
     */
    val bucketName: String = "example-talk"
    /**
     * STS endpoint used when fetchFederationToken runs with auth = true, where the request carries
     * the user token header.
     */
    val stsUrl = AppConfig.baseUrl() + "api/v2/getTalkOssSts"
    /**
     * STS endpoint used when auth = false, where no token header is sent.
     */
    val ossStsUrl = AppConfig.baseUrl() + "api/v2/getOssSts"

    /**
     * Stays null until initOssClient succeeds. Each upload method checks it and reports "oss is
     * null" instead of uploading.
     */
    var ossClient: OSS? = null
    val endpoint = AppConfig.ossEndpoint()

    /**
     * 同步上传
     * A failure, or a missing client, is logged and then thrown to the caller.
     */
    fun uploadFileSync(objectName: String, uploadFilePath: String) {
        // Plain request: unlike the async uploads, it gets no progress listener and no
        // createRequestConfig metadata.
        val request = PutObjectRequest(bucketName, objectName, uploadFilePath)
        try {
            // A missing client is thrown here so it goes through the ClientException handler
            // below, where it is logged and rethrown like an SDK client error.
            val client = ossClient ?: throw ClientException("oss is null")
            // putObject blocks until the upload finishes, so callers need to be off the main
            // thread.
            val result: PutObjectResult = client.putObject(request)
            val concat = "PutObject"
            Logger.debugTagged(
                concat, "UploadSuccess"
            )
            val eTag = result.eTag
            Logger.debugTagged("ETag", eTag)
            val requestId = result.requestId
            Logger.debugTagged("RequestId", requestId)
        } catch (clientException: ClientException) {
            // 捕获客户端异常。
            Logger.logException(tag, clientException)
            // Rethrown after logging so the caller still sees the failure.
            throw clientException
        } catch (serviceException: ServiceException) {
            // 捕获服务器异常。
            Logger.logException(tag, serviceException)
            // Service errors carry server-side identifiers, and each one is logged on its own line
            // before the rethrow.
            Logger.errorTagged("RequestId", serviceException.requestId)
            Logger.errorTagged("ErrorCode", serviceException.errorCode)
            Logger.errorTagged("HostId", serviceException.hostId)
            Logger.errorTagged("RawMessage", serviceException.rawMessage)
            throw serviceException
        }
    }

    /**
     * 异步上传字节数组
     * @param objectName 上传文件名称对标ID  talk/fshdfaf.mp3
     * @param byteArray  上传字节数组
     * @param success    上传成功回调
     * @param fail       上传失败回调
     */
    fun uploadBytes(
        objectName: String,
        byteArray: ByteArray,
        success: ((data: PutObjectRequest?, fileDo: PutObjectResult) -> Unit)? = null,
        fail: ((request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) -> Unit)? = null
    ) {
        // The bytes are uploaded from memory, so no file has to exist on disk.
        val request = PutObjectRequest(bucketName, objectName, byteArray)
        val resultCallback = createResultCallback(success, fail)
        // No progress lambda is passed, so the listener receives SDK progress events and forwards
        // them to nothing.
        request.progressCallback = createProgressListener()
        request.setMetadata(createRequestConfig())
        // With no client, the failure lambda runs at once on the caller's thread rather than later
        // from the SDK.
        ossClient?.asyncPutObject(request, resultCallback)
            ?: resultCallback.onFailure(request, ClientException("oss is null"), null)
    }

    /**
     * 原路径异步上传文件
     * @param objectName     上传文件名称对标ID  shfjdsh.mp3
     * @param uploadFilePath 上传文件路径
     * @param success        上传成功回调
     * @param fail           上传失败回调
     */
    fun uploadFileFromFilePath(
        objectName: String,
        uploadFilePath: String,
        success: ((data: PutObjectRequest?, fileDo: PutObjectResult) -> Unit)? = null,
        fail: ((request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) -> Unit)? = null
    ) {
        val request = PutObjectRequest(bucketName, objectName, uploadFilePath)
        request.setMetadata(createRequestConfig())
        val client = ossClient
        // Unlike uploadBytes and uploadFileFromUri, a missing client here is also logged with
        // Logger.error before the failure lambda runs.
        if (client == null) {
            Logger.error("oss is null")
            createResultCallback(success, fail).onFailure(request, ClientException("oss is null"), null)
            return
        }
        // No progress listener is attached, so this path gives no progress updates.
        client.asyncPutObject(request, createResultCallback(success, fail))
    }

    /**
     * file上传
     * @param objectName     上传文件完整名称
     * @param uri            上传uri
     * @param callback       上传进度回调
     * @param success        上传成功回调
     * @param fail           上传失败回调
     */
    fun uploadFileFromUri(
        objectName: String,
        uri: Uri?,
        callback: ((data: PutObjectRequest, currentSize: Long, totalSize: Long) -> Unit)? = null,
        success: ((data: PutObjectRequest?, fileDo: PutObjectResult) -> Unit)? = null,
        fail: ((request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) -> Unit)? = null
    ) {
        // This is the only upload that forwards a caller-supplied progress lambda to the SDK.
        val request = PutObjectRequest(bucketName, objectName, uri)
        request.progressCallback = createProgressListener(callback)
        val resultCallback = createResultCallback(success, fail)
        request.setMetadata(createRequestConfig())
        ossClient?.asyncPutObject(request, resultCallback)
            ?: resultCallback.onFailure(request, ClientException("oss is null"), null)
    }

    /**
     * 为每个请求添加标头。
     * 配置oss配置
     */
    fun createRequestConfig(): ObjectMetadata {
        // A new ObjectMetadata is built on each call, so requests never share one metadata object
        // or user-metadata map.
        val requestConfig = ObjectMetadata()
        val userMetadata: MutableMap<String, String> = HashMap()
        // Connection=close goes into the user-metadata map, not into the connection's own request
        // headers.
        userMetadata["Connection"] = "close"
        // Asks OSS to encrypt the stored object server-side with AES256. The no-cache value below
        // becomes the object's Cache-Control.
        requestConfig.setServerSideEncryption("AES256")
        requestConfig.setCacheControl("no-cache")
        requestConfig.userMetadata = userMetadata
        return requestConfig
    }

    /**
     * 监听上传进度
     */
    fun createProgressListener(callback: ((data: PutObjectRequest, currentSize: Long, totalSize: Long) -> Unit)? = null): OSSProgressCallback<PutObjectRequest> {
        // A new anonymous listener is made on each call. With callback null, it still receives
        // progress events and ignores them.
        return object : OSSProgressCallback<PutObjectRequest> {
            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                // The caller's lambda runs inside tryCatch, labelled with this class's tag and
                // "progressCallback".
                tryCatch(
                    tag, "progressCallback"
                ) { callback?.invoke(request, currentSize, totalSize) }
            }
        }
    }

    /**
     * 异步上传的结果回调
     * @param success 上传成功回调
     * @param fail    上传失败回调
     */
    fun createResultCallback(
        success: ((data: PutObjectRequest?, uploadResult: PutObjectResult) -> Unit)? = null,
        fail: ((request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) -> Unit)? = null
    ): OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        // Adapts the two optional lambdas to the SDK callback. Either may be null, in which case
        // that outcome only passes through tryCatch, and a failure is still logged.
        return object :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                tryCatch(tag, "putCallback success") { success?.invoke(request, result) }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // The failure is logged before the lambda runs, so it is recorded even when fail
                // is null. This tryCatch gets no tag or label.
                tryCatch {
                    Logger.errorTagged(tag, "asyncPutObject error")
                    fail?.invoke(request, clientException, serviceException)
                }
            }
        }
    }

    /**
     * 获取OssFederationTokenAuth
     * @param auth 为 true 时请求需鉴权的 STS 接口并携带 token
     */
    @Throws(IOException::class, JSONException::class)
    private fun fetchFederationToken(auth: Boolean = true): OSSFederationToken {
        Logger.debugTagged(tag, "getOssFederationTokenAuth start")
        // 获取STS的URL
        val url = if (auth) URL(stsUrl) else URL(ossStsUrl)
        // 获取HttpURLConnection
        val urlConnection = url.openConnection() as HttpURLConnection
        // Stays empty for the unauthenticated endpoint, because only auth = true sends the header.
        var accessToken = ""
        //认证
        if (auth) {
            // Starts from the stored user token, with null becoming an empty string.
            accessToken = GlobalSettings.userToken ?: ""
            // If the session is no longer valid, TokenHelper2.token is used instead, and a null
            // there also gives an empty header value.
            if (!GlobalSettings.isSessionValid()) {
                Logger.debugTagged(tag, "token 已经不符合要求了，需要更新")
                accessToken = TokenHelper2.token ?: ""
            } else {
                Logger.debugTagged(tag, "token 符合要求了，不需要更新")
            }
            // The header has to be set before inputStream is read below, because reading the
            // stream sends the request.
            urlConnection.setRequestProperty("token", accessToken)
        }
        //以字符串返回数据
        val result =
            IOUtils.readStreamAsString(urlConnection.inputStream, "utf-8")
        // A non-JSON body throws JSONException, and an HTTP error status makes inputStream throw
        // IOException before this point. Both propagate, as declared by @Throws.
        val jsonObj = JSONObject(result)
        // optString returns an empty string for a missing key, so an incomplete reply gives a
        // token with blank fields instead of an exception.
        val ak = jsonObj.optString("AccessKeyId")
        val sk = jsonObj.optString("AccessKeySecret")
        val securityToken = jsonObj.optString("SecurityToken")
        val expiration = jsonObj.optString("Expiration")
        Logger.debugTagged(
            tag,
            "getOssFederationTokenAuth expiration:$expiration"
        )
        // Expiration is passed on as the exact string the server sent.
        return OSSFederationToken(ak, sk, securityToken, expiration)
    }

    /**
     * 从服务端 STS 接口获取临时凭证的凭证提供者
     */
    fun createCredentialProvider(): OSSCredentialProvider {
        // The SDK calls getFederationToken when it needs credentials. It always uses the
        // authenticated endpoint, through the default auth = true.
        return object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                Logger.debugTagged(tag, "[getFederationToken] -------------------- ")
                // Any fetch error is logged and turned into null, so no exception reaches the SDK
                // from here.
                return try {
                    fetchFederationToken()
                } catch (e: Exception) {
                    Logger.logException(tag, e)
                    null
                }
            }
        }
    }

    /**
     * 初始化阿里云oss客户端
     */
    fun initOssClient() {
        // Any exception while building the client is logged and swallowed, leaving ossClient
        // unchanged, which means still null after a failed first attempt.
        try {
            val credentialProvider: OSSCredentialProvider = createCredentialProvider()

            val conf=ClientConfiguration()
            // 120 * 1000 = 120000 ms gives two-minute connect and socket timeouts.
            conf.setConnectionTimeout(120 * 1000) // 连接超时
            conf.setSocketTimeout(120 * 1000) // Socket超时
            // At most 10 requests run at once, and a failed request is retried up to 3 times.
            conf.setMaxConcurrentRequest(10) // 最大并发请求数
            conf.setMaxErrorRetry( 3)

            // Replaces any earlier client, so calling this again builds a fresh client with a new
            // credential provider.
            ossClient = OSSClient(MyApplication.application, endpoint, credentialProvider, conf)
            // SDK logging is switched on only after the client has been built without an
            // exception.
            OSSLog.enableLog()
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
    }
}
