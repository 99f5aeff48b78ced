/*
 * Models sections of items, each section an ordered list of entries.
 */
package cn.mellenia.art.model

data class MeSessionData(
    val sections: ArrayList<ArrayList<SessionItem>>?
) {
    /**
     * Only dataset defaults to null; every other field must be passed.
     */
    data class SessionItem(
        val key: String?,
        val title: String?,
        val icon: String?,
        val subtitle: String?,
        val dataset: Map<String, String>? = null,
        val androidAction: String?,
        val androidDataset: Map<String, String>?
    )
}
