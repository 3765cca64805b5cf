/*
 * A modal loading dialog with an optional line of text, built from the Loading_juhua_dialog style
 * and loading_dialog_layout. Callers use showDialog with a lambda that calls loadingText,
 * cancelable or onDismiss on the instance. Dialog.show runs onCreate the first time, so the text
 * view exists by the time the lambda uses it.
 */
package com.valdaren.module_ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent

class LoadingJuHuaDialog(ctx: Context) :
    Dialog(ctx, R.style.Loading_juhua_dialog) {

    private lateinit var mLoadingText: TextView
    private var onDismiss: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_dialog_layout)

        mLoadingText = findViewById(R.id.loading_tv)

        setCanceledOnTouchOutside(false)
        // The callback is read when the dialog is dismissed, so one set after creation still
        // fires.
        setOnDismissListener {
            onDismiss?.invoke()
        }
    }

    fun showDialog(func: (d: LoadingJuHuaDialog) -> Unit): LoadingJuHuaDialog {
        if (!isShowing) {
            show()
            VdsAgent.showDialog(this)
        }
        // The lambda also runs when the dialog is already showing, so callers can update a visible
        // dialog.
        func(this)
        return this
    }

    fun loadingText(text: String) {
        // An empty string hides the text line instead of showing a blank gap.
        if (text.isEmpty()) {
            mLoadingText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(mLoadingText, View.GONE)
        } else {
            mLoadingText.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(mLoadingText, View.VISIBLE)
            mLoadingText.text = text
        }

    }

    fun cancelable(isCancelable: Boolean) {
        setCancelable(isCancelable)
    }

    fun onDismiss(func: () -> Unit) {
        this.onDismiss = func
    }

}
