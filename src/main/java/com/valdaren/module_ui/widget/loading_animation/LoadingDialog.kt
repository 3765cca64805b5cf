/*
 * Shows a modal dialog holding one LoadingAnimatedView, drawn as a white 100-by-100 square centred
 * in a wrap-content window with a fully transparent background. The view is built and attached in
 * the constructor. Callers then show the dialog through showDialog and change its title and
 * cancelability, usually inside the callback that showDialog hands the dialog to.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.valdaren.module_ui.R

class LoadingDialog(context: Context)
    : android.app.Dialog(context, R.style.Loading_Dialog){

    var mLoadingAnimatedView :LoadingAnimatedView ;

    init {
        // The title feature has to be dropped before setContentView runs, because the platform
        // rejects window feature requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00FFFFFF")))
        }

        mLoadingAnimatedView = LoadingAnimatedView(context)
        mLoadingAnimatedView.setBackgroundColor(Color.WHITE)
        setContentView(mLoadingAnimatedView)
        (mLoadingAnimatedView.layoutParams as FrameLayout.LayoutParams).let {
            it.gravity = Gravity.CENTER
            it.width = 100.dp
            it.height = 100.dp
            mLoadingAnimatedView.layoutParams = it
        }
    }

    /**
     * The dialog is shown only when it is not already visible, so repeated calls do not show it
     * again. The callback still runs on every call, so settings can be reapplied to a visible
     * dialog, and the same instance is returned.
     */
    fun showDialog(func: ((LoadingDialog)-> Unit)? =null):LoadingDialog{
        if (!isShowing){
            show()
            VdsAgent.showDialog(this)
        }
        func?.invoke(this)
        return this
    }

    fun loadingText(loadingText : String?){
        mLoadingAnimatedView.updateTitle(loadingText)
    }

    fun cancelable(isCancelable: Boolean) {
        setCancelable(isCancelable)
    }

}
