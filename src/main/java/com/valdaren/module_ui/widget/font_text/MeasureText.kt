/*
 * Sets a TextView's text and makes the view a square whose side is the larger of the text's
 * measured width and dp2px(dp).
 */
package com.valdaren.module_ui.widget.font_text

import android.widget.TextView
import com.valdaren.module_ui.utils.extensions.dp2px

//计算并设置宽度高度为正方形
fun TextView.setTextAndWH(text: String,dp:Int) {
    setText(text)
    val size = if (this.paint.measureText(text) <= dp2px(dp)) {
        dp2px(dp)
    } else {
        this.paint.measureText(text).toInt()
    }
    this.width = size
    this.height = size
}
