/*
 * Shows a popup with a save view and a cancel view. Tapping either one runs that view's optional
 * callback and then closes the popup. Callers set the callbacks with the chainable onConfirm and
 * onCancel, or inside the block passed to show. show runs that block on this popup before it
 * displays the popup, so the callbacks are in place before any click can arrive.
 */
package com.valdaren.module_ui.widget.fresco_helper.photoview

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.valdaren.module_ui.R
import com.valdaren.module_ui.widget.popup.basepopup.BasePopupWindow

/**
 * 保存图片的选择框
 */
class SaveImagePopup(ctx: Context) : BasePopupWindow(ctx), View.OnClickListener {



    private var mSaveTv: TextView = contentView.findViewById(R.id.save_image_tv)

    private var mCancelTv: TextView = contentView.findViewById(R.id.cancel_save_image_tv)

    /**
     * Both callbacks stay null until set. A click with no callback set still dismisses the popup.
     */
    private var mSaveImageCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null

    init {
        mSaveTv.setOnClickListener(this)
        mCancelTv.setOnClickListener(this)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.save_image_layout)
    }

    override fun onCreateShowAnimation(): Animation {
        // Runs from 1f to 0f on show. The dismiss animation below uses the same 360 argument with
        // the values reversed.
        return getTranslateVerticalAnimation(1f, 0f, 360)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 360)
    }

    /**
     * The callback runs before dismiss, so it still sees the popup as shown.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.save_image_tv -> {
                mSaveImageCallback?.invoke()
                dismiss()
            }
            R.id.cancel_save_image_tv -> {
                mCancelCallback?.invoke()
                dismiss()
            }
        }
    }

    fun show(func: (SaveImagePopup) -> Unit):SaveImagePopup{
        func(this)
        showPopupWindow()
        return this
    }

    fun onCancel(callback: () -> Unit): SaveImagePopup {
        mCancelCallback = callback
        return this
    }

    fun onConfirm(callback: () -> Unit): SaveImagePopup {
        mSaveImageCallback = callback
        return this
    }

}
