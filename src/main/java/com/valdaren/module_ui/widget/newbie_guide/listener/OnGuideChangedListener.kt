package com.valdaren.module_ui.widget.newbie_guide.listener

import com.valdaren.module_ui.widget.newbie_guide.core.Controller

interface OnGuideChangedListener {
    /** The guide's first page is on screen. */
    fun onShowed(controller: Controller)

    /** The guide's last page was dismissed (or the guide removed). */
    fun onRemoved(controller: Controller)
}
