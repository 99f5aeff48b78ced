package cn.mellenia.art.request

/**
 * 注册码登录请求体
 *
 * @param mobile  手机号码
 * @param code 注册码
 */
data class RegisterReq(val mobile: String, val code: String)
