/*
 * Draws one drawable stretched over the whole view at a set alpha. setImageResource() only swaps
 * the drawable, so refreshEffect() must follow to redraw, while setEffectAlpha() redraws by
 * itself.
 */
package com.garreza.editing.puzzles.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/** 光效层：把光效图按透明度铺满整个视图，盖在图片上 */
class SpecialEffectsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var effect: Drawable? = null
    private var effectAlpha = 255

    /** 换光效图，refreshEffect() 后显示 */
    fun setImageResource(resId: Int) {
        effect = ContextCompat.getDrawable(context, resId)
    }

    fun refreshEffect() = invalidate()

    fun setEffectAlpha(alpha: Int) {
        effectAlpha = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        effect?.run {
            // Bounds and alpha are applied again on each draw, so size changes and the latest
            // alpha take effect.
            setBounds(0, 0, width, height)
            alpha = effectAlpha
            draw(canvas)
        }
    }
}
