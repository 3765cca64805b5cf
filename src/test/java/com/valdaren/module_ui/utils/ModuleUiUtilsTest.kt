package com.valdaren.module_ui.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.valdaren.module_ui.R
import com.valdaren.pointspay.react.ReactTestApp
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
import testsupport.AppHarness
import ydk.navigation.page.RNModalActivity
import ydk.navigation.page.RNModalProxy
import ydk.navigation.page.RNPageActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class ModuleUiUtilsTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AppHarness.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        RNModalProxy.getShowingModals().toList().forEach { it.dismissModal() }
        AppHarness.stop()
    }

    private fun jump(type: Int?, src: String, title: String = ""): Intent? {
        BannerLinkUtil.jumpTo(activity, type, src, title)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun bannerLinkOpensTheRnPageOfEachGotoType() {
        fun Intent.component() = getStringExtra(RNPageActivity.COMPONENT)
        jump(1, "42")!!.let {
            assertEquals("GoodInfo", it.component())
            assertEquals(42L, it.getLongExtra("kid", 0))
        }
        jump(3, "https://h5.example/a", "活动")!!.let {
            assertEquals("WebView", it.component())
            assertEquals("https://h5.example/a", it.getBundleExtra("source")!!.getString("uri"))
            assertEquals("活动", it.getStringExtra("headerTitle"))
        }
        jump(5, "https://h5.example/b")!!.let {
            assertEquals("JSBridge", it.component())
            assertEquals("https://h5.example/b", it.getStringExtra("url"))
        }
        jump(6, "https://v.example/c.mp4")!!.let {
            assertEquals("VideoPlayer", it.component())
            assertEquals("https://v.example/c.mp4", it.getStringExtra("url"))
        }
        assertEquals("ShopDynamicDetailScreen", jump(9, "5")!!.component())
        jump(10, "6")!!.let {
            assertEquals("StoreMastersPage", it.component())
            assertEquals(6L, it.getLongExtra("kid", 0))
        }
        // no page for type 2, a missing type or a source that is no id
        assertNull(jump(2, "7"))
        assertNull(jump(null, "7"))
        assertNull(jump(1, "abc"))
    }

    @Test
    fun bannerLinkAsksForLoginBeforeTheLoginOnlyPages() {
        assertEquals(RNModalActivity::class.java.name, jump(7, "")!!.component!!.className)   // the login modal's page
        assertEquals("Login", RNModalProxy.getShowingModals().last().componentName)
        assertTrue(BannerLinkUtil.mIsJumpDinnerTable)
        assertEquals("Login", jump(8, "c1")!!.getStringExtra(RNPageActivity.COMPONENT))
        assertTrue(BannerLinkUtil.mIsJumpSelfQuestionScreen)
        assertEquals("c1", BannerLinkUtil.mCurrentGoToSrc)
        assertEquals(2, RNModalProxy.getShowingModals().size)

        AppHarness.login()
        assertEquals("MyDiningTable", jump(7, "")!!.getStringExtra(RNPageActivity.COMPONENT))
        assertFalse(BannerLinkUtil.mIsJumpDinnerTable)
        jump(8, "c1")!!.let {
            assertEquals("SelfQuestionScreen", it.getStringExtra(RNPageActivity.COMPONENT))
            assertEquals("c1", it.getStringExtra("classifyCode"))
        }
        assertFalse(BannerLinkUtil.mIsJumpSelfQuestionScreen)
        assertEquals("", BannerLinkUtil.mCurrentGoToSrc)
    }

    data class Channel(val name: String, val ids: List<Int>)

    @Test
    fun cacheHelperStoresAndReadsObjects() {
        val cache = CommonCacheHelper.getInstance()
        cache.prepare(activity)
        val channel = Channel("美食", listOf(3, 1))
        cache.cacheData(CommonCacheHelper.KEY_NEWS_CHANNEL, channel)
        assertEquals(channel, CommonCacheHelper.getInstance().loadData(CommonCacheHelper.KEY_NEWS_CHANNEL, Channel::class.java))
        cache.cacheData<Channel>(CommonCacheHelper.KEY_NEWS_CHANNEL, null)
        assertNull(cache.loadData(CommonCacheHelper.KEY_NEWS_CHANNEL, Channel::class.java))
        // a generic value is read back as the type it is asked for
        cache.cacheData(CommonCacheHelper.KEY_NEWS_CHANNEL, listOf(channel))
        val channels = cache.loadData<List<Channel>>(CommonCacheHelper.KEY_NEWS_CHANNEL, object : TypeToken<List<Channel>>() {}.type)
        assertEquals(channel, channels[0])
    }
}
