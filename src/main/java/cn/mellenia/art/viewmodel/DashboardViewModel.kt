/*
 * Holds the study dashboard's state. loadDashboard fetches the study info, copies its permission
 * config and enter-room notice into plain fields, and then publishes the full response.
 * loadSummary separately publishes the leave list. A fixed default permission dialog is used until
 * a successful load supplies one.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyStudyData
import cn.mellenia.art.model.PermissionConfig
import cn.mellenia.art.model.WaitingClassData
import cn.mellenia.art.repository.AppointService
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {

    /**
     * Private and never changed in this class; screens see it only as the read-only title below.
     */
    private val mutableTitle = MutableLiveData<String>().apply { value = "待上课" }

    val title: LiveData<String> = mutableTitle

    val summaryLiveData = MutableLiveData<ApiResponse<WaitingClassData>>()
    val dashboardLiveData = MutableLiveData<ApiResponse<MyStudyData>>()

    /**
     * These fields are plain vars, not LiveData: nothing is notified when they change. The target
     * (lesson id and cat) is set by a lesson's enter button; bannerInfo by loadDashboard.
     */
    var targetType: String? = null
    var targetId: Int? = null
    var bannerInfo: MyStudyData.EnterRoomNotice? = null

    /**
     * Built-in permission prompt settings used until the server sends its own.
     */
    val dialogInfo = PermissionConfig(
        checkPermission = true,
        permissionType = 1,
        showRequestAlert = true,
        requestTitle = "在线上课提示",
        requestMsg = "在线上课过程中会需要使用您的相机和麦克风.这些权限仅用于上课",
        posBtn = "确定",
        negBtn = null,
        cancelable = true,
        failAlert = true,
        failTitle = "在线上课需要开启相机权限",
        failMsg = "上课需要打开设备的相机和麦克风,存储权限。\n请同意系统的权限要求，或者前往权限设置页面主动设置.",
        failPosBtn = "确定",
    )

    /**
     * Replaced only when a load succeeds and includes a permissionConfig. Otherwise it keeps its
     * previous value, which may be a server config from an earlier load.
     */
    var currentDialog = dialogInfo

    fun loadDashboard() {
        viewModelScope.launch {
            val dashboard = QueryService().getMyStudyInfo()
            // A failed response leaves currentDialog and bannerInfo untouched but is still
            // published below.
            if (dashboard.isSuccess) {
                dashboard.data?.permissionConfig?.also { permissionConfig ->
                    currentDialog = permissionConfig
                }
                dashboard.data?.enterRoomNotice?.also { notice ->
                    bannerInfo = notice
                }
            }
            // This comes after the fields are updated, so an observer reacting to the new value
            // reads the matching currentDialog and bannerInfo.
            dashboardLiveData.value = dashboard
        }
    }

    /**
     * Its result is published whether or not the request succeeded.
     */
    fun loadSummary() {
        viewModelScope.launch {
            val result = AppointService().fetchLeaveList()
            summaryLiveData.value = result
        }
    }

}
