/*
 * Supplies the Animator that shows or hides a given view.
 */
package com.valdaren.module_ui.widget.stateview

import android.animation.Animator
import android.view.View

/**
 * 动画对象
 */
interface AnimatorProvider {
    fun showAnimation(view: View): Animator
    fun hideAnimation(view: View): Animator
}
