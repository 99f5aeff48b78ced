/*
 * Lets an implementer expose one tree node, which may be null.
 */
package cn.mellenia.art.tree

/**
 * TreeNode提供方
 */
interface NodeSource {
    val node: TreeNode?
}
