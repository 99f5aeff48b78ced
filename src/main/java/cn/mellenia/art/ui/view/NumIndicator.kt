/*
 * Draws the banner's page number as "current/total", centred on a rounded label of fixed size.
 * onMeasure and onDraw both read the banner config's indicatorSize. With one page or none, the
 * view measures to zero and draws nothing. Otherwise it takes the label's size whatever the parent
 * offers.
 */
package cn.mellenia.art.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import cn.mellenia.art.util.DisplayUtil
import com.youth.banner.indicator.BaseIndicator

/**
 * Banner indicator that shows the page as "current/total" on a rounded dark label.
 */
class NumIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    /**
     * Converted from dp once, at construction. onMeasure uses them and ignores the measure specs.
     */
    private val labelWidth = DisplayUtil.dpToPx(44f).toInt()
    private val labelHeight = DisplayUtil.dpToPx(22f).toInt()
    private val rect = RectF()

    init {
        // Set once on BaseIndicator's shared paint. onDraw only switches the paint's colour
        // between the fill and the text.
        mPaint.textSize = DisplayUtil.dpToPx(12f)
        mPaint.textAlign = Paint.Align.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing to show for a single page.
        if (config.indicatorSize <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        setMeasuredDimension(labelWidth, labelHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) return
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        mPaint.color = Color.parseColor("#66000000")
        // A radius of half the height turns both short ends into semicircles. At 22dp high, the
        // corners round by 11dp.
        canvas.drawRoundRect(rect, height / 2f, height / 2f, mPaint)
        mPaint.color = Color.WHITE
        // currentPosition counts from zero, so the first of 5 pages reads "1/5".
        val text = "${config.currentPosition + 1}/$count"
        // ascent is negative and descent positive. With ascent -11 and descent 3, the shift is
        // -(-8)/2 = +4, so the baseline sits 4px below the middle and the glyphs are centred
        // vertically.
        val baseline = height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f
        canvas.drawText(text, width / 2f, baseline, mPaint)
    }
}
