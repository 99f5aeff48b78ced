package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.LoginData
import cn.mellenia.art.model.LoginPageInfo
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.LoginRepository
import kotlinx.coroutines.launch

/**
 * 登录页 VM: the login page config (api/v2/enterLoginPage) and the login by mobile and SMS code.
 */
class LoginViewModel : ViewModel() {

    /** 登录结果 */
    val loginResult = MutableLiveData<ApiResponse<LoginData>>()

    /** 服务协议配置 */
    val profileData = MutableLiveData<LoginPageInfo.AgreeInfo>()

    /** 是否显示服务协议 (showAgreement) */
    val loadingVisible = MutableLiveData<Boolean>()

    /** 允许跳过登录 (canSkipLogin) */
    val buttonEnabled = MutableLiveData<Boolean>()

    /** 验证码倒计时秒数 (waitCount) */
    var countdown = 60

    fun loadConfig() {
        viewModelScope.launch {
            val res = ArtRepository().getLoginPageInfo()
            // A failed response keeps the defaults: no agreement shown, no skip link.
            val info = res.data ?: return@launch
            info.waitCount?.let { countdown = it }
            // The test-account mobiles decide which server LoginRepository sends the login to.
            info.tAccounts?.let { AccountState.mobiles = it }
            buttonEnabled.value = info.canSkipLogin == true
            loadingVisible.value = info.showAgreement == true
            info.agreeInfo?.let { profileData.value = it }
        }
    }

    fun login(mobile: String, code: String) {
        viewModelScope.launch {
            loginResult.value = LoginRepository().loginByMobileAndCode(mobile, code)
        }
    }
}
