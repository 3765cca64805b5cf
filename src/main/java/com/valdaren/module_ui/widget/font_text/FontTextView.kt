/*
 * A TextView whose constructors each replace its typeface with the font from the app asset
 * "fonts/iconfont.ttf", so its text draws in that font. Each instance loads the file again through
 * Typeface.createFromAsset.
 */
package com.valdaren.module_ui.widget.font_text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * 使用 iconfont 字体的 TextView
 */
class FontTextView : TextView {
    constructor(context: Context?) : super(context) {
        // this.context, set by super, is used instead of the nullable parameter.
        typeface = Typeface.createFromAsset(this.context.assets, "fonts/iconfont.ttf")
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        typeface = Typeface.createFromAsset(this.context.assets, "fonts/iconfont.ttf")
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        typeface = Typeface.createFromAsset(this.context.assets, "fonts/iconfont.ttf")
    }

}
