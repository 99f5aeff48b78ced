/*
 * Pushes network QoS settings from the room view model to the activity's TRTC cloud, reading both
 * on each call.
 */
package cn.mellenia.art.rtc

import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.viewmodel.RtcRoomVM

import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * Network QoS 相关逻辑
 * 负责 TRTC 的网络 QoS 配置
 */
class RtcQosController(
    val activity: RtcRoomActivity
) {
    val roomVM: RtcRoomVM
        get() = activity.viewModel

    val cloud: TRTCCloud?
        get() = activity.trtcCloud

    /**
     * 设置网络 QoS 参数。
     */
    fun applyNetworkQos() {
        // preference comes from roleType and controlMode from streamQuality; with no cloud this
        // does nothing.
        val networkQosParam = TRTCCloudDef.TRTCNetworkQosParam()
        networkQosParam.preference = roomVM.roleType
        networkQosParam.controlMode = roomVM.streamQuality
        cloud?.setNetworkQosParam(networkQosParam)
    }


}
