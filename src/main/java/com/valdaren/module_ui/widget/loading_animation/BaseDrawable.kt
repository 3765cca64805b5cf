/*
 * Base for animated drawables. A subclass supplies the animator through onCreateAnimator and the
 * drawing through drawSelf. start builds the animator once, registers this drawable as its update
 * listener with the start delay, and starts it. Each frame update asks the host callback to
 * redraw, and draw shifts the canvas by the translate values before it calls drawSelf. The
 * translate Property objects let an ObjectAnimator write those values directly, and bounds changes
 * keep mDrawBounds and the pivot current.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property
import kotlin.math.min

abstract class BaseDrawable : Drawable(), Animatable, Drawable.Callback,
    ValueAnimator.AnimatorUpdateListener {

    private var mAnimator: ValueAnimator? = null
    private var mDelayTime: Long = 0
    private var mPivotX = 0f
    private var mPivotY = 0f
    var translateX = 0
    var translateXPercentage = 0f
    var translateY = 0
    var translateYPercentage = 0f
    private var mAlpha = 0xFF
    /**
     * Empty until the first onBoundsChange, so drawSelf sees a zero-size rect if it runs before
     * bounds are set.
     */
    private val ZERO_BOUNDS_RECT = Rect()
    protected var mDrawBounds = ZERO_BOUNDS_RECT
    /**
     * draw subtracts this radius twice from the width or height when it turns a percentage into
     * pixels.
     */
    protected var mBallRadius = 7.dp
    override fun start() {
        // An animator that is already started, even one still in its start delay, is left alone. A
        // null animator counts as not started.
        if (mAnimator.isStarted()) {
            return
        }
        mAnimator = obtainAnimator()
        mAnimator?.let {
            it.start()
        } ?: return
        invalidateSelf()
    }

    /**
     * Reuses the existing animator, so onCreateAnimator runs only while mAnimator is null. The
     * update listener and the delay are applied again on every call.
     */
    private fun obtainAnimator(): ValueAnimator? {
        if (mAnimator == null) {
            mAnimator = onCreateAnimator()
        }
        mAnimator?.apply {
            addUpdateListener(this@BaseDrawable)
            startDelay = mDelayTime
        }
        return mAnimator
    }

    override fun stop() {
        if (mAnimator.isStarted()) {
            // Listeners are removed before end(), so the final value that end() sets does not
            // reach onAnimationUpdate. The next start registers this drawable again.
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.end()
            resetProperties()
        }
    }

    override fun isRunning(): Boolean {
        return mAnimator.isRunning()
    }

    /**
     * Redraws through the host callback. With no callback attached, the frame is not drawn.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        callback?.invalidateDrawable(this)
    }

    /**
     * A child drawable that uses this one as its callback is redrawn by invalidating this
     * drawable.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(
        who: Drawable,
        what: Runnable,
        `when`: Long
    ) {
    }

    override fun setAlpha(alpha: Int) {
        mAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        // Reported as translucent whatever is drawn.
        return PixelFormat.TRANSLUCENT
    }

    override fun unscheduleDrawable(
        who: Drawable,
        what: Runnable
    ) {
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        setDrawBounds(bounds)
    }

    private fun setDrawBounds(drawBounds: Rect) {
        setDrawBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom)
    }

    /**
     * Replaces mDrawBounds with a new Rect and puts the pivot at its centre. For example, 0, 0,
     * 100, 50 gives a pivot of (50, 25).
     */
    fun setDrawBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        mDrawBounds = Rect(left, top, right, bottom)
        mPivotX = mDrawBounds.centerX().toFloat()
        mPivotY = mDrawBounds.centerY().toFloat()
    }

    override fun getAlpha(): Int {
        return mAlpha
    }

    override fun draw(canvas: Canvas) {
        // A non-zero pixel offset takes precedence over the percentage. The percentage scales the
        // width (the height for Y) minus the ball diameter: width 100, mBallRadius 14 and 0.5 give 36.
        val translationX = if (translateX == 0) ((bounds.width() - mBallRadius * 2) * translateXPercentage).toInt() else
            translateX
        val translationY = if (translateY == 0) ((bounds.height() - mBallRadius * 2) * translateYPercentage).toInt() else
            translateY
        // drawSelf then draws in coordinates shifted by this translation.
        canvas.translate(translationX.toFloat(), translationY.toFloat())
        drawSelf(canvas)
    }

    private fun resetProperties() {}

    /**
     * draw self;
     * @param canvas
     */
    protected abstract fun drawSelf(canvas: Canvas)

    /**
     * Create animation objects.
     * @return animation object which extends [Animator] .e.g[ValueAnimator]
     */
    abstract fun onCreateAnimator(): ValueAnimator?

    fun clipSquare(rect: Rect): Rect {
        // Returns a square on the shorter side, centred on rect. Integer halving loses a pixel on
        // odd sides: (0, 0, 10, 7) has centre (5, 3) and min 7, which gives (2, 0, 8, 6).
        val min = min(rect.width(), rect.height())
        val cX = rect.centerX()
        val cY = rect.centerY()
        return Rect(cX - min / 2, cY - min / 2, cX + min / 2, cY + min / 2)
    }

    /**
     * Each Property reads and writes its field directly for ObjectAnimator. get returns 0 for a
     * null target.
     */
    val TRANSLATE_X: Property<BaseDrawable, Int> = object :
        IntProperty<BaseDrawable>("translateX") {
        override fun setValue(t: BaseDrawable, value: Int) {
            t.translateX = value
        }

        override fun get(t: BaseDrawable?): Int {
            return t?.translateX ?: 0
        }
    }
    var TRANSLATE_Y: Property<BaseDrawable, Int> = object :
        IntProperty<BaseDrawable>("translateY") {
        override fun setValue(t: BaseDrawable, value: Int) {
            t.translateY = value
        }

        override fun get(t: BaseDrawable?): Int {
            return t?.translateY ?: 0
        }
    }

    val TRANSLATE_X_PERCENTAGE: Property<BaseDrawable, Float> = object :
        FloatProperty<BaseDrawable>("translateXPercentage") {
        override fun setValue(t: BaseDrawable, value: Float) {
            t.translateXPercentage = value
        }

        override fun get(t: BaseDrawable?): Float {
            return t?.translateXPercentage ?: 0f
        }
    }

    var TRANSLATE_Y_PERCENTAGE: Property<BaseDrawable, Float> = object :
        FloatProperty<BaseDrawable>("translateYPercentage") {
        override fun setValue(t: BaseDrawable, value: Float) {
            t.translateYPercentage = value
        }

        override fun get(t: BaseDrawable?): Float {
            return t?.translateYPercentage ?: 0f
        }
    }
}
