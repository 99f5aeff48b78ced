/*
 * Tree nodes that carry a mutable enabled flag, which starts true.
 */
package cn.mellenia.art.tree

abstract class ToggleNode : TreeNode() {
    var enabled: Boolean = true
        set(value) {
            field = value
        }
}
