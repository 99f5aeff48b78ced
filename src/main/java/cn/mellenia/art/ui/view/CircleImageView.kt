/*
 * Image view that draws a bitmap image clipped to a circle through a scaled BitmapShader.
 * onMeasure stores the measured size and a radius of half the smaller side. onDraw then fills a
 * circle centered in the view, and images that are not BitmapDrawables are drawn normally.
 */
package cn.mellenia.art.ui.view

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView: AppCompatImageView {
    /**
     * These shadow the view's own width and height and are set only in onMeasure.
     */
    private var width = 0f
    private var height = 0f
    private var radius = 0f
    private val paint = Paint()
    private val matrix = Matrix()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context) : this(context,null)

    private fun createShader(): BitmapShader {
        val drawable = drawable as BitmapDrawable
        val bitmap = drawable.bitmap
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Takes the larger scale so the bitmap covers both sides: a 200x100 view with a 100x100
        // bitmap gives max(2, 1) = 2. Only scaling is applied, so the image is anchored at the
        // top-left.
        val scale = (width / bitmap.width).coerceAtLeast(height / bitmap.height)
        matrix.setScale(scale, scale)
        shader.setLocalMatrix(matrix)
        return shader
    }

    public override fun onDraw(canvas: Canvas) {
        if (drawable !is BitmapDrawable) {
            super.onDraw(canvas)
            return
        }
        // The shader is rebuilt on every draw, following the current drawable and size.
        paint.shader = createShader()
        canvas.drawCircle(width / 2, height / 2, radius, paint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
        radius = width.coerceAtMost(height) / 2
    }

}
