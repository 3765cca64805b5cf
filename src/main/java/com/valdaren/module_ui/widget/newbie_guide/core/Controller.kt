/*
 * Runs a guide's pages in order over the activity's decor view. show() posts page 0 so it is added
 * after layout. Each page's dismiss callback takes that page off and adds the next one, and the
 * tap on the last page calls remove(). The showing flag blocks a second show and stops pending
 * pages once remove() has run. onShowed fires at page 0, and onRemoved fires only from remove().
 */
package com.valdaren.module_ui.widget.newbie_guide.core

import android.view.ViewGroup
import com.valdaren.module_ui.widget.newbie_guide.NewbieGuide

/**
 * Shows a guide's pages one after another over the activity's decor view.
 */
class Controller(private val builder: NewbieGuide.Builder) {

    private var current: GuideLayout? = null
    private var showing = false

    fun show() {
        val activity = builder.activity ?: return
        if (showing || builder.guidePages.isEmpty()) return
        showing = true
        val decor = activity.window.decorView as ViewGroup
        // after layout, so the highlighted views have their places
        decor.post { showPage(decor, 0) }
    }

    private fun showPage(decor: ViewGroup, index: Int) {
        // A page posted before remove() ran is dropped here instead of appearing over a closed
        // guide.
        if (!showing) return
        val layout = GuideLayout(decor.context, builder.guidePages[index]) {
            decor.removeView(current)
            current = null
            // With three pages, taps move the guide from page 0 to 1, then to 2, and the tap on 2
            // ends the guide.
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
}
