/*
 * Drives MarketFragment inside a bare AppCompatActivity under Robolectric, against the data
 * AppHarness serves, and checks what the market tab lists, shows and opens. Location comes from
 * system properties: open() sets them before the fragment is attached and tearDown clears them, so
 * a test without them runs with no fix. Helpers read the list adapter, its rows, both copies of
 * the filter tabs and the next started activity, whose "Component" extra names the RN page opened.
 * waitShops and AppHarness.waitUntil poll until loaded data matches. clickNum reads banner data
 * back through the business API to confirm that a click was counted.
 */
package com.valdaren.market

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.orhanobut.hawk.Hawk
import com.valdaren.api.provider.ProvideBusinessApiServer
import com.valdaren.module_core.model.CitySwitchStatus
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.LocationPopStatus
import com.valdaren.module_core.model.NewerGuide
import com.valdaren.pointspay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import testsupport.AppHarness
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketFragmentTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: MarketFragment
    /**
     * These four properties form the location fix. open sets all four for a located run, and one
     * test sets only the first three.
     */
    private val props = listOf("amap.location", "amap.location.province", "amap.location.city", "amap.location.adCode")

    @Before
    fun setUp() {
        // AppHarness.start() returns the application, and its shadow is granted coarse location
        // before any fragment is opened.
        shadowOf(AppHarness.start()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        // System properties are JVM-wide, so they are cleared after every test to keep one test's
        // location from leaking into the next.
        props.forEach { System.clearProperty(it) }
        AppHarness.stop()
    }

    /** Located in Hangzhou (West Lake) unless [located] is false. */
    private fun open(located: Boolean = true) {
        // The values zip onto props in order: "lat,lng", province, city, area code.
        if (located) props.zip(listOf("30.259,120.1485", "浙江省", "杭州市", "330106")).forEach { System.setProperty(it.first, it.second) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup so the activity's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        fragment = MarketFragment.newInstance("", "")
        // commitNow attaches the fragment synchronously, so requireView works as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Nothing here plays the home pager's role of showing the tab, so onAppear is called
        // directly.
        fragment.onAppear()
    }

    private fun appContext() = org.robolectric.RuntimeEnvironment.getApplication()
    /**
     * The provider is scoped to the activity, so every read returns the one HomeViewModel held for
     * that activity.
     */
    private val vm get() = ViewModelProvider(activity).get(HomeViewModel::class.java)
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private val list get() = view<RecyclerView>(R.id.rvMarketList)
    private val adapter get() = list.adapter as MarketListAdapter
    /**
     * Shops are identified by the kid of each row's info, in adapter order, so comparisons check
     * both membership and sort order.
     */
    private fun shops() = adapter.data.map { it.info.kid }
    /**
     * idleFor moves the main looper's clock forward by ms and runs whatever falls due, so delayed
     * posts such as dismissals and spinner timeouts run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun tab(id: Int) = view<View>(R.id.iFilterTabs).findViewById<TextView>(id)
    /**
     * headerTab reads from fragment.header, the copy scrolled with the list, while tab reads from
     * the pinned iFilterTabs view; the filter test checks that both show the same label.
     */
    private fun headerTab(id: Int) = fragment.header.findViewById<TextView>(id)

    private fun waitShops(vararg kids: String) = AppHarness.waitUntil { shops() == kids.toList() }

    private fun rnPage(): Pair<String?, Bundle> {
        // nextStartedActivity removes the intent it returns, so each call yields the next page
        // opened, and it is null if nothing new was started.
        val intent = shadowOf(activity).nextStartedActivity
        return intent.getStringExtra("Component") to intent.extras!!
    }

    /** The view of the list row at adapter [position], scrolled into view. */
    private fun row(position: Int): View {
        list.scrollToPosition(position)
        idle()
        // The view holder exists only after the looper has run the layout that scrollToPosition
        // requested, hence the idle first.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickOption(name: String) {
        val options = fragment.requireView().findViewById<RecyclerView>(R.id.rvContent)
        idle()
        // An option row can carry two names, so both text views of every child are searched and
        // the first exact match is taken; the test fails if none matches.
        val tv = (0 until options.childCount).map { options.getChildAt(it) }
            .flatMap { listOf(it.findViewById<TextView>(R.id.tvOptionName), it.findViewById<TextView>(R.id.tvOptionName2)) }
            .first { it?.text == name }!!
        // performClick returns false when the text view has no listener of its own, and the click
        // then goes to its parent row.
        tv.performClick() || (tv.parent as View).performClick()
        // The half second lets the options panel finish closing and the reload start before the
        // next check.
        idle(500)
    }

    /**
     * blockingFirst waits for the first response; clickNum is the click count, as text, of the
     * banner whose kid matches.
     */
    private fun clickNum(position: Int, kid: String) = ProvideBusinessApiServer.provideBannerInfosServer()
        .listByPosition(mapOf("position" to position)).blockingFirst().data.first { it.kid == kid }.clickNum

    @Test
    fun locatedShowsBannersAdRecommendedCatsAndNearestShopsOfTheCity() {
        open()
        // Located in Hangzhou, the eight city shops are expected nearest first.
        waitShops("1001", "1002", "1008", "1004", "1006", "1007", "1003", "1005")
        assertEquals("杭州", view<TextView>(R.id.tvAddrName).text)
        assertEquals("距离最近", tab(R.id.tvCatsDist).text)
        // Adapter position 0 is the list header, so row(2) is data index 1, the second shop.
        val second = row(2)
        assertEquals("西湖醋鱼馆", second.findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(second.findViewById<TextView>(R.id.tvDistant).text.endsWith("km"))
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.tvDistant).visibility)
        // hours past midnight (opening later in the day than closing): open until the closing time
        adapter.data[0].info.businessTime = AppHarness.overnightHoursClosingInAnHour()
        // After the data change, row(1) shows data index 0, whose hours cross midnight, and its
        // offline label must stay hidden.
        adapter.notifyDataSetChanged()
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tvOffline).visibility)

        val cats = fragment.header.findViewById<RecyclerView>(R.id.rvCatsList).adapter as MarketCatsGridAdapter
        // Nine recommended categories plus a final "all" entry make ten.
        AppHarness.waitUntil { cats.data.size == 10 }
        assertEquals(listOf("2", "1", "11", "22", "3", "12", "13", "21", "31"), cats.data.take(9).map { it.info!!.kid })
        assertTrue(cats.data[9].asAll)

        val pager = fragment.header.findViewById<ViewGroup>(R.id.xbBanner).getChildAt(0) as ViewPager
        // This passes once the banner pager holds more than one page and the first single ad has
        // been made visible.
        AppHarness.waitUntil { pager.adapter?.count ?: 0 > 1 && fragment.header.findViewById<View>(R.id.sdSingleAD1).visibility == View.VISIBLE }
    }

    @Test
    fun bannerAdCategoryShopAndSearchOpenTheirRnPages() {
        open()
        waitShops("1001", "1002", "1008", "1004", "1006", "1007", "1003", "1005")
        list.scrollToPosition(0)
        idle()
        view<View>(R.id.flSearchBar).performClick()
        rnPage().let { (name, p) ->
            assertEquals("Search", name)
            // lng is sent before lat, the reverse of the property's "lat,lng" order, and cityCode
            // is the twelve-digit city id rather than the six-digit area code set in props.
            assertEquals(listOf("120.1485", "30.259", "330100000000"), listOf(p.getString("lng"), p.getString("lat"), p.getString("cityCode")))
        }

        val pager = fragment.header.findViewById<ViewGroup>(R.id.xbBanner).getChildAt(0) as ViewPager
        AppHarness.waitUntil { pager.adapter?.count ?: 0 > 1 }
        idle()
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()
        rnPage().let { (name, p) ->
            assertEquals("WebViewScreen", name)
            assertEquals("https://m.shop.example/guide", p.getBundle("source")!!.getString("uri"))
            assertEquals("积分兑换指南", p.getString("headerTitle"))
        }
        // The count is read back until it becomes "1", which shows the banner click was reported.
        AppHarness.waitUntil { clickNum(1, "9002") == "1" }

        AppHarness.waitUntil { fragment.header.findViewById<View>(R.id.sdSingleAD1).visibility == View.VISIBLE }
        fragment.header.findViewById<View>(R.id.sdSingleAD1).performClick()
        assertEquals("ShopDetailScreen" to "1004", rnPage().let { it.first to it.second.getString("shopId") })
        AppHarness.waitUntil { clickNum(2, "9004") == "1" }

        val cats = fragment.header.findViewById<RecyclerView>(R.id.rvCatsList)
        AppHarness.waitUntil { cats.adapter!!.itemCount == 10 }
        idle()
        // Position 2 holds kid "11" in the order checked above, so the page receives it as
        // subCatId, with "1" as catId.
        cats.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        rnPage().let { (name, p) ->
            assertEquals("CategoryPage", name)
            assertEquals(listOf("1", "11", "美食"), listOf(p.getString("catId"), p.getString("subCatId"), p.getString("catName")))
        }
        // Position 9 is the "all" entry, which opens the full category list for the city.
        cats.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        assertEquals("AllCatsScreen" to "330100000000", rnPage().let { it.first to it.second.getString("cityCode") })

        // row(3) is data index 2, the third shop in distance order, 1008.
        row(3).performClick()
        assertEquals("ShopDetailScreen" to "1008", rnPage().let { it.first to it.second.getString("shopId") })
    }

    @Test
    fun withoutLocationTheWholeCountryLoadsPageByPage() {
        open(located = false)
        // With no location, page 1 holds ten shops, and the footer's request adds three more for a
        // total of 13.
        AppHarness.waitUntil { adapter.data.size == 10 }
        assertEquals("全国", view<TextView>(R.id.tvAddrName).text)
        assertEquals("销量最高", tab(R.id.tvCatsDist).text)
        // Without a fix there is no distance to show, so the label stays hidden.
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tvDistant).visibility)
        // the load-more footer asks for page 2 once it shows, then ends
        list.scrollToPosition(adapter.itemCount - 1)
        AppHarness.waitUntil { adapter.data.size == 13 }
        list.scrollToPosition(adapter.itemCount - 1)
        idle()
        // After the short second page, the last row is expected to show the footer's end view.
        AppHarness.waitUntil { row(adapter.itemCount - 1).findViewById<View>(com.valdaren.module_ui.R.id.load_more_load_end_view).visibility == View.VISIBLE }
        // the pages were asked for with no city, by sales (orderByType 0): the first is kept under that key
        assertTrue(Hawk.contains("null-0"))
    }

    @Test
    fun categorySortAndDeliveryFiltersReloadAndLabelTheirTabs() {
        open()
        waitShops("1001", "1002", "1008", "1004", "1006", "1007", "1003", "1005")
        // Tapping the header copy of the category tab shows the pinned tab bar and opens its
        // options list.
        headerTab(R.id.tvCatsAll).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.iFilterTabs).visibility)
        // The category options are expected to hold three entries before one is picked.
        AppHarness.waitUntil { view<RecyclerView>(R.id.rvContent).adapter!!.itemCount == 3 }
        clickOption("中餐")
        // Picking a category narrows the list to its three shops, still nearest first.
        waitShops("1001", "1002", "1005")
        assertEquals(View.GONE, view<View>(R.id.vDimMask).visibility)
        assertEquals("中餐", tab(R.id.tvCatsAll).text)
        assertEquals("中餐", headerTab(R.id.tvCatsAll).text)
        assertTrue(tab(R.id.tvCatsAll).isSelected)

        tab(R.id.tvCatsDist).performClick()
        clickOption("销量最高")
        // The same three shops, now ordered by sales.
        waitShops("1002", "1001", "1005")
        assertEquals("销量最高", tab(R.id.tvCatsDist).text)

        tab(R.id.tvCatsDelivery).performClick()
        clickOption("快递")
        waitShops("1001")
        assertEquals("快递", tab(R.id.tvCatsDelivery).text)

        // pull to refresh keeps the filters; the spinner goes after a second
        val refresh = view<SwipeRefreshLayout>(R.id.srRefreshBar)
        // The old list is kept so the wait below can tell a reloaded list from the old one by
        // identity, even when the contents match.
        val before = adapter.data
        // The spinner is set by hand, and the private listener is read by reflection and called,
        // which is what a finished pull would do.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHarness.waitUntil { adapter.data !== before && shops() == listOf("1001") }
        // The spinner is expected to switch off a second after the refresh.
        idle(1000)
        assertTrue(!refresh.isRefreshing)
        assertEquals("快递", tab(R.id.tvCatsDelivery).text)

        // shown a second time, the category tabs answer one tab change once
        tab(R.id.tvCatsAll).performClick()
        idle(500)
        val picked = mutableListOf<String>()
        // The listener is replaced, so taps on the category strip only record the kid passed to
        // it.
        view<MarketListFilterOptions>(R.id.iFilterOptions).setFilterChangeListener({ _, kid, _ -> picked += kid }, {})
        (view<ViewGroup>(R.id.vtCatsTab).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idle()
        // A single entry means one tab change was reported exactly once.
        assertEquals(listOf("0"), picked)

        // leaving within the second after a pull to refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The fragment is removed while its one-second spinner timeout is still pending.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The pending timeout runs after removal, and the test passes only if that does not throw.
        idle(1000)
    }

    @Test
    fun aFixWithoutAnAreaCodeCountsAsNoLocation() {
        // Only three of the four properties are set, so there is no area code; open(located =
        // false) adds none.
        props.zip(listOf("30.259,120.1485", "浙江省", "杭州市")).forEach { System.setProperty(it.first, it.second) }
        open(located = false)
        AppHarness.waitUntil { adapter.data.size == 10 }
        assertEquals("全国", view<TextView>(R.id.tvAddrName).text)
    }

    @Test
    fun retryFromTheNoNetworkFooterReloads() {
        // The shadow ConnectivityManager lets the test report no active network and then a
        // connected Wi-Fi one.
        val cm = shadowOf(appContext().getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        open()
        // With no network, only the header and a state footer at position 1 are expected.
        val footer = row(1)
        assertEquals("网络异常", footer.findViewById<TextView>(R.id.tvStateLabel).text)
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Once connectivity returns, tapping the footer's state zone reloads the list and hides
        // the zone.
        footer.findViewById<View>(R.id.clStateZone).performClick()
        AppHarness.waitUntil { adapter.data.size == 10 }
        assertEquals(View.GONE, footer.findViewById<View>(R.id.clStateZone).visibility)
    }

    @Test
    fun choosingACityReloadsAndAnEmptyCityAsksToSwitchToTheWholeCountry() {
        open()
        waitShops("1001", "1002", "1008", "1004", "1006", "1007", "1003", "1005")
        view<View>(R.id.tvAddrName).performClick()
        // Tapping the city name asks the view model to show the picker, passing the current
        // province and city ids.
        assertEquals(LocationPopStatus(true, null, "330000000000,330100000000", null), vm.locationPopStatus.value)

        // choose posts what the picker would return: a hidden status and a bundle of chosen ids
        // and names.
        fun choose(ids: String, names: String) {
            vm.locationPopStatus.value = LocationPopStatus(false, null, null, Bundle().apply {
                putString("ids", ids); putString("names", names)
            })
        }
        choose("310000000000,310100000000", "上海市,上海市")
        waitShops("2001", "2002", "2003")
        assertEquals("上海", view<TextView>(R.id.tvAddrName).text)
        // After picking a city other than the located one, the adapter stops showing distances.
        assertTrue(!adapter.locationAvailable)

        choose("440000000000,440300000000", "广东省,深圳市")
        // A city with no shops empties the list and sets citySwitcher to offer the whole country.
        AppHarness.waitUntil { shops().isEmpty() && vm.citySwitcher.value != null }
        assertEquals(CitySwitchStatus(true, false, null), vm.citySwitcher.value)
        assertEquals("暂无数据", row(1).findViewById<TextView>(R.id.tvStateLabel).text)

        // Answering the switcher with true in its third field loads the whole country.
        vm.citySwitcher.value = CitySwitchStatus(false, false, true)
        AppHarness.waitUntil { adapter.data.size == 10 }
        assertEquals("全国", view<TextView>(R.id.tvAddrName).text)
    }

    @Test
    fun titleBarFadesInAndFilterTabsPinOnScroll() {
        open()
        waitShops("1001", "1002", "1008", "1004", "1006", "1007", "1003", "1005")
        val bar = view<View>(R.id.clTitleBar).background
        // At the top of the list the title bar background is fully transparent.
        assertEquals(0, bar.alpha)
        list.scrollBy(0, fragment.header.HEAD_BG_HEIGHT / 2)
        // Scrolling half of HEAD_BG_HEIGHT gives an alpha near half of 255, hence the range
        // 100..155.
        assertTrue(bar.alpha in 100..155)
        assertEquals(View.GONE, view<View>(R.id.iFilterTabs).visibility)
        // Scrolling a further FILTER_TABS_Y passes both thresholds, so the bar becomes opaque and
        // the tabs pin.
        list.scrollBy(0, fragment.header.FILTER_TABS_Y)
        assertEquals(255, bar.alpha)
        assertEquals(View.VISIBLE, view<View>(R.id.iFilterTabs).visibility)
    }

    @Test
    fun guideStepsRunThroughTheViewModel() {
        open()
        // Setting step 100 is answered by the fragment moving the guide on to step 101.
        vm.newerGuide.value = NewerGuide(100)
        AppHarness.waitUntil { vm.newerGuide.value == NewerGuide(101) }
        val decor = activity.window.decorView as ViewGroup
        fun dismissGuide() {
            idle()
            // The guide overlay is taken to be the decor view's last child, and clicking it
            // dismisses the current step.
            decor.getChildAt(decor.childCount - 1).performClick()
        }
        dismissGuide()
        assertEquals(NewerGuide(102), vm.newerGuide.value)
        dismissGuide()
        assertEquals(NewerGuide(103), vm.newerGuide.value)
    }
}
