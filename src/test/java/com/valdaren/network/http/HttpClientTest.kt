/*
 * Checks the app's HTTP client end to end against the AppHarness backend: a saved login token is
 * sent on calls, an expired token is renewed once and the call repeated, and a token that cannot
 * be renewed ends the login. Each test saves a token pair through login, makes a call, and then
 * reads TokenCache and the EventBus events that the two onTokenEvent subscribers collect into
 * events. setUp installs the trampoline scheduler before the harness starts, and tearDown undoes
 * the steps in reverse order.
 */
package com.valdaren.network.http

import android.app.Application
import com.valdaren.api.entity.OrderStatusUserResult
import com.valdaren.api.provider.ProvideOrderApiServer
import com.valdaren.api.provider.ProvidePlatformUserApiServer
import com.valdaren.database.DAOManager
import com.valdaren.database.entity.AuthToken
import com.valdaren.database.entity.UserInfo
import com.valdaren.network.http.token.TokenCache
import com.valdaren.network.http.token.TokenIllegalStateException
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppHarness
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The app's client against the backend stand-in, set up the way MainApplication.onCreate does it (AppHarness). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpClientTest {

    /**
     * A copy-on-write list, because EventBus may deliver on the thread that posts while await
     * reads the list from the test thread; events stay in the list, so one posted before await is
     * still found.
     */
    private val events = CopyOnWriteArrayList<Any>()

    @Before
    fun setUp() {
        // Runs main-thread scheduler work inline on the calling thread, so no looper is needed. It
        // is set before AppHarness.start, so any scheduler taken during start already sees it.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppHarness.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Removes the trampoline handler so it does not stay in place for other test classes.
        RxAndroidPlugins.reset()
        AppHarness.stop()
    }

    @Subscribe
    fun onTokenEvent(event: EventBusRefreshToken) {
        events.add(event)
    }

    @Subscribe
    fun onTokenEvent(event: EventBusTokenLose) {
        events.add(event)
    }

    @Test
    fun callBehindTheLoginCarriesTheSavedToken() {
        login("tk-80001-seed", "rt-80001-seed")

        // The saved token is valid, so the counts for user 80001 come straight back from the
        // backend.
        val counts = ProvideOrderApiServer.provideOrdersServer().userOrderCount().blockingFirst()!!.data
        assertEquals(OrderStatusUserResult(waitRefund = 1, waitUsed = 1, waitDelivery = 1, waitPay = 2), counts)
        assertEquals("tk-80001-seed", TokenCache.getHttpHeader().token)   // accepted as it was, not renewed
    }

    @Test
    fun expiredTokenIsRenewedAndTheCallRepeated() {
        // The backend rejects "tk-expired", but the refresh token is known, so the client renews
        // the token and repeats the call transparently.
        login("tk-expired", "rt-80001-seed")

        val info = ProvidePlatformUserApiServer.provideUserBaseInfosServer().queryUserBaseInfoAggregationVO().blockingFirst()
        assertEquals("小积分", info.data.userNickName)
        // The renewal event may arrive after the call returns, so await polls for it.
        val renewed = await(EventBusRefreshToken::class.java).refreshTokenVo
        assertNotEquals("tk-expired", renewed.token)
        assertEquals(renewed.token, TokenCache.getHttpHeader().token)

        ProvideOrderApiServer.provideOrdersServer().userOrderCount().blockingFirst()   // no second renewal
        // The token is still the renewed one, so the second call went through without another
        // renewal.
        assertEquals(renewed.token, TokenCache.getHttpHeader().token)
    }

    @Test
    fun tokenThatCannotBeRenewedEndsTheLogin() {
        // Both the token and the refresh token are rejected, so renewal fails.
        login("tk-expired", "rt-unknown")

        // Uses test() rather than blockingFirst, because the call is expected to fail;
        // awaitTerminalEvent bounds the wait at 10 s.
        val call = ProvideOrderApiServer.provideOrdersServer().userOrderCount().test()
        assertTrue(call.awaitTerminalEvent(10, TimeUnit.SECONDS))
        call.assertError(TokenIllegalStateException::class.java)
        await(EventBusTokenLose::class.java)
    }

    /**
     * Saves the token pair and user 80001 through the DAO's login service; TokenCache then reports
     * this token, as the first test checks.
     */
    private fun login(token: String, refreshToken: String) {
        DAOManager.getInstance().loginServ.saveLoginInfo(AuthToken(token, refreshToken, 80001L), UserInfo(userId = "80001"))
    }

    /**
     * Polls every 20 ms for up to 10 s and returns the first collected event of the given type; if
     * none arrives in time, it throws AssertionError.
     */
    private fun <T> await(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            events.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
            Thread.sleep(20)
        }
        throw AssertionError("no ${type.simpleName} posted")
    }
}
