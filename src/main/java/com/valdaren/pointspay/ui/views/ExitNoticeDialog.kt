package com.valdaren.pointspay.ui.views

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.widget.TextView
import com.valdaren.pointspay.R

/**
 * @Description APP退出提示弹窗
 */
class ExitNoticeDialog(context: Context,
                       private val onAgree: (() -> Unit),
                       private val onAnyKeyDown: (() -> Unit),
                       private val onCancel: (() -> Unit)) : Dialog(context, R.style.common_dialog) {

  //RN的mContext
  private var mContext: Context = context

  init {
    setContentView(R.layout.layout_exit_notice_dialog)
    initView()
  }

  private fun initView() {
    // Outside touches never close this dialog.
    setCanceledOnTouchOutside(false)
    val tvCancel = findViewById<TextView>(R.id.agreement_dialog_tv_cancel)
    val tvAgree = findViewById<TextView>(R.id.agreement_dialog_tv_agree)
    tvCancel.setOnClickListener {
      onCancel.invoke()
    }
    // Agree dismisses before running onAgree; the cancel button only runs onCancel.
    tvAgree.setOnClickListener {
      dismiss()
      onAgree.invoke()
    }

  }

  /**
   * Runs onAnyKeyDown for any key. super is skipped, bypassing the dialog's default back handling.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    onAnyKeyDown.invoke()
    return false
  }

}
