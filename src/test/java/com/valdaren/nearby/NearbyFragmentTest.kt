/*
 * Robolectric tests of the nearby map fragment against the local BackendServer. The server is
 * seeded from a JSON file extended with 25 chain shops, and the position comes from the
 * amap.location system property. setUp must set both properties before AppHarness.start, because
 * the server reads backend.seed when it loads its seed. It then grants fine location, attaches
 * NearbyFragment and waits until the first load shows 33 markers; tearDown stops the server and
 * clears both properties. Server answers arrive on other threads, so tests poll with
 * AppHarness.waitUntil, which idles the main looper until a condition holds or 10 s pass. Fixed
 * idle calls only give animations and posted work simulated time.
 */
package com.valdaren.nearby

import android.Manifest
import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.valdaren.nearby.event.ReLoadMap
import com.valdaren.nearby.widget.PermissionsDialog
import com.valdaren.nearby.widget.StoreContentFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AppHarness
import ydk.navigation.page.RNPageActivity
import java.io.File
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NearbyFragmentTest {
    private val home = LatLng(30.27415, 120.15515)      // Hangzhou: the 8 seeded shops + 25 of a chain
    private val suzhou = LatLng(31.3125, 120.6233)      // 2 seeded shops within the search radius
    private lateinit var activity: AppCompatActivity
    /**
     * Taken from the fragment's TextureMapView, which exists only because the fragment was
     * committed with commitNow.
     */
    private lateinit var map: AMap

    @Before
    fun setUp() {
        // Must precede AppHarness.start: BackendServer.loadSeed reads backend.seed when the server
        // starts.
        System.setProperty("backend.seed", seedWithChain().path)
        System.setProperty("amap.location", "${home.latitude},${home.longitude}")
        // Permission is granted before the fragment is attached, so its first location request is
        // allowed.
        shadowOf(AppHarness.start()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.valdaren.pointspay.R.style.AppTheme)
        activity = controller.setup().get()
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NearbyFragment.newInstance()).commitNow()
        map = activity.findViewById<TextureMapView>(R.id.mapview).map
        // 33 is the 8 seeded shops plus the 25 chain shops added by seedWithChain.
        AppHarness.waitUntil { map.mapScreenMarkers.size == 33 }   // the first fix loads the shops around it
    }

    @After
    fun tearDown() {
        AppHarness.stop()
        System.clearProperty("backend.seed")
        System.clearProperty("amap.location")
    }

    /** The stand-in's seed plus a chain of 25 shops near [home], so a name search has a second page. */
    private fun seedWithChain(): File {
        // Read relative to the working directory; the first shop is the template for every copy.
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        val shops = seed.getAsJsonArray("shops")
        val model = shops[0].asJsonObject
        // Copy i gets kid 9000 + i and name 连锁小店i, and its latitude moves north by i thousandths.
        // For example, i = 25 gives kid 9025 at latitude 30.305, while longitude and the other
        // fields stay those of shops[0].
        for (i in 1..25) shops.add(model.deepCopy().apply {
            addProperty("kid", "${9000 + i}")
            addProperty("shopName", "连锁小店$i")
            addProperty("latitude", 30.28 + i / 1000.0)
        })
        // A new temp file is written on each setUp; deleteOnExit removes them only when the JVM
        // exits.
        return File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
    }

    /**
     * Advances simulated main-looper time by ms, running tasks that fall due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Positions count as equal under one metre apart, so small float differences in the camera
     * target do not fail a test.
     */
    private fun near(a: LatLng, b: LatLng) = AMapUtils.calculateLineDistance(a, b) < 1f
    /**
     * Coordinates are compared for exact equality, so callers pass them exactly as the markers
     * hold them; first throws if no marker sits there.
     */
    private fun markerAt(lat: Double, lng: Double): Marker =
        map.mapScreenMarkers.first { it.options.position.latitude == lat && it.options.position.longitude == lng }
    /**
     * performClick returns true only when a click listener is set, so the assert also checks that
     * the view has one.
     */
    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Each call consumes one started intent and fails if none was started. The id comes from kid,
     * or from shopId when kid is absent, so goods and shop pages are compared in the same form.
     */
    private fun nextPage(): Pair<String?, String?> = shadowOf(activity).nextStartedActivity
        .run { getStringExtra(RNPageActivity.COMPONENT) to (getStringExtra("kid") ?: getStringExtra("shopId")) }

    @Test
    fun reLoadMapRelocatesNamesShowAtHighZoomAndNoPermissionPrompts() {
        // Kept to tell, by identity, that the reload replaced the markers rather than keeping the
        // old ones.
        val first = map.mapScreenMarkers[0]
        EventBus.getDefault().post(ReLoadMap())
        AppHarness.waitUntil { map.mapScreenMarkers.size == 33 && map.mapScreenMarkers[0] !== first }
        assertTrue(near(map.cameraPosition.target, home))
        // Icon height at the default zoom; after zooming to 18 every icon must be taller, which is
        // how the shown name is detected.
        val plainHeight = map.mapScreenMarkers[0].options.icon.bitmap.height
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(home, 18f))     // names show from zoom 17
        AppHarness.waitUntil { map.mapScreenMarkers.size == 33 && map.mapScreenMarkers.all { it.options.icon.bitmap.height > plainHeight } }

        // Changing the property moves the reported position, so the next reload is expected to
        // load around Suzhou.
        System.setProperty("amap.location", "${suzhou.latitude},${suzhou.longitude}")
        EventBus.getDefault().post(ReLoadMap())
        AppHarness.waitUntil { map.mapScreenMarkers.size == 2 }
        assertTrue(near(map.cameraPosition.target, suzhou))

        // With the permission denied, a reload is expected to show a toast with a custom layout,
        // whose text is read from toast_tv on the toast's view.
        shadowOf(activity.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        EventBus.getDefault().post(ReLoadMap())
        idle(10)
        assertEquals("请开启定位权限", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text)
    }

    @Test
    fun myLocationRecentresAndReloadsOnlyPastTheRadius() {
        // The list is captured so its first marker can be compared by identity after recentring.
        val loaded = map.mapScreenMarkers
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(suzhou, 15f))
        click(R.id.icon_my_location)
        // Gives the camera animation time to reach the current position.
        idle(500)
        assertTrue(near(map.cameraPosition.target, home))
        // Recentring on an unchanged fix must not reload.
        assertSame(loaded[0], map.mapScreenMarkers[0])    // still the first answer's markers

        // A fix far from where the shops were loaded, so the next tap should both move the camera
        // and reload, leaving the 2 Suzhou markers.
        map.changeMyLocation(Location("gps").apply { latitude = suzhou.latitude; longitude = suzhou.longitude })
        click(R.id.icon_my_location)
        assertTrue(near(map.cameraPosition.target, suzhou))
        AppHarness.waitUntil { map.mapScreenMarkers.size == 2 }
    }

    @Test
    fun markerOpensStoreCardWithProductsAndCardCloses() {
        // These coordinates are expected to be shop 1001, 湖畔小馆, as the title and the
        // ShopDetailScreen assertion below confirm.
        assertFalse(map.clickMarker(markerAt(30.259, 120.1485)))
        idle(10)
        val card = activity.supportFragmentManager.findFragmentById(R.id.fl_store_view) as StoreContentFragment
        val products = card.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        AppHarness.waitUntil { products.adapter!!.itemCount == 3 }   // the detail's 4 products, 3 shown
        assertEquals("湖畔小馆", text(R.id.tv_title))
        // Lets the product list lay out, so the view holder at position 0 exists before it is
        // clicked.
        idle(10)
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first product opens GoodsDetailScreen with id 500101.
        assertEquals("GoodsDetailScreen" to "500101", nextPage())
        // Tapping the card body, not a product, opens the shop's own page.
        click(R.id.cl_store_content)
        assertEquals("ShopDetailScreen" to "1001", nextPage())

        map.clickMarker(markerAt(30.2465, 120.1402))          // another shop: same card, new content
        AppHarness.waitUntil { text(R.id.tv_title) == "西湖醋鱼馆" }
        // The card fragment is reused with new content rather than replaced.
        assertSame(card, activity.supportFragmentManager.findFragmentById(R.id.fl_store_view))
        click(R.id.fl_close)
        // Waits out the closing animation; the fragment is gone only after that.
        idle(800)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fl_store_view))
    }

    @Test
    fun searchFindsShopsLoadsMoreShowsEmptyAndOpensShop() {
        click(R.id.cl_search_view_continer)
        val edit = activity.findViewById<AppCompatEditText>(R.id.edit_search_view)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Sets the text and sends IME_ACTION_SEARCH, as the keyboard's search key would.
        fun search(key: String) { edit.setText(key); edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }

        search("连锁")
        // The first page holds 20 of the 25 chain shops matching 连锁; the other 5 need a second
        // request.
        AppHarness.waitUntil { adapter.data.size == 20 }
        idle(500)
        // page 2 fails while the server is down; tapping the footer asks for page 2 again
        val port = URI(AppHarness.backend.baseUrl()).port
        AppHarness.backend.stop()
        // Scrolling to the end shows the load-more footer and asks for page 2, which fails while
        // nothing listens on the port.
        list.scrollToPosition(adapter.itemCount - 1)
        val footer = { list.findViewHolderForAdapterPosition(adapter.itemCount - 1)?.itemView }
        AppHarness.waitUntil { footer()?.findViewById<View>(R.id.load_more_load_fail_view)?.visibility == View.VISIBLE }
        // Replaces AppHarness.backend so that tearDown stops this new server and not the stopped
        // one.
        AppHarness.backend = BackendServer.start(port)
        // Tapping the failed footer retries page 2; success brings the list to all 25.
        footer()!!.performClick()
        AppHarness.waitUntil { adapter.data.size == 25 }

        search("没有这家")
        AppHarness.waitUntil { adapter.data.isEmpty() }
        idle(10)
        // With no results, the empty view is the list's only child.
        assertEquals("没有此搜索内容哦～", (list.getChildAt(0).findViewById<TextView>(R.id.base_empty_tv_text)).text)

        search("湖畔")
        // Only shop 1001's name contains 湖畔.
        AppHarness.waitUntil { adapter.data.size == 1 }
        idle(10)
        list.getChildAt(0).performClick()
        assertEquals("ShopDetailScreen" to "1001", nextPage())
    }

    @Test
    fun backKeyClosesCardThenSearch() {
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NearbyFragment
        map.clickMarker(markerAt(30.259, 120.1485))
        idle(10)
        click(R.id.cl_search_view_continer)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_search_view).visibility)
        // The first back press is handled by closing the store card, and the search view stays
        // open.
        assertTrue(fragment.onKeyBack())
        idle(800)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fl_store_view))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_search_view).visibility)
        // The second back press hides the search view; with nothing left open, the third is not
        // handled.
        assertTrue(fragment.onKeyBack())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.edit_search_view).visibility)
        assertFalse(fragment.onKeyBack())
    }

    @Test
    fun permissionsDialogConfirmCallsBackAndCancelDoesNot() {
        // Counts confirm callbacks, so the final check also shows that cancel never triggered one.
        var confirmed = 0
        val dialog = PermissionsDialog(activity, "请开启定位", PermissionsDialog.OnMyPositiveListener { confirmed++ })
        dialog.show()
        assertEquals("请开启定位", dialog.findViewById<TextView>(R.id.tv_content).text)
        dialog.findViewById<View>(R.id.cancel_inspect).performClick()
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.findViewById<View>(R.id.confirm_inspect).performClick()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
    }
}
