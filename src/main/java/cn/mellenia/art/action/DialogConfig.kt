/*
 * Holds a dialog's title, message and two button labels, all defaulted.
 */
package cn.mellenia.art.action

class DialogConfig(
    val title: String = "",
    val msg: String = "",
    val posStr: String? = "确定",
    val negStr: String?="取消",
)
