/*
 * Converts between px, dp, sp and rpx, a unit where the screen's short side equals 750 rpx. The
 * screen values and the rpx ratios are read once from the system display metrics, when the object
 * is first used. The Context overloads instead read the given context's metrics on each call.
 * Conversions returning Int truncate toward zero, except pxToSp and spToPx, which add 0.5 first so
 * they round.
 */
package cn.mellenia.art.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object DisplayUtil {

    // 屏幕信息
    val density = Resources.getSystem().displayMetrics.density
    /**
     * Taking the smaller side keeps the rpx scale the same in portrait and landscape.
     */
    val minScreenSizePx = minOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
    val screenWidthDp = Resources.getSystem().displayMetrics.widthPixels / density
    val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
    val screenHeightDp = Resources.getSystem().displayMetrics.heightPixels / density
    val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity

    fun dpToPx(dpValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            Resources.getSystem().displayMetrics
        )
    }

    fun contextDpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    // 基准设计宽度：屏幕短边对应 750rpx
    private const val DESIGN_RPX_PX = 750f
    /**
     * For a 1080 px short side this is 1.44 px per rpx, and with density 3 designDpPerRpx becomes
     * 0.48 dp per rpx.
     */
    private val designPxPerRpx = minScreenSizePx / DESIGN_RPX_PX
    private val designDpPerRpx = designPxPerRpx / density

    fun dpToRpx(value: Float): Float {
        return (value) / (designDpPerRpx)
    }

    fun pxToDp(context: Context, px: Float): Float {
        val scale = context.resources.displayMetrics.density
        return px / scale
    }

    fun pxToRpx(value: Float): Float {
        return value / designPxPerRpx
    }

    /**
     * For example, 43 px at scaledDensity 3 gives 14.33 + 0.5, which truncates to 14.
     */
    fun pxToSp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun rpxToDpInt(rValue: Float): Int {
        return (rValue * designDpPerRpx).toInt()
    }

    fun rpxToDpInt(rValue: Int): Int {
        return (rValue * designDpPerRpx).toInt()
    }

    /**
     * Multiplying by dp per rpx and then by density gives the same scale as designPxPerRpx, before
     * truncation.
     */
    fun rpxToPxInt(value: Float): Int = (value * designDpPerRpx * density).toInt()

    fun rpxToDp(rValue: Float): Float {
        return (rValue * designDpPerRpx)
    }

    fun rpxToDp(rValue: Int): Float {
        return (rValue * designDpPerRpx)
    }

    fun rpxToPxInt2(rValue: Float): Int {
        return (rValue * designPxPerRpx).toInt()
    }

    fun rpxToPxInt(rValue: Int): Int {
        return (rValue * designPxPerRpx).toInt()
    }

    fun rpxToPx(rValue: Float): Float {
        return (rValue * designPxPerRpx)
    }

    fun rpxToPx(rValue: Int): Float {
        return (rValue * designPxPerRpx)
    }

    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }
}
