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
                       private val listen: (() -> Unit),
                       private val listen2: (() -> Unit),
                       private val listen3: (() -> Unit)) : Dialog(context, R.style.common_dialog) {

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
      listen3.invoke()
    }
    // Agree dismisses before running listen; the cancel button only runs listen3.
    tvAgree.setOnClickListener {
      dismiss()
      listen.invoke()
    }

  }

  /**
   * Runs listen2 for any key. super is skipped, bypassing the dialog's default back handling.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    listen2.invoke()
    return false
  }

}
