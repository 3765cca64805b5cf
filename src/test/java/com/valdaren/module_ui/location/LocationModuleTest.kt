package com.valdaren.module_ui.location

import android.content.Intent
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.call
import com.valdaren.pointspay.react.js
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppHarness

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class LocationModuleTest {

    private lateinit var app: ReactTestApp
    private val published = mutableListOf<LInfo>()

    @Subscribe
    fun onChosen(info: LInfo) {
        published += info
    }

    @Before
    fun setUp() {
        app = AppHarness.start() as ReactTestApp
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        AppHarness.stop()
    }

    private fun openPicker() = Robolectric.buildActivity(LocationActivity::class.java,
            Intent(app, LocationActivity::class.java).putExtra("defaultValues", arrayListOf(11L, 1101L))).setup()

    @Test
    fun pickerClosesWithTheChosenProvinceAndCity() {
        val module = app.reactContext().getNativeModule(LocationModule::class.java)!!
        LocationInfo.userChooseLocation = null
        val closed = openPicker()
        val root = app.reactNativeHost.reactInstanceManager.attachedRootViews.last()
        assertEquals("AddressContainer", root.jsModuleName)
        assertEquals("Primordial", root.appProperties.getString("type"))
        assertEquals(arrayListOf(11L, 1101L), root.appProperties.getSerializable("defaultValues"))
        assertTrue(call { module.RNPushToNativeControllerWithEventTOClose("cancel", it) }.isResolved)
        assertTrue(closed.get().isFinishing)
        assertNull(LocationInfo.userChooseLocation)
        closed.destroy()

        val picker = openPicker()
        val chosen = call { module.RNPushToNativeControllerWithEvent(js("ids" to listOf(33, 3301), "names" to listOf("浙江省", "杭州市")), it) }
        assertTrue(chosen.isResolved)
        assertTrue(picker.get().isFinishing)
        assertEquals(LInfo("浙江省", 33L, "杭州市", 3301L), LocationInfo.userChooseLocation)
        assertEquals(listOf(LocationInfo.userChooseLocation), published)
    }
}
