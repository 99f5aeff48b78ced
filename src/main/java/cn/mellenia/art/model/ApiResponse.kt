package cn.mellenia.art.model

class ApiResponse<out T>(
    val code: Int?, val msg: String?, val data: T?
) {

    /**
     * code > 0 请求正常
     */
    fun onResult(fail: () -> Unit, success: () -> Unit) {
        // Exactly one of the two callbacks runs.
        if (isSuccess()) {
            success()
        } else {
            fail()
        }
    }


    /**
     * code > 0 请求正常
     */
    fun onFailure(callback: () -> Unit) {
        if (!isSuccess()) {
            callback()
        }
    }

    /**
     * code > 0 请求正常
     */
    fun isSuccess(): Boolean {
        // Null or non-positive codes fail; for example, 1 succeeds, while 0 and -1 fail.
        return code != null && code > 0
    }

    /** isSuccess() read as a property, the form most callers use. */
    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

    /**
     * code > 0 请求正常
     */
    fun onSuccess(callback: (ApiResponse<T>) -> Unit) {
        if (isSuccess()) {
            callback(this)
        }
    }
}
