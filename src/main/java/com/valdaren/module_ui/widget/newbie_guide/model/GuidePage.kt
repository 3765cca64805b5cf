package com.valdaren.module_ui.widget.newbie_guide.model

import android.view.View

/** One page of a guide: the highlighted views, a full-screen hint layout, and what dismisses it. */
class GuidePage {

    companion object {
        @JvmStatic
        fun newInstance() = GuidePage()
    }

    val highLights = ArrayList<HighLight>()
    var layoutRes = 0
        private set
    /** A tap anywhere moves on (the default). */
    var isEverywhereCancelable = true
        private set

    fun addHighLight(view: View, shape: HighLight.Shape, round: Int, padding: Int, relativeGuide: RelativeGuide?) =
        apply { highLights.add(HighLight(view, shape, round, padding, relativeGuide)) }

    fun addHighLight(view: View, shape: HighLight.Shape, padding: Int, relativeGuide: RelativeGuide?) =
        addHighLight(view, shape, 0, padding, relativeGuide)

    fun setLayoutRes(layoutRes: Int) = apply { this.layoutRes = layoutRes }

    fun setEverywhereCancelable(cancelable: Boolean) = apply { isEverywhereCancelable = cancelable }
}
