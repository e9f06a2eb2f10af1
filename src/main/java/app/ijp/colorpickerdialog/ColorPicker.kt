/*
 * Draws an HSV picker down the view's height: the top 75% is a saturation-by-value square for the
 * current hue, a hue bar fills the part from 82% down, and the gap between them is left unpainted.
 * Touches edit the hsv array that onDraw reads and report the result; setNewColor loads an outside
 * colour without notifying the listener.
 */
package app.ijp.colorpickerdialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * HSV picker: a saturation (left to right) by value (top to bottom) square over a hue bar. Each
 * touch reports the new opaque colour to the listener.
 */
class ColorPicker(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Hue in 0..360, saturation and value in 0..1; it starts as white.
     */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private var listener: OnColorChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
    // Whether the current touch began on the hue bar.
    private var onHueBar = false
    private val hueBarTop get() = height * 0.82f
    private val squareBottom get() = height * 0.75f

    fun setNewColor(color: Int) {
        Color.colorToHSV(color, hsv)
        invalidate()
    }

    fun setOnColorChangeListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        // White-to-full-hue across, multiplied by white-to-black down, gives each point the colour
        // for saturation x/w and value 1 - y/squareBottom.
        paint.shader = ComposeShader(
            LinearGradient(0f, 0f, w, 0f, Color.WHITE, Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f)), Shader.TileMode.CLAMP),
            LinearGradient(0f, 0f, 0f, squareBottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
            PorterDuff.Mode.MULTIPLY
        )
        canvas.drawRect(0f, 0f, w, squareBottom, paint)
        // Seven stops, hue 0 to 360 in 60-degree steps, so the bar runs from red round to red
        // across the width.
        paint.shader = LinearGradient(0f, 0f, w, 0f, IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, hueBarTop, w, height.toFloat(), paint)
        // The marker is black on light colours and white on dark ones, so it stays visible.
        marker.color = if (hsv[2] > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * squareBottom, 16f, marker)
        marker.color = Color.BLACK
        canvas.drawRect(hsv[0] / 360f * w - 4f, hueBarTop, hsv[0] / 360f * w + 4f, height.toFloat(), marker)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The region is fixed at touch-down, so a drag that strays keeps editing the same part;
        // e.g. a touch at half width on the hue bar sets hue 180.
        if (event.action == MotionEvent.ACTION_DOWN) onHueBar = event.y >= hueBarTop
        val x = (event.x / width).coerceIn(0f, 1f)
        if (onHueBar) {
            hsv[0] = x * 360f
        } else {
            hsv[1] = x
            hsv[2] = 1 - (event.y / squareBottom).coerceIn(0f, 1f)
        }
        invalidate()
        listener?.colorChanged(Color.HSVToColor(hsv))
        return true
    }
}
