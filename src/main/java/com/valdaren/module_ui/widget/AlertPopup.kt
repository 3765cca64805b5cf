/*
 * Shows a full-screen popup with a text body and two buttons, built from the layout that
 * onCreateContentView inflates. The init block looks up the three text views from contentView and
 * makes this popup the click listener for both buttons. A caller sets the body text, button labels
 * and callbacks inside the lambda passed to show, and show then displays the popup. A tap on
 * either button runs that button's callback and then closes the popup.
 */
package com.valdaren.module_ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.valdaren.module_ui.R
import com.valdaren.module_ui.utils.LogUtil
import com.valdaren.module_ui.widget.popup.basepopup.BasePopupWindow

class AlertPopup(ctx: Context) : BasePopupWindow(ctx), View.OnClickListener {

    private var mConfirmCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null
    private lateinit var mConfirmTv: TextView
    private lateinit var mCancelTv: TextView
    private lateinit var mContent: TextView

    init {
        mConfirmTv = contentView.findViewById(R.id.popup_alert_tv_ok)
        mCancelTv = contentView.findViewById(R.id.popup_alert_tv_cancel)
        mContent = contentView.findViewById(R.id.popup_alert_tv_content)

        setPopupWindowFullScreen(true)
        mConfirmTv.setOnClickListener(this)
        mCancelTv.setOnClickListener(this)

        LogUtil.e("test_share", "window has init")

    }

    /**
     * Cancel runs mCancelCallback and OK runs mConfirmCallback, and either one is skipped when it
     * is null. dismiss() follows in both cases, so the popup closes even when no callback was set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.popup_alert_tv_cancel -> {
                mCancelCallback?.invoke()
            }

            R.id.popup_alert_tv_ok -> {
                mConfirmCallback?.invoke()
            }
        }
        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.buy_allert_popup_layout)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * func runs with this popup as its receiver before showPopupWindow, so content, onCancel and
     * onConfirm fill in the views before the popup appears. It returns this so calls can be
     * chained.
     */
    fun show(func: AlertPopup.() -> Unit): AlertPopup {
        func()
        showPopupWindow()
        return this
    }

    fun content(content: String) {
        mContent.text = content
    }

    /**
     * Each call replaces the earlier cancel callback, so only the latest one runs.
     */
    fun onCancel(cancelText: String = "取消", func: () -> Unit) {
        mCancelTv.text = cancelText
        mCancelCallback = func
    }

    fun onConfirm(confirmText: String = "确定", func: () -> Unit) {
        mConfirmTv.text = confirmText
        mConfirmCallback = func
    }

    fun dismissOnTouchOutside(dismiss: Boolean): AlertPopup {
        setOutSideDismiss(dismiss)
        return this
    }
}
