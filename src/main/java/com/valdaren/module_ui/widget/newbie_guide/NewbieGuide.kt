package com.valdaren.module_ui.widget.newbie_guide

import android.app.Activity
import com.valdaren.module_ui.widget.newbie_guide.core.Controller
import com.valdaren.module_ui.widget.newbie_guide.listener.OnGuideChangedListener
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage

/**
 * A guide over an activity: pages that dim the screen around highlighted views and show a hint
 * layout; a tap moves to the next page. A guide shows each time it is asked to: the label and
 * alwaysShow that callers pass are not kept.
 */
object NewbieGuide {

    @JvmStatic
    fun with(activity: Activity?) = Builder(activity)

    class Builder(val activity: Activity?) {
        var onGuideChangedListener: OnGuideChangedListener? = null
            private set
        val guidePages = ArrayList<GuidePage>()

        fun setLabel(label: String) = this

        fun alwaysShow(alwaysShow: Boolean) = this

        fun setOnGuideChangedListener(listener: OnGuideChangedListener) = apply { onGuideChangedListener = listener }

        fun addGuidePage(page: GuidePage) = apply { guidePages.add(page) }

        fun build() = Controller(this)
    }
}
