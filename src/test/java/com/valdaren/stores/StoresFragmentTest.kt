/*
 * Robolectric tests drive StoresFragment inside a bare AppCompatActivity against the HTTP backend
 * that AppHarness runs for each test. Each test calls open(), then polls with AppHarness.waitUntil
 * until the adapter holds the expected shop ids, because server answers come from background
 * threads and reach the views only when the main looper runs. Clicks are checked through the
 * intents the shadow activity records, so no next screen is ever built.
 */
package com.valdaren.stores

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.valdaren.pointspay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import testsupport.AppHarness
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoresFragmentTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: StoresFragment
    /**
     * Expected kids of the unfiltered list in arrival order; these ten entries form the first
     * page, and scrolling later brings three more.
     */
    private val bySales = listOf("2001", "3001", "2002", "1002", "1006", "1001", "1004", "3002", "1003", "1007")

    @Before
    fun setUp() {
        AppHarness.start()
    }

    @After
    fun tearDown() = AppHarness.stop()

    private fun open() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        fragment = StoresFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView() works as soon as open()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private val list get() = view<RecyclerView>(R.id.rvStoreList)
    private val adapter get() = list.adapter as StoreListAdapter
    private fun shops() = adapter.data.map { it.info.kid }
    /**
     * With the paused main looper, idleFor moves its clock ahead by ms and runs every task due by
     * then, including delayed posts; the default 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun row(position: Int): View {
        // Scrolling first matters: findViewHolderForAdapterPosition gives null for a position that
        // is not laid out, and the !! would then throw.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsAllStoresPageByPageAndOpensSearchAndDetail() {
        open()
        AppHarness.waitUntil { shops() == bySales }
        val first = row(0)
        assertEquals("弄堂面馆", first.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("中餐", first.findViewById<TextView>(R.id.tvClass).text)
        assertEquals("销量 2000", first.findViewById<TextView>(R.id.tvSales).text)
        assertTrue(first.findViewById<TextView>(R.id.tvLocat).text.startsWith("    上海市上海市黄浦区"))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tvTagTake).visibility)
        // overnight hours that close in an hour are open since yesterday
        adapter.data[0].info.businessTime = AppHarness.overnightHoursClosingInAnHour()
        adapter.notifyItemChanged(0)
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.tvOffline).visibility)

        // Scrolling to the last position asks for the next page, so the list grows from 10 to 13
        // shops.
        list.scrollToPosition(adapter.itemCount - 1)
        AppHarness.waitUntil { adapter.data.size == 13 }
        // The footer is the last adapter item, after the 13 shops, and it shows its load-end view
        // once no further page comes.
        AppHarness.waitUntil {
            row(adapter.itemCount - 1).findViewById<View>(com.valdaren.module_ui.R.id.load_more_load_end_view).visibility == View.VISIBLE
        }

        view<View>(R.id.flSearchBar).performClick()
        // nextStartedActivity removes the intent it returns, so each check reads only the intent
        // from the click just before it.
        shadowOf(activity).nextStartedActivity.let {
            assertEquals("Search", it.getStringExtra("Component"))
            assertTrue(it.getBooleanExtra("showAddr", false))
        }
        row(3).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals("ShopDetailScreen", it.getStringExtra("Component"))
            assertEquals("1002", it.getStringExtra("shopId"))
        }
    }

    @Test
    fun categoryFilterReloadsAndLabelsTheTabAndRefreshKeepsIt() {
        open()
        AppHarness.waitUntil { shops() == bySales }
        view<View>(R.id.tvCatsLabel).performClick()
        val options = view<RecyclerView>(R.id.rvContent)
        AppHarness.waitUntil { options.adapter!!.itemCount == 3 }
        // idle() lays out the option rows first, since childCount only counts views already
        // attached.
        idle()
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvOptionName).text == "中餐" }.performClick()
        AppHarness.waitUntil { shops() == listOf("2001", "3001", "1002", "1001", "1005") }
        assertEquals("中餐", view<TextView>(R.id.tvCatsLabel).text)
        assertTrue(view<View>(R.id.tvCatsLabel).isSelected && view<View>(R.id.vCatsArrow).isSelected)

        val refresh = view<SwipeRefreshLayout>(R.id.srlStoreRefreshBar)
        // Keeping this reference lets the wait below tell a reloaded list from the one already
        // shown.
        val before = adapter.data
        // A refresh normally starts from a drag; the test sets the spinner and calls the layout's
        // private mListener through reflection instead, so a renamed field in the library breaks
        // this test.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHarness.waitUntil { adapter.data !== before && shops() == listOf("2001", "3001", "1002", "1001", "1005") }
        // A second of looper time lets delayed posts that end the spinner run before isRefreshing
        // is checked.
        idle(1000)
        assertTrue(!refresh.isRefreshing)
    }

    @Test
    fun retryFromTheNoNetworkFooterReloads() {
        // The port is kept so the server can come back at the address already set as the app's
        // base URL.
        val port = URI(AppHarness.backend.baseUrl()).port
        AppHarness.backend.stop()
        val cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        open()
        // The sleep gives any background work of the failed load time to end; idle() then delivers
        // its results to the views.
        Thread.sleep(500)
        idle()
        val footer = row(0)
        assertEquals("网络异常", footer.findViewById<TextView>(R.id.tvStateLabel).text)

        // Assigning AppHarness.backend lets tearDown stop the new server.
        AppHarness.backend = BackendServer.start(port)
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        footer.findViewById<View>(R.id.clStateZone).performClick()
        AppHarness.waitUntil { shops() == bySales }
        assertEquals(View.GONE, footer.findViewById<View>(R.id.clStateZone).visibility)
    }
}
