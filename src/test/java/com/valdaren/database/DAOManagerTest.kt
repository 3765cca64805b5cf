/*
 * Checks that a login saved through DAOManager's login service survives preparing the manager
 * again and is pushed into TokenCache. It also checks that a token renewal overwrites the stored
 * pair. setUp empties TokenCache before preparing, so any header value read later must come from
 * the saved login and not from an earlier test.
 */
package com.valdaren.database

import android.app.Application
import com.valdaren.database.entity.AuthToken
import com.valdaren.database.entity.UserInfo
import com.valdaren.network.http.model.RefreshTokenVo
import com.valdaren.network.http.token.TokenCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DAOManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TokenCache.clearToken()
        DAOManager.getInstance().prepare(app)
    }

    @Test
    fun savedLoginIsThereAfterReopeningAndReachesTokenCache() {
        DAOManager.getInstance().loginServ.saveLoginInfo(AuthToken("tk-1", "rt-1", 80001L),
                UserInfo(userId = "80001", userNickName = "小积分"))
        // The cache is emptied here, so the header checks below pass only if the second prepare
        // loads the saved token back into TokenCache.
        TokenCache.clearToken()

        DAOManager.getInstance().prepare(app)   // as at the next start

        val login = DAOManager.getInstance().loginServ
        assertTrue(login.isLogin)
        assertEquals(AuthToken("tk-1", "rt-1", 80001L), login.loginAuthInfo)
        assertEquals("小积分", login.loginUserInfo!!.userNickName)
        assertEquals("tk-1", TokenCache.getHttpHeader().token)
        assertEquals("rt-1", TokenCache.getHttpHeader().refreshToken)
        // The header's userId is the string form of the numeric id 80001 stored in AuthToken.
        assertEquals("80001", TokenCache.getHttpHeader().userId)
    }

    @Test
    fun tokenRenewalReplacesTheSavedToken() {
        val login = DAOManager.getInstance().loginServ
        login.saveLoginInfo(AuthToken("tk-1", "rt-1", 80001L), UserInfo(userId = "80001"))

        // Only the token and the refresh token are given. The user id 80001 from the saved login
        // is expected to carry over into the new AuthToken.
        login.refreshToken(RefreshTokenVo("tk-2", "rt-2"))
        assertEquals(AuthToken("tk-2", "rt-2", 80001L), login.loginAuthInfo)
    }
}
