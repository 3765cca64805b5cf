package com.valdaren.module_ui

import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdaren.module_ui.widget.ScanView
import com.valdaren.module_ui.widget.fresco_helper.Phoenix
import com.valdaren.module_ui.widget.loading_animation.stop
import com.valdaren.module_ui.widget.stateview.changeChildrenConstraints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppHarness
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleUiWidgetsTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // windows count as shown, so Fresco's drawee (visibility-aware) fetches its image
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    @Test
    fun scanViewShowsALocalImageAnimatesItsLineAndCallsBackOnCancel() {
        Phoenix.init(activity.application)
        val file = File(activity.cacheDir, "scan.png")
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val scan = ScanView(activity)
        activity.setContentView(scan)
        var cancelled = false
        scan.setOnCancelListener { cancelled = true }
        val cancel = scan.findViewById<View>(R.id.cancel_scan_iv)
        assertEquals(View.VISIBLE, cancel.visibility)

        scan.loadImage(file.path)
        AppHarness.waitUntil { scan.getAnimator() != null }
        val animator = scan.getAnimator()!!
        val line = scan.findViewById<View>(R.id.scanner_iv)
        assertSame(line, animator.target)
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator as ValueAnimator).actualRepeatCount)
        // the main looper ran the animator's frames while waiting: the line went down the image
        assertEquals(405f * activity.resources.displayMetrics.density, line.translationY, 0.5f)

        cancel.performClick()
        assertTrue(cancelled)
    }

    @Test
    fun stopEndsARunningAnimator() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = 1000; repeatCount = ValueAnimator.INFINITE }
        animator.start()
        assertTrue(animator.isRunning)
        animator.stop()
        assertFalse(animator.isRunning)
    }

    @Test
    fun injectedStateViewTakesOverTheStartAndEndAnchorsOfItsSiblings() {
        val parent = ConstraintLayout(activity)
        val content = View(activity).apply { id = View.generateViewId() }
        val sibling = View(activity)
        parent.addView(content)
        parent.addView(sibling, ConstraintLayout.LayoutParams(0, 0).apply {
            startToEnd = content.id
            endToEnd = content.id
        })
        changeChildrenConstraints(parent, FrameLayout(activity), content.id)
        val params = sibling.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(listOf(R.id.root_id, R.id.root_id), listOf(params.startToEnd, params.endToEnd))
    }
}
