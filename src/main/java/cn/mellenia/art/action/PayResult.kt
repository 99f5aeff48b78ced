/*
 * Holds the four known fields picked out of a raw string map of a payment result. Other keys are
 * ignored, and a null map leaves every field null.
 */
package cn.mellenia.art.action

import android.text.TextUtils

/**
 * 支付结果
 */
class PayResult private constructor() {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null
    var extendInfo: String? = null

    constructor(rawResult: Map<String?, String?>?) : this() {
        if (rawResult == null) {
            return
        }
        // TextUtils.equals treats two nulls as equal, so a null key matches none of the four names
        // and is skipped.
        for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]
            } else if (TextUtils.equals(key, "extendInfo")) {
                extendInfo = rawResult[key]
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result};extendInfo={$extendInfo}"
    }
}
