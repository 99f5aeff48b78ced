/*
 * Builds a chat bubble once, at construction, as a single path: a rounded body inset from the
 * builder's rect by the arrow size on the arrow's side, plus a triangle filling that gap. The
 * paint is also fixed then, either from a bitmap shader stretched over the whole rect or from the
 * builder's colour. After that, draw only fills the stored path. Callers set options on
 * BubbleBuilder and call build.
 */
package cn.mellenia.art.bubble

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A chat bubble: a rounded rectangle with a small arrow on its left or right side, filled with a
 * bitmap scaled to the bubble (RenderType.BITMAP) or with a plain colour.
 */
class BubbleDrawable private constructor(builder: BubbleBuilder) : Drawable() {
    private val rect = builder.rect
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val bitmap = builder.bitmap
        // Bitmap fill needs both the BITMAP type and a bitmap; a BITMAP type without a bitmap
        // falls back to the colour.
        if (builder.renderType == RenderType.BITMAP && bitmap != null) {
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()
            // Stretches the bitmap over the whole rect, arrow gap included: a 200x100 rect and a
            // 400x400 bitmap give a scale of 0.5 by 0.25, and the translate then moves the image
            // to the rect's corner.
            matrix.setScale(rect.width() / bitmap.width, rect.height() / bitmap.height)
            matrix.postTranslate(rect.left, rect.top)
            shader.setLocalMatrix(matrix)
            paint.shader = shader
        } else {
            paint.color = builder.color
        }
        val arrow = builder.arrowSize
        // With rect 0,0,200,100 and the default arrow size of 16, a left arrow leaves a body from
        // x 16 to 200 and a right arrow a body from x 0 to 184.
        val body = if (builder.arrowLocation == ArrowLocation.LEFT)
            RectF(rect.left + arrow, rect.top, rect.right, rect.bottom)
        else RectF(rect.left, rect.top, rect.right - arrow, rect.bottom)
        path.addRoundRect(body, builder.radius, builder.radius, Path.Direction.CW)
        // The triangle starts one radius below the top so it clears the rounded corner; with the
        // defaults and a left arrow it runs 16,16 to 0,24 to 16,32.
        val top = rect.top + builder.radius
        if (builder.arrowLocation == ArrowLocation.LEFT) {
            path.moveTo(body.left, top)
            path.lineTo(rect.left, top + arrow / 2)
            path.lineTo(body.left, top + arrow)
        } else {
            path.moveTo(body.right, top)
            path.lineTo(rect.right, top + arrow / 2)
            path.lineTo(body.right, top + arrow)
        }
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the rounded corners and the area beside the arrow are left
     * unpainted.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The size comes from the rect, truncated, so a 200.7-wide rect reports 200.
     */
    override fun getIntrinsicWidth(): Int = rect.width().toInt()

    override fun getIntrinsicHeight(): Int = rect.height().toInt()

    enum class ArrowLocation(val value: Int) {
        LEFT(0), RIGHT(1);

        companion object {
            /**
             * An unknown value such as 2 falls back to LEFT.
             */
            fun fromInt(value: Int): ArrowLocation = entries.firstOrNull { it.value == value } ?: LEFT
        }
    }

    enum class RenderType { COLOR, BITMAP }

    /**
     * Each setter returns the builder so calls chain; build keeps this RectF object itself rather
     * than a copy, so the drawable shares it.
     */
    class BubbleBuilder {
        internal var rect = RectF()
        internal var arrowLocation = ArrowLocation.LEFT
        internal var radius = defaultRadius()
        internal var arrowSize = defaultArrowSize()
        internal var borderWidth = defaultBorderWidth()
        internal var padding = defaultPadding()
        internal var renderType = RenderType.COLOR
        internal var bitmap: Bitmap? = null
        internal var color = Color.LTGRAY

        fun rect(rect: RectF) = apply { this.rect = rect }
        fun arrowLocation(location: ArrowLocation) = apply { arrowLocation = location }
        fun radius(radius: Float) = apply { this.radius = radius }
        fun arrowSize(size: Float) = apply { arrowSize = size }
        fun borderWidth(width: Float) = apply { borderWidth = width }
        fun renderType(type: RenderType) = apply { renderType = type }
        fun padding(padding: Float) = apply { this.padding = padding }
        fun bitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }
        fun build() = BubbleDrawable(this)

        companion object {
            fun defaultBorderWidth() = 0f
            fun defaultArrowSize() = 16f
            fun defaultRadius() = 16f
            fun defaultPadding() = 0f
        }
    }
}
