/*
 * Tests the login, loading-dialog and map-navigation native modules registered by
 * AppNativeMainPackage, looking each one up by its JS name. Login is followed end to end: it is
 * saved through the DAO, the token appears in TokenCache, LoginChangeEvent codes go out on
 * EventBus, the state is read back, and logout returns the app to HomeActivity. The dialog and map
 * tests resume an activity to host the dialogs and the action sheet. The map test installs
 * packages into the shadow package manager to change which maps are offered.
 */
package com.valdaren.pointspay.react.module

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.blankj.utilcode.util.SPUtils
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.valdaren.database.DAOManager
import com.valdaren.module_ui.LoginChangeEvent
import com.valdaren.module_ui.widget.actionsheet.ActionSheet
import com.valdaren.module_ui.widget.loading_animation.LoadingDialog
import com.valdaren.module_ui.widget.loading_animation.LoadingReactModule
import com.valdaren.network.http.token.TokenCache
import com.valdaren.pointspay.R
import com.valdaren.pointspay.react.AppNativeMainPackage
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.call
import com.valdaren.pointspay.react.idle
import com.valdaren.pointspay.react.js
import com.valdaren.pointspay.react.resumedActivity
import com.valdaren.pointspay.react.module.map.MapNavigationModule
import com.valdaren.pointspay.ui.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppHarness

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class LoginLoadingMapModulesTest {

    private lateinit var app: ReactTestApp
    private lateinit var context: ReactApplicationContext
    /**
     * Filled only while the login test has this instance registered on EventBus.
     */
    private val loginEvents = mutableListOf<LoginChangeEvent>()

    @Before
    fun setUp() {
        app = AppHarness.start() as ReactTestApp
        context = ReactApplicationContext(app)
        // Registers the package's modules so getNativeModule can find them by their JS names.
        context.initializeWithModules(AppNativeMainPackage().createNativeModules(context))
    }

    @After
    fun tearDown() = AppHarness.stop()

    @Subscribe
    fun onLoginChange(event: LoginChangeEvent) {
        loginEvents += event
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : NativeModule> module(jsName: String) = context.getNativeModule(jsName) as T

    @Test
    fun loginIsSavedAndReadBackThenLogoutClearsItAndReturnsHome() {
        // Registered inside this test only, so the other tests collect no login events.
        EventBus.getDefault().register(this)
        val login = module<LoginCallModule>("LoginModule")
        // A full login: withRegister is true and authInfo holds a new token pair.
        val vo = js("withRegister" to true, "authInfo" to mapOf("token" to "tk-1", "refreshToken" to "rt-1"),
                "user" to mapOf("userId" to "80001", "userNickName" to "小积", "userTag" to 1))
        assertTrue(call { login.login(vo, it) }.isResolved)
        assertEquals("小积", DAOManager.getInstance().loginServ.loginUserInfo!!.userNickName)
        assertEquals("tk-1", TokenCache.getHttpHeader().token)
        // The guide-questionnaire flag is true after this login.
        assertTrue(SPUtils.getInstance().getBoolean("get_guide_questionnaire"))
        // The full login posts exactly two events, with codes 1001 and then 1004.
        assertEquals(listOf(1001, 1004), loginEvents.map { it.code })

        val state = call { login.getLogin(it) }.value as ReadableMap
        assertTrue(state.getBoolean("isLogin"))
        // userTag was sent as 1 and comes back as the double 1.0, as numbers do over the bridge.
        assertEquals(1.0, state.getMap("user")!!.getDouble("userTag"), 0.0)
        assertEquals("rt-1", state.getMap("authInfo")!!.getString("refreshToken"))
        val header = call { login.getHttpHeader(it) }.value as ReadableMap
        assertEquals("tk-1", header.getString("token"))
        assertEquals("rt-1", header.getString("refreshToken"))

        // a profile refresh (no authInfo, refreshInfo true) keeps the token and tells no one
        call { login.login(js("user" to mapOf("userId" to "80001", "userNickName" to "积分", "refreshInfo" to true)), it) }
        assertEquals("积分", DAOManager.getInstance().loginServ.loginUserInfo!!.userNickName)
        assertEquals("tk-1", (call { login.getHttpHeader(it) }.value as ReadableMap).getString("token"))
        assertEquals(2, loginEvents.size)

        // Logout posts work to the main looper, and idle runs it before the checks.
        login.logout()
        idle()
        assertFalse((call { login.getLogin(it) }.value as ReadableMap).getBoolean("isLogin"))
        assertFalse((call { login.getHttpHeader(it) }.value as ReadableMap).hasKey("token"))
        // After logout, the client's header token is the empty string.
        assertEquals("", TokenCache.getHttpHeader().token)
        assertEquals(1003, loginEvents.last().code)
        val home = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home is started with index 0.
        assertEquals(0, home.getIntExtra("index", -1))
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun loadingDialogShowsItsTitleAndHides() {
        context.resumedActivity()
        val loading = module<LoadingReactModule>("NPLoadingWindowsModule")
        assertTrue(call { loading.show(js("loadingTitle" to "提交中", "cancelable" to true), it) }.isResolved)
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        assertEquals("提交中", dialog.findViewById<TextView>(R.id.loading_animation_text).text)
        assertTrue(shadowOf(dialog).isCancelable)
        assertTrue(call { loading.hide(it) }.isResolved)
        assertFalse(dialog.isShowing)

        // With no options, the dialog shows the default "加载中..." and cannot be cancelled.
        call { loading.show(js(), it) }
        val plain = ShadowDialog.getLatestDialog() as LoadingDialog
        assertEquals("加载中...", plain.findViewById<TextView>(R.id.loading_animation_text).text)
        assertFalse(shadowOf(plain).isCancelable)
        // a second show replaces the dialog that is showing
        call { loading.show(js("loadingTitle" to "提交中"), it) }
        assertFalse(plain.isShowing)
        assertTrue((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
    }

    @Test
    fun mapNavigationOffersTheInstalledMapsAndStartsTheChosenOne() {
        val activity = context.resumedActivity()
        val map = module<MapNavigationModule>("MapNavigationModule")
        // The name contains "&", so the query parameters show that it survives URI encoding and
        // decodes back unchanged.
        val target = js("name" to "积分店 A&B", "latitude" to 30.25, "longitude" to 120.16)
        // With no map app installed, a toast is shown but the promise still resolves.
        assertTrue(call { map.navigation(target, it) }.isResolved)
        assertEquals("请安装三方地图软件",
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())

        var offered = listOf<String>()
        // Runs navigation, finds the one ActionSheet, records its button labels in offered, clicks
        // the given label, and returns the intent that click started. single() holds only because
        // each click dismisses the sheet before the next call.
        fun choose(label: String): Intent {
            call { map.navigation(target, it) }
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ActionSheet>().single()
            val buttons = (sheet.dialog!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
                    .children.map { it as TextView }.toList()
            offered = buttons.map { it.text.toString() }
            buttons.first { it.text == label }.performClick()
            idle()
            return shadowOf(activity).nextStartedActivity
        }
        val install = { pkg: String -> shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg }) }
        install("com.baidu.BaiduMap")
        install("com.tencent.map")
        // Tencent gets the unconverted point as "lat,lon" in tocoord under the qqmap scheme.
        val tencent = choose("腾讯地图").data!!
        // Baidu comes before Tencent, and Cancel is always last.
        assertEquals(listOf("百度地图", "腾讯地图", "取消"), offered)
        assertEquals("qqmap", tencent.scheme)
        assertEquals("积分店 A&B", tencent.getQueryParameter("to"))
        assertEquals("30.25,120.16", tencent.getQueryParameter("tocoord"))

        val baidu = choose("百度地图")
        assertEquals("com.baidu.BaiduMap", baidu.`package`)
        // Pulls the latitude and longitude out of the latlng part of Baidu's URI.
        val (lat, lon) = Regex("latlng:([\\d.]+),([\\d.]+)").find(baidu.data!!.toString())!!.destructured
        assertEquals(30.2561, lat.toDouble(), 0.001)   // GCJ-02 → BD-09 moves the point north-east
        // For example, 30.25,120.16 comes out near 30.2561,120.1665; the check allows 0.001 either
        // way.
        assertEquals(120.1665, lon.toDouble(), 0.001)

        install("com.autonavi.minimap")
        val amap = choose("高德地图").data!!
        // Once it is installed, Amap is listed first.
        assertEquals(listOf("高德地图", "百度地图", "腾讯地图", "取消"), offered)
        assertEquals("androidamap", amap.scheme)
        // Amap receives the unconverted latitude, 30.25.
        assertEquals("30.25", amap.getQueryParameter("lat"))
        assertEquals("积分店 A&B", amap.getQueryParameter("poiname"))
    }
}
