/*
 * Drives BigImageManager through a UIManagerModule the way JS does: it creates view tag 7 with a
 * source, swaps the source, and then clears it. The test reads the events sent back to JS from the
 * context's jsCalls. The view has to be measured, laid out and drawn repeatedly before the picture
 * finishes loading, and each source change starts with loadStartEvent before ending in
 * loadEndEvent or loadErrorEvent.
 */
package com.valdaren.pointspay.react.module.bigimage

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.UIManagerModule
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.js
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppHarness

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class BigImageManagerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppHarness.start()
    }

    @After
    fun tearDown() = AppHarness.stop()

    @Test
    fun eachSourceSendsLoadStartThenProgressAndEndOrAnError() {
        val context = ReactApplicationContext(app)
        // The UIManager holds BigImageManager, so createView can build a view by the name
        // "BigImageView".
        val uiManager = UIManagerModule(context, listOf(BigImageManager()))
        context.initializeWithModules(listOf(uiManager))
        // The file URL comes from the backend base URL with "/gateway" replaced by "/files/".
        val files = AppHarness.backend.baseUrl().replace("/gateway", "/files/")
        // Keeps only the calls that deliver view events, mapped to their event names.
        val events = { context.jsCalls.filter { it.method == "receiveEvent" }.map { it.name } }

        uiManager.createView(7, "BigImageView", 1, js("source" to mapOf("uri" to files + "poster.png")))
        val view = uiManager.resolveView(7)
        // The view gets an exact 480×240 size so it has something to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 240)
        val canvas = Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888))
        AppHarness.waitUntil { view.draw(canvas); "loadEndEvent" in events() }   // the view is drawn until its picture is ready
        assertEquals("loadStartEvent", events().first())
        val progress = context.jsCalls.last { it.name == "progressEvent" }
        // The last progress event reports 100.
        assertEquals(100.0, (progress.data as com.facebook.react.bridge.ReadableMap).getDouble("progress"), 0.0)
        // Every event is addressed to view tag 7.
        assertTrue(context.jsCalls.all { it.args[0] == 7 })

        // Clears earlier calls so the checks below see only this source's events.
        context.jsCalls.clear()
        uiManager.updateView(7, "BigImageView", js("source" to mapOf("uri" to files + "missing.jpg")))
        AppHarness.waitUntil { "loadErrorEvent" in events() }
        assertEquals("loadStartEvent", events().first())
        // A missing file ends in loadErrorEvent alone, with no loadEndEvent.
        assertTrue("loadEndEvent" !in events())

        context.jsCalls.clear()
        uiManager.updateView(7, "BigImageView", js("source" to null))   // JS clears the picture
        // A null source still sends loadStartEvent at once, with no wait.
        assertEquals("loadStartEvent", events().first())
    }
}
