package cn.mellenia.art.oss

import android.net.Uri
import cn.mellenia.art.callback.CompletionCallback
import cn.mellenia.art.callback.ProgressObserver
import cn.mellenia.art.client.ClientConfig
import cn.mellenia.art.client.ClientException
import cn.mellenia.art.client.OssClient
import cn.mellenia.art.client.RecordSession
import cn.mellenia.art.client.ServiceException
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.credential.CredentialProvider
import cn.mellenia.art.credential.FederationToken
import cn.mellenia.art.credential.FederationTokenProvider
import cn.mellenia.art.io.StreamUtils
import cn.mellenia.art.model.RequestConfig
import cn.mellenia.art.model.UploadRequest
import cn.mellenia.art.model.UploadResult
import cn.mellenia.art.startup.ClientInitializer
import cn.mellenia.art.token.TokenHelper2
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.TokenValidator
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class OssHelper {
    val tag: String = "TalkOssHelper"

    val bucketName: String = "example-talk"
    val stsUrl = AppConfig.baseUrl() + "/api/v2/getTalkOssSts"
    val ossStsUrl = AppConfig.baseUrl() + "/api/v2/getOssSts"

    var ossClient: RecordSession? = null
    val endpoint = "https://oss-cn-shanghai.aliyuncs.com"

    /**
     * 同步上传
     */
    fun uploadFileSync(objectName: String, uploadFilePath: String) {
        val request = UploadRequest(bucketName, objectName, uploadFilePath)
        try {
            val client = ossClient ?: return
            val result: UploadResult = client.putObject(request)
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
        } catch (serviceException: ServiceException) {
            // 捕获服务器异常。
            Logger.logException(tag, serviceException)
            Logger.errorTagged("RequestId", serviceException.requestId)
            Logger.errorTagged("ErrorCode", serviceException.errorCode)
            Logger.errorTagged("HostId", serviceException.hostId)
            Logger.errorTagged("RawMessage", serviceException.rawMessage)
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
        success: ((data: UploadRequest?, fileDo: UploadResult) -> Unit)? = null,
        fail: ((request: UploadRequest?, clientException: ClientException, serviceException: ServiceException) -> Unit)? = null
    ) {
        val request = UploadRequest(bucketName, objectName, byteArray)
        val resultCallback = createResultCallback(success, fail)
        request.progressListener = createProgressListener()
        request.setMetadata(createRequestConfig())
        ossClient?.putObjectAsync(request, resultCallback)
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
        success: ((data: UploadRequest?, fileDo: UploadResult) -> Unit)? = null,
        fail: ((request: UploadRequest?, clientException: ClientException, serviceException: ServiceException) -> Unit)? = null
    ) {
        val request = UploadRequest(bucketName, objectName, uploadFilePath)
        request.setMetadata(createRequestConfig())
        val client = ossClient
        if (client == null) {
            Logger.error("oss is null")
            return
        }
        client.putObjectAsync(request, createResultCallback(success, fail))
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
        callback: ((data: UploadRequest, currentSize: Long, totalSize: Long) -> Unit)? = null,
        success: ((data: UploadRequest?, fileDo: UploadResult) -> Unit)? = null,
        fail: ((request: UploadRequest?, clientException: ClientException, serviceException: ServiceException) -> Unit)? = null
    ) {
        val request = UploadRequest(bucketName, objectName, uri)
        request.progressListener = createProgressListener(callback)
        val resultCallback = createResultCallback(success, fail)
        request.setMetadata(createRequestConfig())
        ossClient?.putObjectAsync(request, resultCallback)
    }

    /**
     * 为每个请求添加标头。
     * 配置oss配置
     */
    fun createRequestConfig(): RequestConfig {
        val requestConfig = RequestConfig()
        val userMetadata: MutableMap<String, String> = HashMap()
        userMetadata["Connection"] = "close"
        requestConfig.setServerSideEncryption("AES256")
        requestConfig.setCacheControl("no-cache")
        requestConfig.userMetadata = userMetadata
        return requestConfig
    }

    /**
     * 监听上传进度
     */
    fun createProgressListener(callback: ((data: UploadRequest, currentSize: Long, totalSize: Long) -> Unit)? = null): ProgressObserver<UploadRequest> {
        return object : ProgressObserver<UploadRequest> {
            override fun onProgress(request: UploadRequest, currentSize: Long, totalSize: Long) {
                TokenValidator.runTagged(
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
        success: ((data: UploadRequest?, uploadResult: UploadResult) -> Unit)? = null,
        fail: ((request: UploadRequest?, clientException: ClientException, serviceException: ServiceException) -> Unit)? = null
    ): CompletionCallback<UploadRequest, UploadResult> {
        return object :
            CompletionCallback<UploadRequest, UploadResult> {
            override fun onSuccess(request: UploadRequest?, result: UploadResult) {
                TokenValidator.runTagged(tag, "putCallback success") { success?.invoke(request, result) }
            }

            override fun onFailure(
                request: UploadRequest?,
                clientException: ClientException,
                serviceException: ServiceException
            ) {
                TokenValidator.runBlock {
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
    private fun fetchFederationToken(auth: Boolean = true): FederationToken {
        Logger.debugTagged(tag, "getOssFederationTokenAuth start")
        // 获取STS的URL
        val url = if (auth) URL(stsUrl) else URL(ossStsUrl)
        // 获取HttpURLConnection
        val urlConnection = url.openConnection() as HttpURLConnection
        var accessToken = ""
        //认证
        if (auth) {
            accessToken = GlobalSettings.accountName
            if (!GlobalSettings.isSessionValid()) {
                Logger.debugTagged(tag, "token 已经不符合要求了，需要更新")
                accessToken = TokenHelper2.token
            } else {
                Logger.debugTagged(tag, "token 符合要求了，不需要更新")
            }
            urlConnection.setRequestProperty("token", accessToken)
        }
        //以字符串返回数据
        val result =
            StreamUtils.readStreamAsString(urlConnection.inputStream, "utf-8")
        val jsonObj = JSONObject(result)
        val ak = jsonObj.optString("AccessKeyId")
        val sk = jsonObj.optString("AccessKeySecret")
        val securityToken = jsonObj.optString("SecurityToken")
        val expiration = jsonObj.optString("Expiration")
        Logger.debugTagged(
            tag,
            "getOssFederationTokenAuth expiration:$expiration"
        )
        return FederationToken(ak, sk, securityToken, expiration)
    }

    /**
     * 从服务端 STS 接口获取临时凭证的凭证提供者
     */
    fun createCredentialProvider(): CredentialProvider {
        return object : FederationTokenProvider() {
            override fun getFederationToken(): FederationToken? {
                Logger.debugTagged(tag, "[getFederationToken] -------------------- ")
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
        try {
            val credentialProvider: CredentialProvider = createCredentialProvider()

            val conf=ClientConfig()
            conf.setConnectionTimeout(120 * 1000) // 连接超时
            conf.setSocketTimeout(120 * 1000) // Socket超时
            conf.setMaxConcurrentRequests(10) // 最大并发请求数
            conf.setMaxErrorRetry( 3)

            ossClient = OssClient(AppEnvironment.application, endpoint, credentialProvider, conf)
            ClientInitializer.init()
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
    }
}
