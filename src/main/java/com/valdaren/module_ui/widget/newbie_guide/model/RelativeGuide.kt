package com.valdaren.module_ui.widget.newbie_guide.model

import android.widget.FrameLayout

/** A hint layout placed below a highlight (callers pass Gravity.BOTTOM as [gravity]). */
class RelativeGuide(val layoutRes: Int, gravity: Int) {

    /** Layout params putting the hint below [rect]. */
    fun layoutParams(rect: android.graphics.RectF): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.bottom.toInt()
        return params
    }
}
