/*
 * Builds one OSSClient for the configured endpoint, with credentials fetched from an STS token
 * endpoint, and hands out that same manager through getInstance.
 */
package cn.mellenia.art.oss

import cn.mellenia.art.MyApplication
import cn.mellenia.art.config.AppConfig
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider

/**
 * 持有一个通过 STS 服务获取凭证的 OssClient 单例
 */
class OssClientManager private constructor() {
    var ossClient: OSSClient? = null

    init {
        //Get from server sts token mode
        val credentialProvider =
            OSSAuthCredentialsProvider(STS_URL)
        ossClient = OSSClient(MyApplication.application, AppConfig.ossEndpoint(), credentialProvider)
    }

    companion object {
        private const val STS_URL = "http://*.*.*.*:****/sts/getsts"
        /**
         * Created eagerly when the companion object initializes, so MyApplication.application must
         * already be set before getInstance is first called.
         */
        private val instance = OssClientManager()

        fun getInstance(): OssClientManager {
            return instance
        }
    }
}
