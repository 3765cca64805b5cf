/*
 * Builds a loading indicator in code. A square ProgressBar sized 50.dp is stacked above a text
 * label, and the pair is centred in the parent. The bar shows LoadingDrawableWrapper as its
 * indeterminate drawable. The label starts with a default text, holds at most two lines and
 * ellipsizes at the end. updateTitle replaces the label text, falling back to the same default for
 * null or empty input. Both views get fixed ids because the constraints refer to each other by id.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdaren.module_ui.R

class LoadingAnimatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    private var mLoadingText: TextView

    init {
        val mProgressBar = ProgressBar(context).apply {
            indeterminateDrawable = LoadingDrawableWrapper()
            isIndeterminate = true
            // The text's constraints point at this id, so the bar must carry it for the chain to
            // resolve.
            id = R.id.loading_animation_progress
        }
        mLoadingText = TextView(context).apply {
            textSize = 14f
            setTextColor(Color.parseColor("#1F1F1F"))
            id = R.id.loading_animation_text
            text = "加载中..."
            gravity = Gravity.CENTER
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        // Bar and text form a packed vertical chain, with each pointing at the
        // other and the parent at both ends, so the pair is centred as one block.
        val mProgressLayoutParams = ConstraintLayout.LayoutParams(50.dp, 50.dp).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.loading_animation_text
            // ConstraintLayout reads the chain style from the head of the chain, which is the bar
            // as the topmost view.
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        }
        val mLoadingTextLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {

            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.loading_animation_progress
        }
        addView(mLoadingText, mLoadingTextLayoutParams)
        addView(mProgressBar, mProgressLayoutParams)
        requestLayout()
    }

    fun updateTitle(title: String?) {

        // Null and "" both fall back to the default text. A string made only of spaces is shown as
        // it is.
        mLoadingText.text = if (title.isNullOrEmpty()) "加载中..." else title
    }
}
