/*
 * Models settings entries as sections, each an ordered list of items with display fields and a
 * destination.
 */
package cn.mellenia.art.model

data class SettingSessionData(
    val sections: ArrayList<ArrayList<SessionItem>>?
) {
    /**
     * Only the two android fields default to null; the rest must be passed.
     */
    data class SessionItem(
        val key: String?,
        val title: String?,
        val subtitle: String?,
        val icon: String?,
        val align: String?,
        val arrow: Boolean?,
        val destination: String?,
        val androidAction: String? = null,
        val androidDataset: Map<String, String>? = null
    )
}
