package cn.mellenia.art.model

/** 应用商店信息 */
data class MarketItemData(
    /** app名称 */
    val name: String?,
    /** 商店包名 */
    val mtPkg: String?,
    /** 商店链接 */
    val uri: String?,
    /** 需要被下载的app包名 */
    val apkPkg: String?,
)
