/*
 * Builds an alert dialog sized from SCREEN_WIDTH() that shows a title, a message, and either a
 * cancel/confirm pair or a single confirm button. Callers fill it through title, content and
 * either setCallback or singleConfirmCallback. Each of those two calls hides the other's buttons,
 * so the one called last decides which buttons show. Every button tap goes through onClick to the
 * stored callback for that view id, and the dialog is then dismissed.
 */
package com.valdaren.module_ui.widget.common_dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.valdaren.module_ui.R
import com.valdaren.module_ui.utils.extensions.SCREEN_WIDTH
import kotlin.math.roundToInt

class CommonAlertDialog(context: Context) : Dialog(context, R.style.common_dialog),
    View.OnClickListener {

    init {
        setContentView(R.layout.common_alert_dialog_layout)
        // The width is SCREEN_WIDTH() times 0.7, rounded, so a value of 1080 gives 756 px; the
        // height wraps the content.
        window?.setLayout((SCREEN_WIDTH() * 0.7f).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
        // initView must come after setContentView, because its findViewById lookups search the
        // layout set here.
        initView()
    }

    private fun initView() {
        mTitleText = findViewById(R.id.common_dialog_title_tv)
        mContentText = findViewById(R.id.common_dialog_tv_content)
        mConfirmText = findViewById(R.id.common_dialog_tv_ok)
        mCancelText = findViewById(R.id.common_dialog_tv_cancel)
        mSingleConfirmText = findViewById(R.id.common_dialog_single_confirm)
        mTwoBtnGroup = findViewById(R.id.common_dialog_group)
        // Only the three buttons get the listener, so taps on the title or message never reach
        // onClick.
        mCancelText.setOnClickListener(this)
        mSingleConfirmText.setOnClickListener(this)
        mConfirmText.setOnClickListener(this)
    }

    /**
     * 控制标题
     */
    fun title(title: String) {
        // GONE rather than INVISIBLE, so an empty title takes up no space in the layout.
        if (title.isEmpty()) {
            mTitleText.visibility = View.GONE
        } else {
            mTitleText.visibility = View.VISIBLE
        }
        mTitleText.text = title
    }

    /**
     * 控制内容区
     */
    fun content(content: String) {
        mContentText.text = content
    }

    /**
     * 控制点击外部是否关闭
     */
    fun canceledOnTouchOutside(cancelable: Boolean) {
        setCanceledOnTouchOutside(cancelable)
    }

    /**
     * 控制取消/确定两个按钮的文字及回调
     */
    fun setCallback(
        cancelText: String = "取消",
        confirmText: String = "确定",
        cancelCallback: (() -> Unit)? = null,
        confirmCallback: (() -> Unit)? = null
    ) {
        mTwoBtnGroup.visibility = View.VISIBLE
        mSingleConfirmText.visibility = View.GONE
        mCancelText.text = cancelText
        // A null callback leaves that button able only to dismiss the dialog.
        this.mCancelCallback = cancelCallback
        mConfirmText.text = confirmText
        this.mConfirmCallback = confirmCallback
    }

    /**
     * 控制单个确定按钮回调
     */
    fun singleConfirmCallback(confirmText: String = "确定", callback: () -> Unit) {
        mSingleConfirmText.text = confirmText
        // This undoes the visibility set in setCallback, switching to the single-button layout.
        mTwoBtnGroup.visibility = View.GONE
        mSingleConfirmText.visibility = View.VISIBLE
        mSingleConfirmCallback = callback
    }

    /**
     * dialog对外回调处理
     */
    fun show(func: (dialog: CommonAlertDialog) -> Unit): CommonAlertDialog {
        // func runs after the dialog is on screen, so changes it makes to the views apply to the
        // shown dialog; returning this allows chaining.
        show()
        func(this)
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_dialog_tv_ok -> {
                mConfirmCallback?.invoke()
            }
            R.id.common_dialog_tv_cancel -> {
                mCancelCallback?.invoke()
            }
            R.id.common_dialog_single_confirm -> {
                mSingleConfirmCallback?.invoke()
            }
            else -> {
            }
        }
        // Dismiss runs after the callback for every click, including ids that match no branch.
        dismiss()
    }

    private lateinit var mTitleText: TextView
    private lateinit var mContentText: TextView
    private lateinit var mConfirmText: TextView
    private lateinit var mCancelText: TextView
    private lateinit var mSingleConfirmText: TextView
    private var mConfirmCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null
    private var mSingleConfirmCallback: (() -> Unit)? = null
    private lateinit var mTwoBtnGroup: Group
}
