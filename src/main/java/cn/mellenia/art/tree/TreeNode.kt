/*
 * Base for tree nodes whose subclasses supply a child list, possibly null.
 */
package cn.mellenia.art.tree

abstract class TreeNode {
    abstract val children: List<TreeNode>?
}
