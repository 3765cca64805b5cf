/*
 * Shows an image loaded from a URL and, once the final image is set, sweeps a scanner image down
 * over it in an endless loop. On every layout pass, a center layer is clipped to the image's
 * current bounds. The sweep is cancelled when the view is detached and started again when it is
 * attached. The cancel icon forwards its clicks to whatever listener setOnCancelListener last
 * stored. The scanner's picture is chosen in init by API level.
 */
package com.valdaren.module_ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.valdaren.module_ui.R
import com.valdaren.module_ui.utils.debugLogI
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

class ScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mDrawee: SimpleDraweeView
    private lateinit var mScanner: ImageView
    private lateinit var mLayerView: ConstraintLayout
    private lateinit var mScanHint: TextView
    private lateinit var mCancelScan: ImageView

    private var mAnimator: ObjectAnimator? = null
    private var mCancelEvent: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.scan_view_layout, this)
        mDrawee = findViewById(R.id.scan_drawee)
        mScanner = findViewById(R.id.scanner_iv)
        mLayerView = findViewById(R.id.scan_cl_center_layer)
        mScanHint = findViewById(R.id.scan_tv_hint)
        mCancelScan = findViewById(R.id.cancel_scan_iv)

        // Below API 23 the scanner uses a mipmap picture, and from API 23 on it uses a drawable
        // resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mScanner.setImageResource(R.mipmap.ic_scan_pic)
        } else {
            mScanner.setImageResource(R.drawable.scan_drawable)
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        debugLogI("-------------", "onFinishInflate")
    }

    /**
     * This one Rect is reused on every layout pass, so onLayout allocates nothing.
     */
    private val clipRect = Rect()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        debugLogI(
            "-------------",
            "l:${mDrawee.left}  t:${mDrawee.top}  r:${mDrawee.right} b:${mDrawee.bottom}}"
        )
        // Clip the center layer to the bounds of the image
        clipRect.set(mDrawee.left, mDrawee.top, mDrawee.right, mDrawee.bottom)
        mLayerView.clipBounds = clipRect
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mCancelScan.visibility = View.VISIBLE
        mScanHint.visibility = View.VISIBLE
        // The click listener reads mCancelEvent at click time, so a listener set after attaching
        // still takes effect.
        mCancelScan.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                mCancelEvent?.invoke()
            }

        })
        // An image loaded before a detach scans again.
        mAnimator?.start()
        debugLogI("-------------", "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling keeps mAnimator, so the next onAttachedToWindow can start the same sweep
        // again.
        mAnimator?.cancel()
    }


    /**
     * startAnimate is called only from onFinalImageSet, so the sweep begins only after the final
     * image is set. A load that fails starts no animation.
     */
    fun loadImage(url: String) {
        ImageLoader.loadFile(
            mDrawee, url, 420, 420,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    startAnimate()
                    debugLogI("-------------", "onFinalImageSet")
                }
            })
    }

    private fun startAnimate() {
        // Moves the scanner from 0 to 405dp, converted to pixels. Each pass takes 1500 ms at
        // constant speed, then jumps back to the top. The animation of an earlier image stops.
        mAnimator?.cancel()
        mAnimator =
            ObjectAnimator.ofFloat(
                mScanner,
                "translationY",
                0f,
                405f.dp2px()
            ).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                // It repeats until the view is detached or a newer image starts its own.
                repeatCount = ValueAnimator.INFINITE
                // The 240 ms delay comes before the first pass of each start, including restarts
                // on attach, and not between repeats.
                startDelay = 240
            }
        mAnimator?.start()
    }

    /**
     * Returns null until a final image has been set for the first time.
     */
    fun getAnimator(): ObjectAnimator? {
        return mAnimator
    }

    /**
     * Only one listener is kept, and each call replaces the one before it.
     */
    fun setOnCancelListener(listener: () -> Unit) {
        this.mCancelEvent = listener
    }

}
