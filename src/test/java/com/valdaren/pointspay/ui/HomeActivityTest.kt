/*
 * Robolectric tests of HomeActivity under the manifest's application: its tabs, location flow,
 * login gating, splash ad, first-run guide, update and city prompts, and native navigation. Each
 * test calls open(), which writes a seed file, starts BackendServer on a free port, points the
 * HTTP base URL at it, resets the process-wide EventBus and modal list, registers Catcher and
 * builds the activity. tearDown clears those properties, resets the RxJava hooks and stops the
 * server. The main looper is idled after each step, so that posted work has run before the
 * assertions. Started intents are consumed in order from the application's shadow, and routing
 * goes through the YdkNavigation module of the live React context.
 */
package com.valdaren.pointspay.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonParser
import com.king.zxing.CaptureActivity
import com.valdaren.database.DAOManager
import com.valdaren.database.entity.AuthToken
import com.valdaren.database.entity.UserInfo
import com.valdaren.module_core.model.CitySwitchStatus
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.LocationPopStatus
import com.valdaren.module_ui.update.UpdateDialog
import com.valdaren.module_ui.utils.ReturnToTopUtil
import com.valdaren.module_ui.widget.tablayout.CommonTabLayout
import com.valdaren.nearby.event.ReLoadMap
import com.valdaren.nearby.widget.PermissionsDialog
import com.valdaren.pointspay.R
import com.valdaren.pointspay.react.module.LoginCallModule
import com.valdaren.pointspay.ui.home.HomePagerAdapter
import com.valdaren.pointspay.ui.views.CitySwitchNoticeDialog
import com.valdaren.pointspay.ui.views.SplashAdsFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import testsupport.AppHarness
import ydk.core.YdkConfigManager
import ydk.core.activityresult.HolderActivity
import ydk.navigation.event.HomePagePushResultEvent
import ydk.navigation.page.RNModalActivity
import ydk.navigation.page.RNModalProxy
import ydk.navigation.page.RNPageActivity
import ydk.navigation.page.RNPageFragment
import ydk.navigation.react.NavigationModule
import java.io.File
import java.util.concurrent.TimeUnit

