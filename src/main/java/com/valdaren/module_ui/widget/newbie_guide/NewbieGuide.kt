package com.valdaren.module_ui.widget.newbie_guide

import android.app.Activity
import com.valdaren.module_ui.widget.newbie_guide.core.Controller
import com.valdaren.module_ui.widget.newbie_guide.listener.OnGuideChangedListener
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage

/**
 * A guide over an activity: pages that dim the screen around highlighted views and show a hint
 * layout; a tap moves to the next page. A guide shows once per label unless [Builder.alwaysShow].
 */
object NewbieGuide {

    @JvmStatic
    fun with(activity: Activity?) = Builder(activity)

    class Builder(val activity: Activity?) {
        var label = ""
            private set
        var alwaysShow = false
            private set
        var onGuideChangedListener: OnGuideChangedListener? = null
            private set
        val guidePages = ArrayList<GuidePage>()

        fun setLabel(label: String) = apply { this.label = label }

        fun alwaysShow(alwaysShow: Boolean) = apply { this.alwaysShow = alwaysShow }

        fun setOnGuideChangedListener(listener: OnGuideChangedListener) = apply { onGuideChangedListener = listener }

        fun addGuidePage(page: GuidePage) = apply { guidePages.add(page) }

        fun build() = Controller(this)
    }
}
