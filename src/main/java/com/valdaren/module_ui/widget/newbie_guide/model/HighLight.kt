package com.valdaren.module_ui.widget.newbie_guide.model

import android.graphics.RectF
import android.view.View

/** A view left undimmed by a guide page, [padding] px around it, with corners of [round] px for ROUND_RECTANGLE. */
class HighLight(val view: View, val shape: Shape, val round: Int, val padding: Int, val relativeGuide: RelativeGuide?) {

    enum class Shape { RECTANGLE, ROUND_RECTANGLE }

    /** Where the view is, in the coordinates of [parent] (both in the same window). */
    fun rectIn(parent: View): RectF {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { parent.getLocationInWindow(it) }
        val left = (at[0] - origin[0]).toFloat()
        val top = (at[1] - origin[1]).toFloat()
        return RectF(left - padding, top - padding, left + view.width + padding, top + view.height + padding)
    }
}
