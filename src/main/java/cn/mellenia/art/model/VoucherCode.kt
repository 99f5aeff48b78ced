/*
 * Pairs a nullable code string with a nullable integer expiry.
 */
package cn.mellenia.art.model

class VoucherCode(val vrd: String?, val expire_in: Int?)
