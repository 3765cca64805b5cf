/*
 * ConstraintLayout for one intro page whose pageIndex setter swaps the image and label drawables
 * of its ivIntroImg and ivIntroLabel children. It inflates nothing itself, so those children must
 * come from its XML or be added before pageIndex is set.
 */
package com.valdaren.pointspay.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdaren.pointspay.R

/**
 * @Description 特性介绍页
 */
class FeatureIntroPage : ConstraintLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  var pageIndex: Int = -1
    set(value) {
      field = value
      // Only 0, 1 and 2 change the images; the default -1 and any other value are stored but leave
      // the views as they are.
      when (field) {
        0 -> {
          findViewById<ImageView>(R.id.ivIntroImg).setImageResource(R.drawable.intro_page_img1)
          findViewById<ImageView>(R.id.ivIntroLabel).setImageResource(R.drawable.intro_page_label1)
        }
        1 -> {
          findViewById<ImageView>(R.id.ivIntroImg).setImageResource(R.drawable.intro_page_img2)
          findViewById<ImageView>(R.id.ivIntroLabel).setImageResource(R.drawable.intro_page_label2)
        }
        2 -> {
          findViewById<ImageView>(R.id.ivIntroImg).setImageResource(R.drawable.intro_page_img3)
          findViewById<ImageView>(R.id.ivIntroLabel).setImageResource(R.drawable.intro_page_label3)
        }
      }
    }
}
