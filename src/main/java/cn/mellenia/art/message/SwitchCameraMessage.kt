package cn.mellenia.art.message

data class SwitchCameraMessage(
    val type: String?,//消息类型
    val subtype: String?,//消息子类型
    val isFrontCamera: Boolean?//是使用前置还是后置 true 前置 false 后置
) {
    /**
     * Replaces the data-class default so logs show the RtcClassMessageSwitchCamera label.
     */
    override fun toString(): String {
        return "RtcClassMessageSwitchCamera(type=$type, subtype=$subtype, isFrontCamera=$isFrontCamera)"
    }
}
