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
  private val listen: (() -> Unit),
  private val listen2: (() -> Unit),
  private val listen3: (() -> Unit)) : Dialog(context, R.style.common_dialog) {

  //RN的mContext
  private var mContext: Context = context

  init {
    setContentView(R.layout.layout_city_switch_dialog)
    initView()
  }

  private fun initView() {
    // An outside touch cancels the dialog, which runs listen3 through the cancel listener.
    setCanceledOnTouchOutside(true)
    setOnCancelListener { listen3.invoke() }
    val tvAgree = findViewById<TextView>(R.id.agreement_dialog_tv_agree)
    tvAgree.setOnClickListener {
      // dismiss() does not fire the cancel listener, so listen3 does not run on agree.
      dismiss()
      listen.invoke()
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    listen2.invoke()
    return false
  }

}
