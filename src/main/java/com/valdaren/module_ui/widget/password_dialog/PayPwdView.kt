/*
 * Six-box password entry fed by a bound PwdInputMethodView. Each key from the keypad edits the
 * StringBuilder input and redraws the view. On the sixth digit, the input goes to the callback and
 * is emptied. The view is as tall as one box is wide, and filled boxes show a dot.
 */
package com.valdaren.module_ui.widget.password_dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Six password boxes. Digits typed on the bound keypad fill them as dots, delete clears the last;
 * the sixth digit hands the whole input to the InputCallBack and clears the boxes.
 */
class PayPwdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val input = StringBuilder()
    private var inputCallBack: InputCallBack? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.parseColor("#CCCCCC")
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#333333") }

    fun setInputMethodView(inputMethodView: PwdInputMethodView) {
        inputMethodView.setInputReceiver { key ->
            if (key == PwdInputMethodView.DELETE) {
                // A delete with no digits typed does nothing.
                if (input.isNotEmpty()) input.setLength(input.length - 1)
            } else if (input.length < LENGTH) {
                input.append(key)
                // After "12345", typing 6 sends "123456" to the callback and empties the input, so
                // the redraw shows six empty boxes.
                if (input.length == LENGTH) {
                    inputCallBack?.onFinish(input.toString())
                    input.setLength(0)
                }
            }
            invalidate()
        }
    }

    fun setInputCallBack(inputCallBack: InputCallBack) {
        this.inputCallBack = inputCallBack
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is width / 6, so each box is square; a width of 600 px gives 100 x 100 px boxes.
        setMeasuredDimension(width, width / LENGTH)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / LENGTH.toFloat()
        for (i in 0 until LENGTH) {
            canvas.drawRect(i * cell + 1, 1f, (i + 1) * cell - 1, height - 1f, boxPaint)
            // Dot radius is a sixth of the cell, about 16.7 px for a 100 px cell, centred in box
            // i.
            if (i < input.length) canvas.drawCircle(i * cell + cell / 2, height / 2f, cell / 6, dotPaint)
        }
    }

    interface InputCallBack {
        fun onFinish(result: String)
    }

    companion object {
        private const val LENGTH = 6
    }
}
