package com.valdaren.module_ui.widget.newbie_guide.model

import android.view.Gravity
import android.widget.FrameLayout

/** A hint layout placed beside a highlight: below, above, left or right of it ([gravity]). */
class RelativeGuide(val layoutRes: Int, val gravity: Int) {

    /** Layout params putting the hint beside [rect] inside a parent [parentWidth] x [parentHeight] px. */
    fun layoutParams(rect: android.graphics.RectF, parentWidth: Int, parentHeight: Int): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        when (gravity) {
            Gravity.TOP -> params.apply { leftMargin = rect.left.toInt(); bottomMargin = parentHeight - rect.top.toInt(); this.gravity = Gravity.BOTTOM }
            Gravity.LEFT -> params.apply { topMargin = rect.top.toInt(); rightMargin = parentWidth - rect.left.toInt(); this.gravity = Gravity.END }
            Gravity.RIGHT -> params.apply { topMargin = rect.top.toInt(); leftMargin = rect.right.toInt() }
            else -> params.apply { leftMargin = rect.left.toInt(); topMargin = rect.bottom.toInt() }
        }
        return params
    }
}
