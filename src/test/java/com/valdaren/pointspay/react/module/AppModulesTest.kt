/*
 * Exercises the app's native modules one at a time on a ReactApplicationContext built directly on
 * ReactTestApp, without starting any JavaScript. Each promise call goes through call, which hands
 * over a PromiseImpl and then drains the main looper, so the resolved value or rejection code can
 * be read right away. AppHarness supplies the backend and the app database. Modules that act on
 * the screen get an activity from resumedActivity.
 */
package com.valdaren.pointspay.react.module

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.tencent.bugly.crashreport.CrashReport
import com.valdaren.module_ui.widget.fresco_helper.photoview.PictureBrowseActivity
import com.valdaren.pointspay.R
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.call
import com.valdaren.pointspay.react.idle
import com.valdaren.pointspay.react.js
import com.valdaren.pointspay.react.resumedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.AppHarness
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class AppModulesTest {

    private lateinit var app: ReactTestApp
    private lateinit var context: ReactApplicationContext

    @Before
    fun setUp() {
        // AppHarness.start returns the application set by @Config, which is why it can be cast to
        // ReactTestApp.
        app = AppHarness.start() as ReactTestApp
        // Each test gets a fresh context, separate from the React host's context.
        context = ReactApplicationContext(app)
    }

    @After
    fun tearDown() = AppHarness.stop()

    @Test
    fun buglyRecordsTheReportBehindTheRnMarker() {
        // Bugly in debug mode logs each report it records (its uploads go to this machine's stand-in and fail)
        CrashReport.setServerUrl(AppHarness.backend.baseUrl())
        CrashReport.initCrashReport(app, "rn-test", true)
        try {
            BuglyModule(context).reportErrorInfo("price is NaN")
            val recorded = { ShadowLog.getLogsForTag("CrashReport").any { "price is NaN" in it.msg } }
            // Bugly records on its own thread, so the test waits up to 20 s for the log line.
            AppHarness.waitUntil(20_000) { recorded() }
            // The report is logged as an Exception whose message puts a marker and "###" before
            // the text JS sent.
            assertTrue(ShadowLog.getLogsForTag("CrashReport").any { "java.lang.Exception: RN报告异常### price is NaN" in it.msg })
        } finally {
            // Closes Bugly even when an assertion fails, so a later test starts without it
            // running.
            CrashReport.closeBugly()
        }
    }

    @Test
    fun cacheSetsGetsAndRemovesStrings() {
        val cache = CacheModule(context)
        // A key that was never set resolves to null.
        assertNull(call { cache.getItem("city", it) }.value)
        assertTrue(call { cache.setItem("city", "杭州", it) }.isResolved)
        // Setting an empty string leaves the earlier value in place, as the next line shows.
        call { cache.setItem("city", "", it) }
        assertEquals("杭州", call { cache.getItem("city", it) }.value)
        assertEquals(true, call { cache.removeItem("city", it) }.value)
        assertNull(call { cache.getItem("city", it) }.value)
    }

    @Test
    fun growingIOLocalTracksEventsAndTheUser() {
        GrowingIO.startWithConfiguration(app, Configuration())
        val module = GrowingIOLocalModule(context)
        // The event is tracked before setUserId, so its uid attribute is "unlogin"; the user id
        // applies only afterwards.
        module.track("shopShare", js("share_to" to "微信"))
        module.setUserId("80001")
        val event = GrowingIO.getInstance().trackedEvents.single()
        assertEquals("shopShare", event.eventId)
        assertEquals("微信", event.attributes.getString("share_to"))
        assertEquals("unlogin", event.attributes.getString("uid"))
        assertEquals("80001", GrowingIO.getInstance().userId)
    }

    @Test
    fun imagePreviewerOpensThePhotoBrowserAtTheIndex() {
        val activity = context.resumedActivity()
        val promise = call {
            // currentIndex is zero-based: index 1 of three images is shown as "2/3".
            ImagePreviewModule(context).show(js("imageUrls" to listOf("file:///a.png", "file:///b.png", "file:///c.png"), "currentIndex" to 1), it)
        }
        assertTrue(promise.isResolved)
        // The browser intent is taken from the activity and replayed into PictureBrowseActivity to
        // read its index label.
        val intent = shadowOf(activity).nextStartedActivity
        val browser = Robolectric.buildActivity(PictureBrowseActivity::class.java, intent).setup().get()
        assertEquals("2/3", browser.findViewById<TextView>(R.id.photo_index_tv).text.toString())
    }

    @Test
    fun statusBarHidesShowsStylesAndMeasures() {
        val activity = context.resumedActivity()
        val bar = StatusBarModule(context)
        val flags = { activity.window.attributes.flags }
        // Window changes are posted to the UI thread, so each call is followed by idle before the
        // flags are read.
        bar.setStatusBarHidden(true)
        idle()
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        bar.setStatusBarHidden(false)
        idle()
        // Showing the bar sets FORCE_NOT_FULLSCREEN and clears FULLSCREEN.
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                flags() and (WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN))
        val lightIcons = { activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0 }
        // Style 0 sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and style 1 clears it.
        bar.setStatusBarStyle(0)
        idle()
        assertTrue(lightIcons())
        bar.setStatusBarStyle(1)
        idle()
        assertFalse(lightIcons())

        val constants = call { bar.getConstants(it) }.value as ReadableMap
        assertFalse(constants.getMap("notch")!!.getBoolean("hasNotch"))
        // After onHostDestroy, getConstants rejects with code "500" instead of resolving.
        context.onHostDestroy()
        assertEquals("500", call { bar.getConstants(it) }.code)
    }

    @Test
    fun notificationsArePagedMarkedAndDeleted() {
        // Inserts three rows directly into the notification table with rising dates, so m3 is the
        // newest and m1 the oldest.
        SQLiteDatabase.openDatabase(app.getDatabasePath("pointspay.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            for (i in 1..3) db.execSQL("INSERT INTO notification (message_id, message_date, resource) VALUES (?, ?, ?)",
                    arrayOf("m$i", "2024-01-0$i 10:00:00", "{\"title\":\"t$i\",\"gotoType\":2}"))
        }
        val module = NotificationModule(context)
        // The page size is 2 and n is the 1-based page: page 1 is m3 and m2, page 2 is m1.
        val page = { n: Int -> call { module.getNotificationList(2, n, it) }.value as ReadableArray }
        val first = page(1)
        assertEquals(listOf("m3", "m2"), (0 until first.size()).map { first.getMap(it)!!.getString("messageId") })
        // The resource JSON text comes back parsed under resourceParsed.
        assertEquals("t3", first.getMap(0)!!.getMap("resourceParsed")!!.getString("title"))
        assertEquals(1, page(2).size())

        assertEquals(true, call { module.markAsRead("m2", it) }.value)
        assertEquals(true, call { module.delete("m3", it) }.value)
        val after = page(1)
        // With m3 deleted, m2 now heads page 1 and is marked read.
        assertEquals("m2", after.getMap(0)!!.getString("messageId"))
        assertTrue(after.getMap(0)!!.getBoolean("isRead"))
        assertEquals(true, call { module.deleteAll(it) }.value)
        assertEquals(0, page(1).size())
    }

    @Test
    fun ydkCacheSizesAndClearsTheCache() {
        val file = File(app.cacheDir, "page.json").apply { writeBytes(ByteArray(2048)) }
        val module = YdkCacheModule(context)
        val size = { (call { module.getCacheSize(it) }.value as ReadableMap).getDouble("cacheSize") }
        // The check uses at least 2048 because the cache directory may hold other files too.
        assertTrue(size() >= 2048)
        assertTrue(call { module.clearCache(it) }.isResolved)
        assertFalse(file.exists())
        assertEquals(0.0, size(), 0.0)
    }
}
