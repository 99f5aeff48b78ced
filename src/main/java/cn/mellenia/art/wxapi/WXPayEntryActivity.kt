/*
 * An activity that publishes its launching intent through SharedIntentState.intentLiveData and
 * finishes in onCreate without setting any layout, so observers elsewhere must handle the payment
 * intent. As an IWXAPIEventHandler, onResp turns an SDK error code into a string resource and
 * shows a toast for failures. onReq only logs.
 */
package cn.mellenia.art.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.mellenia.art.R
import cn.mellenia.art.payresult.SharedIntentState
import cn.mellenia.art.util.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    val tag = "WXPayEntryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debugTagged(tag, "onCreate")
        Logger.debugTagged(tag, "taskAffinity: ${taskId}")
        // Hand the launching intent to observers, then close right away
        SharedIntentState.intentLiveData.value = intent
        finish()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.debugTagged(tag, "onNewIntent")
        Logger.debugTagged(tag, "onNewIntent intent:${intent?.extras}")
        // Only updates the stored intent; unlike onCreate, it does not push the new intent to
        // intentLiveData.
        setIntent(intent)
    }

    override fun onReq(req: BaseReq?) {
        Logger.debugTagged(tag, "onReq")
    }

    override fun onResp(resp: BaseResp?) {
        Logger.debugTagged(tag, "onResp")
        if (resp != null) {
            var result: Int
            // Example: ERR_USER_CANCEL selects errcode_cancel; any code not listed falls to
            // errcode_unknown.
            result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> R.string.errcode_success
                BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.errcode_cancel
                BaseResp.ErrCode.ERR_AUTH_DENIED -> R.string.errcode_deny
                BaseResp.ErrCode.ERR_UNSUPPORT -> R.string.errcode_unsupported
                else -> R.string.errcode_unknown
            }

            Logger.debugTagged(
                tag,
                "result:$result, code:${resp.errCode}, transaction:${resp.transaction}"
            )
            // A successful result shows nothing; other results show the string with the response
            // type appended.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, getString(result) + ", type=" + resp.type, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
