package com.valdaren.pointspay.ui.views

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.widget.TextView
import com.valdaren.pointspay.R

/**
 * @Description 切换城市弹窗提示
 */
class CitySwitchNoticeDialog(
  context: Context,
  private val onAgree: (() -> Unit),
  private val onAnyKeyDown: (() -> Unit),
  private val onCancel: (() -> Unit)) : Dialog(context, R.style.common_dialog) {

  //RN的mContext
  private var mContext: Context = context

  init {
    setContentView(R.layout.layout_city_switch_dialog)
    initView()
  }

  private fun initView() {
    // An outside touch cancels the dialog, which runs onCancel through the cancel listener.
    setCanceledOnTouchOutside(true)
    setOnCancelListener { onCancel.invoke() }
    val tvAgree = findViewById<TextView>(R.id.agreement_dialog_tv_agree)
    tvAgree.setOnClickListener {
      // dismiss() does not fire the cancel listener, so onCancel does not run on agree.
      dismiss()
      onAgree.invoke()
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    onAnyKeyDown.invoke()
    return false
  }

}
