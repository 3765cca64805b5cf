package com.valdaren.module_ui

import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valdaren.module_ui.widget.ScanView
import com.valdaren.module_ui.widget.fresco_helper.Phoenix
import org.junit.Assert.assertEquals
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
}
