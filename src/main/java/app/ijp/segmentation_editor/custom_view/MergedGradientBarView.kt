package app.ijp.segmentation_editor.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The gradient-segment preview: a horizontal gradient of colors at positions (0..1) over the
 * whole view. fraction is the vertex on the 0..1 scale.
 */
class MergedGradientBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var fraction = 0f
    var colors = intArrayOf(0, 0)
    var positions: FloatArray? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun updateVertex(vertex: Int) {
        fraction = vertex / 100f
        invalidate()
    }

    fun updateColors(colors: IntArray, positions: FloatArray) {
        this.colors = colors
        this.positions = positions
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
