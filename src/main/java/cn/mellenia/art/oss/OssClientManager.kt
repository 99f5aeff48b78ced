package cn.mellenia.art.oss

import cn.mellenia.art.client.OssClient
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.credential.StsCredentialProvider

/**
 * 持有一个通过 STS 服务获取凭证的 OssClient 单例
 */
class OssClientManager private constructor() {
    var ossClient: OssClient? = null

    init {
        //Get from server sts token mode
        val credentialProvider =
            StsCredentialProvider(STS_URL)
        ossClient = OssClient(AppEnvironment.application, OSS_ENDPOINT, credentialProvider)
    }

    companion object {
        private const val STS_URL = "http://*.*.*.*:****/sts/getsts"
        private const val OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com"
        private val instance = OssClientManager()

        fun getInstance(): OssClientManager {
            return instance
        }
    }
}
