/*
 * Helpers for views: one-shot layout and pre-draw hooks that unregister themselves after the first
 * callback, a keyboard visibility detector on the activity's decor view, centred custom-layout
 * toasts through ToastUtils, and GradientDrawable builders for rounded solid fills or multi-colour
 * backgrounds. The keyboard listener carries its last visible state across layout passes and
 * reports only changes. The caller gets that listener back so it can remove it.
 */
package com.valdaren.module_core.common.extensions

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valdaren.module_core.R
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT
import com.valdaren.module_ui.utils.extensions.dp2px

/**
 * Runs func at the next pre-draw only; its Boolean goes back to the draw pass, so false cancels
 * drawing for that frame.
 */
inline fun View.waitingPreDraw(crossinline func: View.() -> Boolean) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            return func(this@waitingPreDraw)
        }
    })
}

fun View.onGlobalLayout(func: View.() -> Unit) {
    val observer = viewTreeObserver
    val view = this
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            func(view)
            // Removed after func runs, so the callback fires only on the first layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun Activity.addOnKeyBoardStateChangeListener(onKeyBoardStateChange: (isShow: Boolean, keyBoardHeight: Int, displayHeight: Int) -> Unit): ViewTreeObserver.OnGlobalLayoutListener? {
    val decorView = window.decorView
    var isVisibleForLast = false
    var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val displayHeight = rect.bottom - rect.top
                val height = decorView.height
                // Example: window 2000 px, visible frame 1200, status bar 60 gives keyboardHeight
                // 740.
                val keyboardHeight = height - displayHeight - STATUS_BAR_HEIGHT()
                // the keyboard counts as shown once the visible frame drops below 80% of the window
                val isVisible = (displayHeight / height.toDouble()) < 0.8
                // Fires only on transitions; with 1200/2000 = 0.6 < 0.8, the first pass after the
                // keyboard opens reports it shown once.
                if (isVisible != isVisibleForLast) {
                    onKeyBoardStateChange(isVisible, keyboardHeight, displayHeight)
                }
                isVisibleForLast = isVisible
                listener = this
            }
        }
    decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    // The returned listener stays registered until the caller removes it from the decor view's
    // observer.
    return listener
}


/**
 * response picks the icon state through isSelected on toast_iv; a null content leaves the text
 * empty.
 */
fun showResponseToast(response: Boolean, content: String? = null) {
    // Gravity is set on this toast only.
    val toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
    val toastView =
        View.inflate(Utils.getApp(), R.layout.toast_layout, null)
    (toastView.findViewById<ImageView>(R.id.toast_iv)).isSelected = response
    (toastView.findViewById<TextView>(R.id.toast_tv)).text = content
    toast.show(toastView)
}

fun showResponseToastWarning(content: String? = null) {
    val toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
    val toastView =
        View.inflate(Utils.getApp(), R.layout.toast_layout_warning, null)

    (toastView.findViewById<TextView>(R.id.toast_tv)).text = content
    toast.show(toastView)
}

// 返回 一个 圆角 渐变
fun gradient(
    leftTop: Boolean = true,
    rightTop: Boolean = true,
    leftBottom: Boolean = true,
    rightBottom: Boolean = true,
    radius: Float,
    color: Int
): GradientDrawable {
    var d = GradientDrawable()
    d.setColor(color)
    var radiusLT = if (leftTop) radius else 0f
    var radiusRT = if (rightTop) radius else 0f
    var radiusRB = if (rightBottom) radius else 0f
    var radiusLB = if (leftBottom) radius else 0f
    // cornerRadii takes x/y pairs clockwise from top-left, so each radius appears twice; corners
    // passed false stay square.
    d.cornerRadii =
        floatArrayOf(radiusLT, radiusLT, radiusRT, radiusRT, radiusRB, radiusRB, radiusLB, radiusLB)
    return d
}

fun View.gradient(
    colors: IntArray,
    gradientType: Int = GradientDrawable.LINEAR_GRADIENT,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
): GradientDrawable {
    val d = GradientDrawable()
    d.colors = colors
    d.gradientType = gradientType
    d.orientation = orientation
    // Also installs the drawable as this view's background before returning it, so callers can
    // adjust it afterwards.
    background = d
    return d
}
