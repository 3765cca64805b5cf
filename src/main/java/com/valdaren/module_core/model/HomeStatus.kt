package com.valdaren.module_core.model

import android.os.Bundle

/** Status bar of the tab shown: immersive (transparent) or plain, dark icons or light; [color] is the tab's bar colour. */
data class StatusBarStatus(val isImmersion: Boolean, val isDark: Boolean, val color: Int)

/** The step the newbie guide chain is at. */
data class NewerGuide(val step: Int)

/** [isToPop] asks for the city picker (preselected ids); a value with [result] is the picker's answer (ids, names). */
data class LocationPopStatus(val isToPop: Boolean, val preIds: String?, val preLIds: String?, val result: Bundle?)

/** The switch-to-whole-country prompt: asked for, showing, and its answer (true = switch). */
data class CitySwitchStatus(val isToPop: Boolean, val popShowing: Boolean, val result: Boolean?)
