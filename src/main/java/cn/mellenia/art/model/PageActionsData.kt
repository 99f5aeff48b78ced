/*
 * Lists page actions, each with title, icon, Android action and string map.
 */
package cn.mellenia.art.model

data class PageActionsData(val actions: ArrayList<AppActionItem>?) {
    data class AppActionItem(val title: String?, val icon: String?, val androidAction: String?, val androidDataset: Map<String, String>?) {
    }
}
