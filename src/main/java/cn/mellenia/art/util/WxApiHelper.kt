/*
 * Wraps a WeChat IWXAPI built once during construction; registerApp registers the current appid
 * with it.
 */
package cn.mellenia.art.util

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxApiHelper(val context: Context, var appid: String = "YOUR_WECHAT_APP_ID") {
    val api: IWXAPI

    /**
     * 注册到微信
     */
    fun registerApp() {
        // 将该 app 注册到 Wechat
        api.registerApp(appid)
    }

    init {
        // The api keeps the appid given at construction, while registerApp reads appid at call
        // time.
        api = WXAPIFactory.createWXAPI(context, appid, false)
    }

    var fallbackAppId: String = "YOUR_WECHAT_APP_ID"
}
