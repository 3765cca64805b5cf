/*
 * Robolectric tests that build the app package's React view managers through a UIManagerModule and
 * check the loading view and three date-and-time picker views. setUp gives each test a fresh
 * context and UIManagerModule, so view tags start unused. Each test creates views by tag and finds
 * them again with resolveView. In the picker test, turning a wheel is the only step that produces
 * an event, and that event is read back from the context's recorded jsCalls.
 */
package com.valdaren.pointspay.react.module.dateview

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.UIManagerModule
import com.valdaren.module_ui.widget.loading_animation.LoadingAnimatedView
import com.valdaren.module_ui.widget.loading_animation.LoadingDrawableWrapper
import com.valdaren.pointspay.R
import com.valdaren.pointspay.react.AppNativeMainPackage
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.js
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ydk.ui.pickview.view.WheelView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class PickerViewManagersTest {

    private lateinit var context: ReactApplicationContext
    private lateinit var uiManager: UIManagerModule
    /**
     * The order of these ids fixes the wheel indexes that wheel() takes: 0 is year, 1 month, 2
     * day, 3 hour, 4 minute and 5 second.
     */
    private val wheelIds = listOf(R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second)

    @Before
    fun setUp() {
        context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        uiManager = UIManagerModule(context, AppNativeMainPackage().createViewManagers(context))
        // The UIManagerModule is registered with the context before any test calls createView on
        // it.
        context.initializeWithModules(listOf(uiManager))
    }

    /**
     * Calendar months are zero-based, hence m - 1. clear() zeroes the seconds and milliseconds, so
     * the delta-0.0 comparisons below match exactly. For example, ms(2024, 5, 25, 9, 30) is 25 May
     * 2024 at 09:30:00.000 in the default time zone.
     */
    private fun ms(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0) =
            Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.timeInMillis.toDouble()

    /**
     * Looks up the view created under tag, then its i-th wheel by the index order of wheelIds.
     */
    private fun wheel(tag: Int, i: Int) = uiManager.resolveView(tag).findViewById<WheelView>(wheelIds[i])

    @Test
    fun loadingViewShowsTheAnimationAndDefaultTitle() {
        uiManager.createView(2, "NPLoadingModule", 1, null)
        val view = uiManager.resolveView(2) as LoadingAnimatedView
        assertEquals("加载中...", view.findViewById<TextView>(R.id.loading_animation_text).text)
        assertTrue(view.findViewById<ProgressBar>(R.id.loading_animation_progress).indeterminateDrawable is LoadingDrawableWrapper)
    }

    @Test
    fun eachPickerShowsItsWheelsWithinTheRangeAndSendsThePickedTime() {
        val range = js("range" to mapOf("minDate" to ms(2024, 3, 10), "maxDate" to ms(2024, 6, 20), "date" to ms(2024, 5, 25, 9, 30)))
        // Creates the three pickers under tags 10, 11 and 12 with the same range. The number
        // paired with each name is how many leading wheels it shows: year to day, year to minute,
        // and year and month.
        listOf("YdkDatePickerView" to 3, "YdkHourMinuteView" to 5, "YdkMonthPickerView" to 2).forEachIndexed { i, (name, shown) ->
            uiManager.createView(10 + i, name, 1, range)
            // For example, shown = 3 expects [true, true, true, false, false, false]; the picker's
            // name is the failure message.
            assertEquals(name, List(6) { it < shown }, List(6) { wheel(10 + i, it).visibility == View.VISIBLE })
            // Every picker, hidden wheels included, starts on the range's date: 2024, month 5
            // (one-based), day 25, 09:30.
            assertEquals(listOf(2024, 5, 25, 9, 30), List(5) { wheel(10 + i, it).value })
        }
        // Creating the views and setting their start values sends nothing to JS.
        assertTrue(context.jsCalls.isEmpty())

        // the user turns the month wheel to June (its last month): the day is held to the range's end
        wheel(10, 1).setCurrentItem(3)
        // single() also asserts that exactly one event was sent. Item 3 of the month wheel is
        // June, counting March as item 0 from minDate. Day 25 lies past maxDate's 20, so the
        // picked time is 20 June 09:30.
        val picked = context.jsCalls.single()
        assertEquals("receiveEvent", picked.method)
        // The first argument is the tag of the picker that changed.
        assertEquals(10, picked.args[0])
        assertEquals("dateChange", picked.name)
        assertEquals(ms(2024, 6, 20, 9, 30), (picked.data as ReadableMap).getDouble("dateTime"), 0.0)

        // Item 45 of the hour-minute picker's minute wheel gives minute 45, keeping that picker's
        // own date and hour.
        wheel(11, 4).setCurrentItem(45)
        assertEquals(11, context.jsCalls.last().args[0])
        assertEquals(ms(2024, 5, 25, 9, 45), (context.jsCalls.last().data as ReadableMap).getDouble("dateTime"), 0.0)
    }
}
