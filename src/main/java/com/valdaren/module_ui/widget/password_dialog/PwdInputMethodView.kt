/*
 * Builds a numeric keypad in code as four rows of three equal keys on a grey background. Each key
 * with a label passes that label, either a digit or DELETE, to the receiver that PayPwdView sets.
 * The slot left of 0 is blank and does nothing.
 */
package com.valdaren.module_ui.widget.password_dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Numeric keypad of the password dialog: 1-9, 0 and a delete key in four rows. Each tap goes to
 * the receiver set by the PayPwdView it is bound to.
 */
class PwdInputMethodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var receiver: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#DDDDDD"))
        // 52 dp in pixels, so at density 3 each key is 156 px tall.
        val keyHeight = (52 * resources.displayMetrics.density).toInt()
        // chunked(3) splits the twelve labels into rows 1-3, 4-6, 7-9 and blank, 0, delete.
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE).chunked(3).forEach { keys ->
            val row = LinearLayout(context)
            keys.forEach { key ->
                val keyView = TextView(context)
                keyView.text = key
                keyView.gravity = Gravity.CENTER
                keyView.textSize = if (key == DELETE) 16f else 22f
                keyView.setTextColor(Color.parseColor("#333333"))
                // The blank slot gets no white background and no listener, so it shows the grey
                // background and ignores taps.
                if (key.isNotEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE)
                    // Taps made before a receiver is set are dropped.
                    keyView.setOnClickListener { receiver?.invoke(key) }
                }
                // Zero width with weight 1 gives each key a third of the row; the 1 px margins let
                // the grey show through as grid lines.
                row.addView(keyView, LayoutParams(0, keyHeight, 1f).apply { setMargins(1, 1, 1, 1) })
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setInputReceiver(receiver: (String) -> Unit) {
        this.receiver = receiver
    }

    companion object {
        const val DELETE = "删除"
    }
}
