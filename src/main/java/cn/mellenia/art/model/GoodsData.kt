/*
 * Carries a zone title and its goods, each with ids, text, an image, two integer prices and a
 * category; every field is nullable.
 */
package cn.mellenia.art.model

data class GoodsData(
        val goods: ArrayList<Good>?,
        val zoneTitle: String?
) {
    data class Good(
            val id: Int?,
            val title: String?,
            val main_image: String?,
            val price_fen: Int?,
            val price_mark_fen: Int?,
            val product_category: String?,
            val product_id: Int?,
            val desc: String?
    )
}
