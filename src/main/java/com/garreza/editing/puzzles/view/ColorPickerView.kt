/*
 * Shows a horizontal gradient bar with a circular thumb that the user drags to pick a color.
 * position, from 0 to 1, is the only selection state: touches write it, onDraw places the thumb
 * from it, and getColor() interpolates the gradient colors at it. Listeners hear a start on
 * touch-down, a color on every touch event, and a stop on up or cancel.
 */
package com.garreza.editing.puzzles.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils

/** 取色条：颜色渐变横条，拖动滑块取色（默认色相条，滑块居中） */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var colors = intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED)
    private var position = 0.5f
    private var listener: OnColorPickerChangeListener? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }

    fun setColors(vararg colors: Int) {
        this.colors = colors
        invalidate()
    }

    /** 滑块处的颜色 */
    fun getColor(): Int {
        // Spreads position across the colors and blends the two neighbours. With the default seven
        // colors, 0.5 gives f = 3 and plain cyan, while 1 gives f = 6, clamped to i = 5 with ratio
        // 1, so red. Needs at least two colors.
        val f = position * (colors.size - 1)
        val i = f.toInt().coerceAtMost(colors.size - 2)
        return ColorUtils.blendARGB(colors[i], colors[i + 1], f - i)
    }

    fun setOnColorPickerChangeListener(listener: OnColorPickerChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        // The gradient and the thumb centre both span r to width - r, so the color under the thumb
        // matches getColor().
        barPaint.shader = LinearGradient(r, 0f, width - r, 0f, colors, null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(0f, height / 4f, width.toFloat(), height * 3 / 4f, r / 2, r / 2, barPaint)
        canvas.drawCircle(r + position * (width - 2 * r), r, r - 3, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = height / 2f
        if (event.actionMasked == MotionEvent.ACTION_DOWN) listener?.onStartTrackingTouch(this)
        position = ((event.x - r) / (width - 2 * r)).coerceIn(0f, 1f)
        listener?.onColorChanged(this, getColor())
        invalidate()
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            listener?.onStopTrackingTouch(this)
        }
        return true
    }

    interface OnColorPickerChangeListener {
        fun onStartTrackingTouch(colorPicker: ColorPickerView)
        fun onColorChanged(colorPicker: ColorPickerView, color: Int)
        fun onStopTrackingTouch(colorPicker: ColorPickerView)
    }
}