/** HomeActivity and its update check, under the manifest's MainApplication, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeActivityTest {

    private lateinit var backend: BackendServer
    private lateinit var app: Application
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * These getters are re-evaluated on every access, so they always follow the current
     * controller's activity.
     */
    private val home get() = controller.get()
    /**
     * Scoped to home's ViewModelStore, so every access while home lives returns one HomeViewModel
     * instance.
     */
    private val vm get() = ViewModelProvider(home)[HomeViewModel::class.java]
    private val pager get() = home.findViewById<ViewPager>(R.id.main_view_pager)
    private val tabs get() = home.findViewById<CommonTabLayout>(R.id.tab_layout)
    /**
     * Collects, in order, the events that Catcher receives. Tests assert on its size and its
     * types.
     */
    private val posted = mutableListOf<Any>()

    inner class Catcher {
        @Subscribe fun on(e: ReLoadMap) { posted += e }
        @Subscribe fun on(e: HomePagePushResultEvent) { posted += e }
    }

    /** The stand-in (its seed's version record newer than the app's or not), the app from the manifest, then Home. */
    private fun open(guideShown: Boolean = true, newer: Boolean = false, launch: Intent? = null): HomeActivity {
        // Reads the seed file of the checked-in backend. Unless newer is set, the version record's
        // newAppVersion is overwritten with 1.1.5, which the tests treat as no newer version.
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        if (!newer) seed.getAsJsonObject("version").addProperty("newAppVersion", "1.1.5")
        // The edited seed goes to a temp file, and its path is set as backend.seed before the
        // server starts.
        System.setProperty("backend.seed", File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }.path)
        // Port 0 lets the server take any free port. baseUrl() then reports the address that the
        // HTTP layer is pointed at.
        backend = BackendServer.start(0)
        System.setProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY, backend.baseUrl())
        app = RuntimeEnvironment.getApplication()
        // true marks the first-run guide as already shown. The guide and splash tests pass false
        // so that it can start.
        SPUtils.getInstance().put("market_guide1-5", guideShown)
        // process-wide: the bus and the modal list still hold the activities of earlier tests
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RNModalProxy.getShowingModals().clear()
        EventBus.getDefault().register(Catcher())
        // setup() runs create, start and resume. launch may be null for a plain start.
        controller = Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
        // Drains the main looper, so work posted during start-up has run before the test
        // continues.
        idle()
        return home
    }

    @After
    fun tearDown() {
        System.clearProperty("backend.seed")
        System.clearProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY)
        // Undoes the computation-scheduler hook that the splash test installs.
        RxJavaPlugins.reset()
        backend.stop()
    }

    /**
     * Runs every task queued on the main looper, which Robolectric keeps paused.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The tab layout's first child is the row holding one view per tab, so i runs from 0 to 4.
     */
    private fun tab(i: Int) = (tabs.getChildAt(0) as ViewGroup).getChildAt(i)
    private fun tap(i: Int) { tab(i).performClick(); idle() }
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun jsContext(): ReactContext = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
    private fun router() = jsContext().getNativeModule("YdkNavigation") as NavigationModule
    private fun map(vararg pairs: Pair<String, Any>) = Arguments.makeNativeMap(mapOf(*pairs))
    /**
     * Pops the next intent started through the application, or null when none is left. Each call
     * consumes one.
     */
    private fun started() = shadowOf(app).nextStartedActivity
    /**
     * Concatenates, depth first, the text of every TextView under v. A view that is neither a
     * TextView nor a ViewGroup adds "".
     */
    private fun texts(v: View): String = if (v is TextView) v.text.toString()
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).joinToString("") { texts((v as ViewGroup).getChildAt(it)) }

    @Test
    fun fiveTabs_eachShowsItsPageAndSetsTheStatusBar_indexExtraSwitches() {
        open()
        // Page order follows tab order. Page 2 is a blank page under the centre pay slot.
        assertEquals(listOf("MarketFragment", "NearbyFragment", "BlankFragment", "StoresFragment", "MineFragment"),
                (pager.adapter as HomePagerAdapter).fragmentArray.map { it!!.javaClass.simpleName })
        // A title counts only when shown, so the hidden titles of tabs 0 and 2 read as "".
        assertEquals(listOf("", "附近", "", "联盟商", "我的"), (0..4).map {
            tab(it).findViewById<TextView>(R.id.tv_tab_title).run { if (isShown) text else "" } })
        assertTrue(BarUtils.isStatusBarLightMode(home))   // Market: dark icons over its light title bar

        // Logging in first lets the Mine tab open. Logged out, it opens the login modal instead
        // (see the login test).
        AppHarness.login()
        tap(4)
        assertEquals(4, pager.currentItem)
        assertFalse(BarUtils.isStatusBarLightMode(home))  // Mine: light icons over its orange header
        tap(3)
        assertEquals(3, pager.currentItem)
        assertTrue(BarUtils.isStatusBarLightMode(home))
        tap(2)                                            // the centre slot is the pay button's
        // The centre slot changes neither the page nor the selected tab.
        assertEquals(3, pager.currentItem)
        assertEquals(3, tabs.currentTab)

        // Market's list scrolled down: its tab shows the back-to-top arrow; a reselect scrolls up and takes it back
        tap(0)
        // Reports tab 0's list as scrolled, which switches its icon to the back-to-top arrow.
        ReturnToTopUtil.notifyTabIconChange(0, true)
        val icon = tab(0).findViewById<ImageView>(R.id.iv_tab_icon)
        assertEquals(R.drawable.ic_tab_top_level, shadowOf(icon.drawable).createdFromResId)
        // Reselecting tab 0 restores the normal icon and clears the arrow state.
        tap(0)
        assertEquals(R.mipmap.ic_tab_home_new, shadowOf(icon.drawable).createdFromResId)
        assertFalse(ReturnToTopUtil.getArrowState(0))

        // A new intent with index selects that tab on the existing activity.
        controller.newIntent(Intent().putExtra("index", 3))
        idle()
        assertEquals(3, pager.currentItem)
        assertEquals(3, tabs.currentTab)
        // From a deep link, the URI's host becomes the page component and its query parameters
        // become extras, so shopId=7 gives "7".
        controller.newIntent(Intent().setData(Uri.parse("pointspay://ShopDetailScreen?shopId=7")))
        val link = started()
        assertEquals("ShopDetailScreen", link.getStringExtra(RNPageActivity.COMPONENT))
        assertEquals("7", link.getStringExtra("shopId"))
    }

    @Test
    fun nearbyAsksForTheLocationServiceThenThePermission_grantShowsTheMapAndReloadsIt() {
        open()
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        // With both providers off, the location service reads as disabled.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // Tapping Nearby shows the location-service dialog instead of switching tabs, so tab 0
        // stays selected.
        tap(1)
        val serviceOff = dialog() as PermissionsDialog
        assertEquals(LOCATIN_TIPS_ONE, serviceOff.findViewById<TextView>(R.id.tv_content).text)
        assertEquals(0, tabs.currentTab)

        // confirm opens the system's location settings; the user turns the service on and comes back
        serviceOff.findViewById<View>(R.id.confirm_inspect).performClick()
        // Confirming starts a HolderActivity. Creating it from that intent makes it start the
        // settings intent that is read next.
        val holder = Robolectric.buildActivity(HolderActivity::class.java, started()).create().get()
        val settings = started()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        // The provider is enabled before the result comes back, so the check made on return finds
        // the service on.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The settings screen answers RESULT_CANCELED, yet the flow goes on to the permission
        // request.
        shadowOf(holder).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()

        // then the permission is asked; a denial offers the app's settings page
        val asker = Robolectric.buildActivity(HolderActivity::class.java, started()).setup().get()
        // The holder asks for coarse, then fine location, in that order.
        val ask = shadowOf(asker).lastRequestedPermission
        assertEquals(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), ask.requestedPermissions.toList())
        started() // the system's permission screen
        // Both permissions are denied.
        asker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idle()
        // A denial leaves Home on Market and posts no ReLoadMap.
        assertEquals(0, pager.currentItem)
        assertTrue(posted.isEmpty())
        // The latest dialog is the denial prompt. Its confirm opens this app's details page in the
        // system settings.
        dialog().findViewById<View>(R.id.confirm_inspect).performClick()
        val appSettings = started()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        assertEquals("package:" + app.packageName, appSettings.dataString)

        // granted there: back on Home the permission is asked again, Nearby shows and its map reloads
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        // Pausing and resuming triggers the re-check on return. This time it finds the permissions
        // granted.
        controller.pause().resume()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, tabs.currentTab)
        // Exactly one event was posted, and it is a ReLoadMap.
        assertTrue(posted.single() is ReLoadMap)

        // the back key goes to the page first: it closes Nearby's search panel, and only then leaves
        home.findViewById<View>(R.id.cl_search_view_continer).performClick()
        // Clicking the search container opens the search field.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.edit_search_view).visibility)
        // A full key press: down, then up.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { home.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        back()
        assertEquals(View.GONE, home.findViewById<View>(R.id.edit_search_view).visibility)
        assertFalse(home.isFinishing)
        back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun mineAndPayOpenTheLoginModalWhenLoggedOut_afterLoginMineShowsAndPayScans() {
        open()
        // Logged out, three clicks (Mine twice, then pay) leave exactly two LoginScreen modals
        // showing, and the page stays on Market.
        tap(4)
        tap(4)
        home.findViewById<View>(R.id.iv_pay_btn).performClick()
        assertEquals(listOf("LoginScreen", "LoginScreen"), RNModalProxy.getShowingModals().map { it.componentName })
        assertEquals(0, pager.currentItem)

        // the JS login page logs in through the LoginModule: Home moves on to Mine
        val promise = PromiseImpl()
        (jsContext().getNativeModule("LoginModule") as LoginCallModule).login(map(
                "authInfo" to mapOf("token" to "tk-80001-seed", "refreshToken" to "rt-80001-seed", "userId" to "80001"),
                "user" to mapOf("userId" to "80001")), promise)
        // Idling runs the work that login posts. The promise is resolved, and Home switches to
        // Mine, the tab that asked for the login.
        idle()
        assertTrue(promise.isResolved)
        assertEquals(4, pager.currentItem)
        assertEquals(4, tabs.currentTab)

        // logged in, the pay button scans; the code read opens the payment page
        home.findViewById<View>(R.id.iv_pay_btn).performClick()
        // Taken from home's started-for-result intents, so the scan's result must be fed back to
        // home.
        val scan = shadowOf(home).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        // The property is set only while the scanner is created, so the code is read then and no
        // later test sees it.
        System.setProperty("zxing.scan.code", "PAY-42")
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).create().get()
        System.clearProperty("zxing.scan.code")
        // Hands the scanner's result code and intent back to home, which then starts the payment
        // page with the code as qRcode.
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        val pay = started()
        assertEquals("HandScanResultScreen", pay.getStringExtra(RNPageActivity.COMPONENT))
        assertEquals("PAY-42", pay.getStringExtra("qRcode"))
    }

    @Test
    fun splashAdCountsDownShowsSkipAndCloses_thenTheGuideStarts() {
        // The count-down runs on the computation scheduler. With TestScheduler, it advances only
        // through advanceTimeBy. tearDown removes the hook.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // A splash_ads extra, here an empty Bundle, makes Home show the splash ad fragment.
        val launch = Intent().putExtra("splash_ads", Bundle())
        // guideShown = false means the guide is due. The assertions below show it is held back
        // while the ad shows.
        open(guideShown = false, launch = launch)
        val count = home.findViewById<TextView>(R.id.tvCountDown)
        assertTrue(home.supportFragmentManager.findFragmentByTag("SplashAdsScreen") is SplashAdsFragment)
        assertEquals(View.GONE, count.visibility)
        assertNull(vm.newerGuide.value)                   // nothing else pops up under the ad

        // The count stays hidden for the first 2 s. After that it reads 3 s of the 5 s left.
        clock.advanceTimeBy(2, TimeUnit.SECONDS); idle()
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals("3s 跳过", count.text)
        // Tapping the count skips the ad: the fragment is removed and the guide value is set.
        count.performClick(); idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("SplashAdsScreen"))
        assertNotNull(vm.newerGuide.value)

        // left alone, the ad closes itself after 5 s
        val again = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // The clock was already advanced, but this activity counts from its own start: 4 s in, 1 s
        // is left.
        clock.advanceTimeBy(4, TimeUnit.SECONDS); idle()
        assertEquals("1s 跳过", again.findViewById<TextView>(R.id.tvCountDown).text)
        // At 5 s the ad removes itself.
        clock.advanceTimeBy(1, TimeUnit.SECONDS); idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("SplashAdsScreen"))

        // a screen closed during the ad: its count-down stops with it
        Robolectric.buildActivity(HomeActivity::class.java, launch).setup().pause().stop().destroy()
        // No assertion follows. The test requires only that advancing past the end of a destroyed
        // screen's count-down raises nothing.
        clock.advanceTimeBy(5, TimeUnit.SECONDS); idle()
    }

    @Test
    fun firstRunGuideRunsThroughMarketsStepsThenTheTabs_andIsRemembered() {
        open(guideShown = false)
        val steps = mutableListOf<Int>()
        // observeForever records every step that the guide posts.
        vm.newerGuide.observeForever { steps += it.step }
        val decor = home.window.decorView as ViewGroup
        val hints = mutableListOf<String>()
        // Loops until the guide saves its shown flag. Each round waits for a GuideLayout overlay
        // as the decor's top child, collects its texts and clicks it to advance.
        while (!SPUtils.getInstance().getBoolean("market_guide1-5")) {
            AppHarness.waitUntil { decor.getChildAt(decor.childCount - 1).javaClass.simpleName == "GuideLayout" }
            val overlay = decor.getChildAt(decor.childCount - 1)
            hints += texts(overlay)
            overlay.performClick(); idle()
        }
        // distinct() drops repeated posts of a step. What remains is the order of the steps.
        assertEquals(listOf(101, 102, 103, 104, 105), steps.distinct())   // after the seeded 100
        // The last three overlays are the hints for the tabs, each given as its full concatenated
        // text.
        assertEquals(listOf("附近：查看身边的联盟商家", "扫码支付：点这里扫码付款", "我的：订单和账户都在这里"), hints.takeLast(3))
        // No overlay is left once the flag is saved.
        assertFalse(decor.getChildAt(decor.childCount - 1).javaClass.simpleName == "GuideLayout")

        // A new Home gets its own ViewModel and, with the flag saved, no guide value.
        val later = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNull(ViewModelProvider(later)[HomeViewModel::class.java].newerGuide.value)
    }

    @Test
    fun updateCheckWithANewerVersionShowsTheDialog_andNotTheCitySwitchPrompt() {
        // newer = true keeps the seed's version record unchanged, so the update check reports a
        // newer version.
        open(newer = true)
        AppHarness.waitUntil { home.supportFragmentManager.findFragmentByTag("UpdateDialog") is UpdateDialog }
        // Asks for the city prompt with the same request value that the next test uses.
        vm.citySwitcher.value = CitySwitchStatus(true, false, null)
        idle()
        assertFalse(dialog() is CitySwitchNoticeDialog)
    }

    @Test
    fun noNewerVersionPassesTheUpgrade_cityPromptAnswersThroughCitySwitcher() {
        open()
        // Market asks for the prompt; it shows once onUpgradePassed registered the observer
        AppHarness.waitUntil { dialog() is CitySwitchNoticeDialog || false.also { vm.citySwitcher.value = CitySwitchStatus(true, false, null) } }
        assertNull(home.supportFragmentManager.findFragmentByTag("UpdateDialog"))
        // Showing the dialog moves the value from (true, false, null) to (false, true, null).
        // Agreeing then gives (false, false, true).
        assertEquals(CitySwitchStatus(false, true, null), vm.citySwitcher.value)
        dialog().findViewById<View>(R.id.agreement_dialog_tv_agree).performClick()
        assertEquals(CitySwitchStatus(false, false, true), vm.citySwitcher.value)

        // A second request shows a new dialog. Cancelling it gives (false, false, false).
        vm.citySwitcher.value = CitySwitchStatus(true, false, null)
        idle()
        dialog().cancel()
        idle()
        assertEquals(CitySwitchStatus(false, false, false), vm.citySwitcher.value)
    }

    @Test
    fun cityPickerOpensOverHomeAndItsResultIsPostedBack() {
        open()
        // A first value of true opens the city selector over Home. The two id strings become its
        // preIds and preLIds props.
        vm.locationPopStatus.value = LocationPopStatus(true, "440000", "440300", null)
        idle()
        val picker = home.supportFragmentManager.findFragmentByTag("CitySelectorScreen") as RNPageFragment
        assertEquals("CitySelectorScreen", picker.componentName)
        assertEquals("440000", picker.props.getString("preIds"))
        assertEquals("440300", picker.props.getString("preLIds"))
        // The selector's view is attached inside home_container.
        assertEquals(R.id.home_container, (picker.requireView().parent as View).id)

        val values = mutableListOf<LocationPopStatus>()
        // Observing starts only now, so only values posted after this line are recorded.
        vm.locationPopStatus.observeForever { values += it }
        // A result from "picker" to "MarketScreen" comes back as a LocationPopStatus whose result
        // carries the data map and whose isToPop is false.
        router().setResult("picker", "MarketScreen", map("data" to mapOf("ids" to "440000,440300", "names" to "广东省,深圳市")))
        idle()
        val answer = values.last { it.result != null }
        assertFalse(answer.isToPop)
        assertEquals("广东省,深圳市", answer.result!!.getString("names"))
        // Popping "picker" removes the selector fragment.
        router().pop("picker")
        idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("CitySelectorScreen"))
    }

    @Test
    fun aPageAnRnPagePushesHandsItsResultBackToThatPage() {
        open()
        val from = Intent(home, RNPageActivity::class.java).putExtra(RNPageActivity.COMPONENT, "ShopDetailScreen")
        // The source page runs as its own RNPageActivity. The push below is still started for
        // result from home.
        Robolectric.buildActivity(RNPageActivity::class.java, from).setup()
        router().push("ShopDetailScreen", "ProductScreen", map("productId" to "9"))
        idle()
        val push = shadowOf(home).nextStartedActivityForResult
        val pushed = Robolectric.buildActivity(RNPageActivity::class.java, push.intent).setup().get()
        // The result is set before the pop, so the finishing page carries it in its result intent.
        router().setResult("ProductScreen", "ShopDetailScreen", map("count" to "2"))
        router().pop("ProductScreen")
        idle()
        assertTrue(pushed.isFinishing)
        // Feeding that result to home makes it emit componentReceiveResult to JS, with the pushing
        // component's name and the data.
        shadowOf(home).receiveResult(push.intent, shadowOf(pushed).resultCode, shadowOf(pushed).resultIntent)
        idle()
        val result = jsContext().jsCalls.single { it.name == "componentReceiveResult" }.data as ReadableMap
        assertEquals("ShopDetailScreen", result.getString("componentName"))
        assertEquals(mapOf("count" to "2"), result.getMap("data")!!.toHashMap())
    }

    @Test
    fun routerPushesPagesShowsModals_andALostTokenLogsOutBackToTheRoot() {
        open()
        router().push("home", "ShopDetailScreen", map("shopId" to "7"))
        router().push("home", "ShopDetailScreen", map("shopId" to "7"))   // a double tap opens one page
        idle()
        // One push started for result, with the component and props as extras.
        val push = shadowOf(home).nextStartedActivityForResult
        assertEquals(RNPageActivity::class.java.name, push.intent.component!!.className)
        assertEquals("ShopDetailScreen", push.intent.getStringExtra("Component"))
        assertEquals("7", push.intent.getStringExtra("shopId"))
        // The default true is returned only when the extra is missing, so this asserts that
        // withmodal is present and false.
        assertFalse(push.intent.getBooleanExtra("withmodal", true))
        // The second, identical push started nothing.
        assertNull(shadowOf(home).nextStartedActivityForResult)
        // home turns the result's extras into one HomePagePushResultEvent on the bus.
        shadowOf(home).receiveResult(push.intent, Activity.RESULT_OK, Intent().putExtra("picked", "a"))
        assertEquals("a", (posted.single() as HomePagePushResultEvent).bundle.getString("picked"))

        router().showModal("ShareScreen", map("title" to "t"))
        idle()
        // showModal lists the modal with its props and adds a componentId to them.
        val modal = RNModalProxy.getShowingModals().single()
        assertEquals("ShareScreen", modal.componentName)
        assertEquals("t", modal.props.getString("title"))
        assertNotNull(modal.props.getString("componentId"))
        // The modal's page is built from the intent that showModal started.
        val page = Robolectric.buildActivity(RNModalActivity::class.java, started()).setup().get()
        // Even with an id of "x", the dismiss empties the modal list and finishes the page.
        router().dismissModal("x")
        idle()
        assertTrue(RNModalProxy.getShowingModals().isEmpty())
        assertTrue(page.isFinishing)

        // a token the backend no longer knows: Mine's request gets 401, the refresh fails too
        DAOManager.getInstance().loginServ.saveLoginInfo(AuthToken("tk-stale", "rt-stale", 80001L), UserInfo(userId = "80001"))
        // Opening Mine sends requests with the stale token. The backend answers 401, and the
        // refresh fails too.
        tap(4)
        AppHarness.waitUntil { !DAOManager.getInstance().loginServ.isLogin }
        assertTrue(shadowOf(app).shownToasts.any { it.view!!.findViewById<TextView>(android.R.id.message).text == "您的登录状态已经过期" })
        val js = jsContext().jsCalls.map { it.name to it.data }
        // Logging out tells JS onLogOut with the user id and sends a changeLoginResult.
        assertTrue(js.contains("onLogOut" to "80001") && js.any { it.first == "changeLoginResult" })
        assertEquals(1, js.count { it.first == "onLogOut" })   // Mine's two failed requests end the login once
        val root = started()
        assertEquals(HomeActivity::class.java.name, root.component!!.className)
        assertEquals(0, root.getIntExtra("index", -1))
        // Compared with equals, so the intent carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, root.flags)
        // Delivering the root intent brings Home back to page 0.
        controller.newIntent(root)
        idle()
        assertEquals(0, pager.currentItem)
    }
}
