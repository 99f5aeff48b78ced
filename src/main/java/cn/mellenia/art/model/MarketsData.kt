/*
 * Holds a nullable list of MarketItemData entries as one model object.
 */
package cn.mellenia.art.model

data class MarketsData(
    val markets: ArrayList<MarketItemData>?
)
