/*
 * Declares an empty class with no properties; instances compare by reference, not by value.
 */
package cn.mellenia.art.model

class PlaceholderPageData()
