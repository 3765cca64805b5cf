package com.valdaren.module_ui.widget.newbie_guide.core

import android.content.Context
import android.view.ViewGroup
import com.valdaren.module_ui.widget.newbie_guide.NewbieGuide

/**
 * Shows a guide's pages one after another over the activity's decor view. A label is remembered
 * once shown (SharedPreferences), and a remembered label is not shown again unless alwaysShow.
 */
class Controller(private val builder: NewbieGuide.Builder) {

    private var current: GuideLayout? = null
    private var showing = false

    fun show() {
        val activity = builder.activity ?: return
        val shown = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (showing || builder.guidePages.isEmpty() || (!builder.alwaysShow && shown.getBoolean(builder.label, false))) return
        shown.edit().putBoolean(builder.label, true).apply()
        showing = true
        val decor = activity.window.decorView as ViewGroup
        // after layout, so the highlighted views have their places
        decor.post { showPage(decor, 0) }
    }

    private fun showPage(decor: ViewGroup, index: Int) {
        if (!showing) return
        val layout = GuideLayout(decor.context, builder.guidePages[index]) {
            decor.removeView(current)
            current = null
            if (index + 1 < builder.guidePages.size) showPage(decor, index + 1) else remove()
        }
        current = layout
        decor.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (index == 0) builder.onGuideChangedListener?.onShowed(this)
    }

    /** Takes the guide off the screen. */
    fun remove() {
        if (!showing) return
        showing = false
        current?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
        builder.onGuideChangedListener?.onRemoved(this)
    }

    private companion object {
        const val SP_NAME = "newbie_guide"
    }
}
