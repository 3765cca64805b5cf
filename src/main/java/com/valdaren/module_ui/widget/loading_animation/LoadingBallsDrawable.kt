/*
 * Draws a filled circle sized to the shorter side of its draw bounds and slides it across the
 * bounds by animating translateXPercentage. A left ball moves from 0 to 1 and a right ball from 1
 * to 0 over 600 ms. It then reverses and repeats forever, so a left ball and a right ball always
 * move in opposite directions.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import kotlin.math.min

class LoadingBallsDrawable(@ColorInt var mColor: Int = Color.WHITE, var isLeft: Boolean = true) :
    BaseDrawable() {
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mPaint.style = Paint.Style.FILL
        mPaint.color = mColor
    }

    override fun drawSelf(canvas: Canvas) {
        // Applied again on every draw because mColor is a public var that can change after
        // construction.
        mPaint.color = mColor
        canvas.drawCircle(
            mDrawBounds.centerX().toFloat(),
            mDrawBounds.centerY().toFloat(), min(mDrawBounds.width(), mDrawBounds.height()) / 2f, mPaint
        )
    }

    override fun onCreateAnimator(): ValueAnimator {
        val start = if (isLeft) 0f else 1f
        val end = if (isLeft) 1f else 0f
        // The keyframe values lie on a straight line matching their fractions, so they trace the
        // same path as a plain two-value animation.
        val keyframeOne = Keyframe.ofFloat(0f, start)
        val keyframeTwo = Keyframe.ofFloat(0.2f, if (isLeft) 0.2f else 0.8f)
        val keyframeThree = Keyframe.ofFloat(0.4f, if (isLeft) 0.4f else 0.6f)
        val keyframeFour = Keyframe.ofFloat(0.6f, if (isLeft) 0.6f else 0.4f)
        val keyframeFive = Keyframe.ofFloat(0.8f, if (isLeft) 0.8f else 0.2f)
        val keyframeSix = Keyframe.ofFloat(1f, end)
        // The animator writes through TRANSLATE_X_PERCENTAGE, which the base draw reads to shift
        // the canvas.
        val planetAnim = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofKeyframe(
                TRANSLATE_X_PERCENTAGE,
                keyframeOne, keyframeTwo, keyframeThree, keyframeFour, keyframeFive, keyframeSix
            )
        )
        planetAnim.duration = 600
        // Infinite repeats mean the animation never ends by itself. Only the base stop() ends it.
        planetAnim.repeatCount = ValueAnimator.INFINITE
        planetAnim.repeatMode = ValueAnimator.REVERSE
        return planetAnim
    }
}
