/*
 * Declares an empty class with no members, state or behaviour.
 */
package cn.mellenia.art.marker

class Sentinel
