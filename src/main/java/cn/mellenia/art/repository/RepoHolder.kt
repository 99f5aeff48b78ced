/*
 * Declares an empty RepoHolder class with no members or behaviour.
 */
package cn.mellenia.art.repository

class RepoHolder
