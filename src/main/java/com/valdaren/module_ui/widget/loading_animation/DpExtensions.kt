package com.valdaren.module_ui.widget.loading_animation

import com.valdaren.module_ui.utils.extensions.dp2px

/** dp to px, as the loading views write sizes (`50.dp`). */
val Int.dp: Int
    get() = dp2px(this)
