/*
 * Combines several BaseDrawable children into one drawable that draws nothing itself and passes
 * drawing, bounds and animation control on to every child. By default it holds two
 * LoadingBallsDrawable instances in two shades of blue, with the second one built with false. When
 * the bounds change, each child receives the full bounds plus a narrow draw rectangle centred on
 * the vertical middle. The wrapper registers itself as the callback of every child. Start, stop
 * and isRunning are passed on to the whole array.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

class LoadingDrawableWrapper(
    private var mDrawables: Array<BaseDrawable>? = arrayOf(
        LoadingBallsDrawable(
            Color.parseColor("#3874F5")
        ),
        LoadingBallsDrawable(
            Color.parseColor("#91B4FF"),
            false
        )
    )
) :
    BaseDrawable() {

    init {
        initCallBack()
    }

    private fun initCallBack() {
        // Making this drawable the callback sends the children's invalidate requests through the
        // wrapper instead of straight to a view.
        mDrawables?.let {
            for (drawable in it)
                drawable.setCallback(this)
        }
    }

    /**
     * 取得动画个数
     */
    fun getChildCount(): Int {
        // A null array counts as zero children.
        return mDrawables?.size ?: 0
    }

    /**
     * 获取动画
     */
    fun getChildAt(index: Int): BaseDrawable? {
        // An index outside the array throws. The result is null only when the array itself is
        // null.
        return mDrawables?.get(index)
    }


    override fun drawSelf(canvas: Canvas) {
    }


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawChild(canvas)
    }

    private fun drawChild(canvas: Canvas) {
        mDrawables?.let {
            for (drawable in it) {
                // Saving and restoring around each child stops a clip or transform left by one
                // child from affecting the next one.
                val save = canvas.save()
                drawable.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        //绘制一个正方形
        clipSquare(bounds)
        mDrawables?.let {
            for (drawable in it) {
                drawable.bounds = bounds
            }
        }

        // The ball radius shrinks when four radii do not fit the width. For example, with
        // mBallRadius 20 and width 60, 80 > 60 gives a radius of 60/8 = 7 by integer division.
        // With width 200, the radius stays 20.
        var radius: Int = if (mBallRadius * 4 > bounds.width())
            bounds.width() / 8
        else mBallRadius
        val centerY = bounds.centerY()
        val top = centerY - radius
        val bottom = centerY + radius
        // With centerY 100 and radius 20, every child gets the draw rectangle (0, 80, 40, 120).
        for (i in 0 until getChildCount()) {
            getChildAt(i)!!.setDrawBounds(0,top,radius * 2,bottom)
        }
    }

    override fun onCreateAnimator(): ValueAnimator? {
        // The wrapper has no animator of its own. Its motion comes from the children started in
        // start().
        return null
    }

    override fun start() {
        super.start()
        mDrawables?.let {
            start(*it)
        }
    }

    override fun stop() {
        super.stop()
        mDrawables?.let {
            stop(*it)
        }
    }

    override fun isRunning(): Boolean {
        return mDrawables?.let {
             // super.isRunning is checked only when no child is running. A null array reports
             // false.
             isRunning(*it) || super.isRunning()
        } ?: false
    }
}
