/*
 * Shows a full-width dialog pinned to the bottom of the screen, where a PayPwdView takes input
 * from a PwdInputMethodView keyboard. The dialog registers itself as that view's callback, so
 * finished input comes back through onFinish. onFinish dismisses the dialog and forwards the
 * string to the listener given to setPaySuccessCallBack. The close icon dismisses the dialog and
 * calls no listener.
 */
package com.valdaren.module_ui.widget.password_dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.valdaren.module_ui.R

class PasswordDialog : Dialog, PayPwdView.InputCallBack {
    constructor(context: Context) : super(context, R.style.bottom_dialog) {
        init()
    }

    private var inputCallBack: InputCallBack? = null

    /**
     * Runs from the constructor, so the layout and window settings are in place before any show().
     */
    fun init() {
        setContentView(R.layout.layout_password_dialog)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setBackgroundDrawableResource(R.color.transparent_99)
        initView()
    }

    private fun initView() {
        val ppv: PayPwdView = findViewById(R.id.password_ppv)
        val kbd: PwdInputMethodView = findViewById(R.id.password_pimv)
        ppv.setInputMethodView(kbd)
        ppv.setInputCallBack(this)
        findViewById<ImageView>(R.id.password_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               VdsAgent.onClick(this, v)
               dismiss()
            }
        })
    }

    /**
     * Dismisses first and then forwards the result; if no listener was set, the entered result is
     * dropped.
     */
    override fun onFinish(result: String) {

        dismiss()
        inputCallBack?.onInputFinish(result)

    }

    fun setPaySuccessCallBack(inputCallBack: InputCallBack) {
        this.inputCallBack = inputCallBack
    }

    interface InputCallBack {
        fun onInputFinish(result: String?)
    }


}
