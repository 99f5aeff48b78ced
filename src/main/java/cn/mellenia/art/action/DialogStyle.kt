/*
 * Two dialog styles, each carrying a string value equal to its name.
 */
package cn.mellenia.art.action

enum class DialogStyle(val value: String) {
    Normal("Normal"),ImageDialog("ImageDialog")
}
