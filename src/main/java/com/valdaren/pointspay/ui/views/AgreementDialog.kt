/*
 * Dialog showing agreement text with two tappable policy titles and cancel and agree buttons, all
 * wired from the constructor. Each button dismisses the dialog and then calls its callback. Each
 * title span opens WebViewScreen through RNUtil with a URL built from NetworkConfig's web base
 * URL.
 */
package com.valdaren.pointspay.ui.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.valdaren.module_core.common.extensions.findColor
import com.valdaren.module_ui.utils.RNUtil
import com.valdaren.network.NetworkConfig
import com.valdaren.pointspay.R
import ydk.core.YdkConfigManager

/**
 * @Description 用户协议弹窗
 */
class AgreementDialog(
  context: Context,
  private val onAgree: (() -> Unit),
  private val onAnyKeyDown: (() -> Unit),
  private val onCancel: (() -> Unit)
) : Dialog(context, R.style.common_dialog) {

  //RN的mContext
  private var mContext: Context = context

  /**
   * The layout must be set before initView, whose findViewById calls need the inflated views.
   */
  init {
    setContentView(R.layout.layout_agreement_dialog)
    initView()
  }

  private fun initView() {
    // Outside taps leave the dialog open.
    setCanceledOnTouchOutside(false)
    val tvContent = findViewById<TextView>(R.id.agreement_dialog_tv_content)
    val tvCancel = findViewById<TextView>(R.id.agreement_dialog_tv_cancel)
    val tvAgree = findViewById<TextView>(R.id.agreement_dialog_tv_agree)
    // Cancel dismisses first, then runs onCancel; agree does the same with onAgree.
    tvCancel.setOnClickListener {
      dismiss()
      onCancel.invoke()
    }
    tvAgree.setOnClickListener {
      dismiss()
      onAgree.invoke()
    }
    val networkConfig = YdkConfigManager.getConfig(NetworkConfig::class.java)
    // The plus chain binds to the second literal before the + joins the two, which still yields
    // the same single string.
    val content = "欢迎使用“积分兑付宝”，我们将通过《用户协议》和《隐私协议》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n" +
        "为了向您提供更好的服务，我们需要收集您的设备信息、位置信息等个人信息；您可以访问、更正、删除和管理您的个人信息权利。"
        .plus(" \n\n阅读完整版 ")
        .plus("《积分兑付宝用户服务协议》")
        .plus(" 和 ")
        .plus("《积分兑付宝隐私政策》")
    val spannableString = SpannableString(content)
    val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
      // Sets only the color and skips super, so the link gets no underline from ClickableSpan's
      // default drawing.
      override fun updateDrawState(ds: TextPaint) {
        ds.color = context.resources.getColor(R.color.colorPrimary) // 设置文字颜色
      }

      override fun onClick(widget: View) {
        val bundle = Bundle()
        val source = Bundle()
        // The page path is appended to NetworkConfig's base URL and nested under source for the RN
        // web page.
        source.putString("uri", "${networkConfig.getWebBaseUrl()}/serviceAgreement")
        bundle.putBundle("source", source)
        bundle.putString("headerTitle", "用户协议")
        RNUtil.openRNPage(mContext, "WebViewScreen", bundle)
      }
    }

    // indexOf finds the full title appended at the end, not the shorter bracketed name in the
    // first sentence; the title must stay in content verbatim, since -1 would make setSpan throw.
    spannableString.setSpan(
        userAgreementSpan,
        (content.indexOf("《积分兑付宝用户服务协议》")),
        (content.indexOf("《积分兑付宝用户服务协议》") + "《积分兑付宝用户服务协议》".length),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannableString.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        val bundle = Bundle()
        val source = Bundle()
        source.putString("uri", "${networkConfig.getWebBaseUrl()}/privacyAgreement")
        bundle.putBundle("source", source)
        bundle.putString("headerTitle", "隐私政策")
        RNUtil.openRNPage(mContext, "WebViewScreen", bundle)
      }
      override fun updateDrawState(ds: TextPaint) {
        ds.color = context.resources.getColor(R.color.colorPrimary) // 设置文字颜色
      }
    }, (content.indexOf("《积分兑付宝隐私政策》")), (content.indexOf("《积分兑付宝隐私政策》")+"《积分兑付宝隐私政策》".length), Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
    tvContent.movementMethod = LinkMovementMethod.getInstance()
    // Sets the tap highlight behind a pressed link to the white color resource.
    tvContent.highlightColor = findColor(mContext, R.color.color_white)
    tvContent.text = spannableString
  }

  /**
   * Runs onAnyKeyDown on every key-down of any key. super is not called, so the dialog's own
   * back-key handling is skipped.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    onAnyKeyDown.invoke()
    return false
  }

}
