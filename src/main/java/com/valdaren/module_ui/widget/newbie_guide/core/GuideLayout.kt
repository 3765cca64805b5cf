package com.valdaren.module_ui.widget.newbie_guide.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage
import com.valdaren.module_ui.widget.newbie_guide.model.HighLight

/**
 * The overlay of one guide page: a dim layer with holes at the highlights, the page's layout and
 * each highlight's relative hint. It takes every touch, so the screen below is not reachable;
 * [onDismiss] runs on a tap anywhere.
 */
@SuppressLint("ViewConstructor")
internal class GuideLayout(context: Context, private val page: GuidePage, private val onDismiss: () -> Unit) :
    FrameLayout(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xb2000000.toInt() }

    init {
        setWillNotDraw(false)
        isClickable = true
        if (page.isEverywhereCancelable) setOnClickListener { onDismiss() }
        if (page.layoutRes != 0) addView(LayoutInflater.from(context).inflate(page.layoutRes, this, false))
    }

    private var guidesAdded = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // the hints go beside the highlights, whose places are known once this layout is laid out
        if (guidesAdded) return
        guidesAdded = true
        post {
            page.highLights.forEach { highLight ->
                val guide = highLight.relativeGuide ?: return@forEach
                val view = LayoutInflater.from(context).inflate(guide.layoutRes, this, false)
                addView(view, guide.layoutParams(highLight.rectIn(this)))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path().apply { fillType = Path.FillType.EVEN_ODD }
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        page.highLights.forEach {
            val rect = it.rectIn(this)
            when (it.shape) {
                HighLight.Shape.RECTANGLE -> path.addRect(rect, Path.Direction.CW)
                HighLight.Shape.ROUND_RECTANGLE -> path.addRoundRect(rect, it.round.toFloat(), it.round.toFloat(), Path.Direction.CW)
            }
        }
        canvas.drawPath(path, paint)
    }
}
