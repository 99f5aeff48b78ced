/*
 * Wraps one nested Config record of optional on/off flags and two Long limits, each paired with a
 * Boolean check flag; every property is nullable, so readers must supply their own defaults.
 */
package cn.mellenia.art.model

data class DynamicConfigData(
    val config: Config
) {
    /**
     * An absent value stays null here, distinct from false or zero, so a null flag must not be
     * read as disabled.
     */
    data class Config(
        val checkTalkVideoSize: Boolean?,
        val maxTalkVideoSize: Long?,
        val checkTalkPicSize: Boolean?,
        val maxTalkPicSize: Long?,
        val talkNotifyOnApp: Boolean?,
        val talkNotifyOffApp: Boolean?,
        val talkNoNotify: Boolean?,
        val noDisturb: Boolean?,
        val talkRingTone: Boolean?,
        val talkVibrate: Boolean?,
        val talkRtVbInChat: Boolean?
    )
}
