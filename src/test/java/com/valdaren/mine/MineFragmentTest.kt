/*
 * Hosts MineFragment in a bare activity and checks the "mine" tab against AppHarness data. It
 * covers the header text, the four order tab counts, the list rows and the page each tap opens. It
 * also covers what happens when logged out and when a saved token is rejected. showTab imitates
 * the home pager by toggling the visibility hint. text returns null for hidden views, so a hidden
 * line can be told apart from an empty one. Each tap is read back as the activity's next started
 * intent.
 */
package com.valdaren.mine

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valdaren.api.entity.UserBaseInfoAggregationVO
import com.valdaren.database.DAOManager
import com.valdaren.database.entity.AuthToken
import com.valdaren.database.entity.UserInfo
import com.valdaren.pointspay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AppHarness

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineFragmentTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: MineFragment

    @Before
    fun setUp() {
        AppHarness.start()
    }

    @After
    fun tearDown() = AppHarness.stop()

    /** Hosts the tab and makes it appear as the home pager does (a first hint, then visible). */
    private fun showTab() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        fragment = MineFragment.newInstance("", "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.setUserVisibleHint(false)
        // The hint goes false and then true, so the fragment sees a change to visible rather than
        // a repeat.
        fragment.setUserVisibleHint(true)
    }

    /**
     * A hidden view reads as null and a visible one as its text, even when that text is empty.
     */
    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    private fun children(id: Int) = fragment.requireView().findViewById<ViewGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
    private fun rows() = children(R.id.llMineList).map { it.findViewById<TextView>(R.id.tvMineRowTitle).text.toString() }

    private fun tap(v: View): Intent {
        v.performClick()
        // The intent is removed as it is read, and it is null if the tap started nothing, which
        // fails the assertions that follow.
        return shadowOf(activity).nextStartedActivity
    }

    private fun assertOpens(v: View, component: String, key: String? = null, value: String? = null) = tap(v).let {
        assertEquals(component, it.getStringExtra("Component"))
        if (key != null) assertEquals(value, it.getStringExtra(key))
    }

    @Test
    fun loggedInUserSeesHeaderCountsAndRowsAndEachTapOpensItsPage() {
        // A saved session must exist before the tab shows, or no user call is made.
        AppHarness.login()
        showTab()
        val tabs = children(R.id.llMineTabs)
        // The wait covers both the nickname and the fourth tab's count, since they arrive with
        // different data.
        AppHarness.waitUntil { text(R.id.tvMineNickName)?.isNotEmpty() == true && tabs[3].findViewById<View>(R.id.tvMineTabCount).visibility == View.VISIBLE }

        assertEquals(listOf("小积分", "标签 1", "邀请码：PPAY80001"), listOf(R.id.tvMineNickName, R.id.tvMineTag, R.id.tvMineInviteCode).map { text(it) })
        // The counts read left to right across the four tabs.
        assertEquals(listOf("2", "1", "1", "1"), tabs.map { (it.findViewById<TextView>(R.id.tvMineTabCount)).text.toString() })
        assertEquals(listOf("我的收货地址", "我的商户推荐码", "我关联的客户", "设置"), rows())

        // The first three tabs open the same order page with different values for defaultIndex.
        assertOpens(tabs[0], "OrderScreen", "defaultIndex", "1")
        assertOpens(tabs[1], "OrderScreen", "defaultIndex", "2")
        assertOpens(tabs[2], "OrderScreen", "defaultIndex", "3")
        assertOpens(tabs[3], "RefundScreen")
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.llMineList)
        assertOpens(list.getChildAt(0), "AddressListScreen")
        // The middle rows are found by id because which rows exist depends on the user's data.
        assertOpens(list.findViewById(R.id.invite_code_id), "PromotionQRScreen", "promotionCode", "PPAY80001")
        assertOpens(list.findViewById(R.id.my_spread_id), "MyPromotionScreen")
        assertOpens(list.getChildAt(3), "SettingScreen")

        // a user with neither a tag nor an invite code: the two rows and header lines go
        fragment.onNewInfoLoaded(UserBaseInfoAggregationVO(userNickName = "乙", userTag = 0))
        assertEquals(listOf("我的收货地址", "设置"), rows())
        // Both hidden header lines read as null through text.
        assertEquals(listOf("乙", null, null), listOf(R.id.tvMineNickName, R.id.tvMineTag, R.id.tvMineInviteCode).map { text(it) })
    }

    @Test
    fun failedCallShowsTheErrorAndNoCallIsMadeLoggedOut() {
        showTab()
        // A real sleep gives any call on a background thread time to answer before the main looper
        // is drained.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()   // the answer to a call, had one gone out, lands here
        assertNull(ShadowToast.getLatestToast())
        // The nickname view is visible but empty, since no user data was loaded.
        assertEquals("", text(R.id.tvMineNickName))

        // A stale token is saved, so the next appearance makes a call that AppHarness answers with
        // an expired-login error.
        DAOManager.getInstance().loginServ.saveLoginInfo(AuthToken("tk-stale", "rt-stale", 80001L), UserInfo(userId = "80001"))
        fragment.onAppear()
        // The error toast arrives asynchronously, so it is awaited before its text is read.
        AppHarness.waitUntil { ShadowToast.getLatestToast() != null }
        // blankj shows the message in its own toast view
        assertEquals("您的登录状态已经过期", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
