/*
 * Robolectric tests of LaunchMiniProgramModule, which opens a WeChat mini program and settles a
 * React promise with the outcome. setUp starts the app through AppHarness, resumes a plain
 * Activity as the context's host, and builds the module; tearDown stops the harness. Each launch
 * goes through call, whose result exposes code, message, value and isSettled. installWeChat and
 * weChatAnswers make the app appear installed and deliver a response from it.
 */
package com.valdaren.pointspay.react.module.wechatmini

import android.app.Activity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.call
import com.valdaren.pointspay.react.installWeChat
import com.valdaren.pointspay.react.js
import com.valdaren.pointspay.react.weChatAnswers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppHarness

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class LaunchMiniProgramModuleTest {

    private lateinit var app: ReactTestApp
    private lateinit var module: LaunchMiniProgramModule
    /**
     * A valid request: type "mini", with an ext map carrying the mini program's userName and page
     * path.
     */
    private val request = js("type" to "mini", "ext" to mapOf("userName" to "gh_shop", "path" to "pages/index"))

    @Before
    fun setUp() {
        app = AppHarness.start() as ReactTestApp
        val context = app.reactContext()
        // Resuming with a set-up Activity gives the context a current activity for the module to
        // launch from.
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        module = LaunchMiniProgramModule(context)
    }

    @After
    fun tearDown() = AppHarness.stop()

    @Test
    fun rejectsWithoutWeChatOrWithoutTheMiniProgram() {
        // With WeChat not installed, the promise is rejected with code "500".
        val noWeChat = call { module.launchMiniProgram(request, it) }
        assertEquals("500" to "没有安装微信", noWeChat.code to noWeChat.message)

        installWeChat(app)
        // Once WeChat is installed, a request without ext is rejected with code "500" and a
        // different message.
        val noExt = call { module.launchMiniProgram(js("type" to "mini"), it) }
        assertEquals("500" to "支付参数错误", noExt.code to noExt.message)
    }

    @Test
    fun resolvesWithWhatTheMiniProgramHandsBackAndRejectsACancel() {
        installWeChat(app)
        val opened = call { module.launchMiniProgram(request, it) }
        // The response is delivered only after the module has set WechatMini.payEmitter. Until
        // then the promise stays pending.
        AppHarness.waitUntil { WechatMini.payEmitter != null }
        assertFalse(opened.isSettled)
        // errCode 0 resolves the promise with the response's extMsg.
        weChatAnswers(app, WXLaunchMiniProgram.Resp().apply { errCode = 0; extMsg = "paid:42" })
        AppHarness.waitUntil { opened.isSettled }
        assertEquals("paid:42", opened.value)

        // Clearing the emitter lets the wait below detect the second launch's emitter instead of
        // the one left by the first.
        WechatMini.payEmitter = null
        val cancelled = call { module.launchMiniProgram(request, it) }
        AppHarness.waitUntil { WechatMini.payEmitter != null }
        // errCode -2, a user cancel, rejects the promise with code "0".
        weChatAnswers(app, WXLaunchMiniProgram.Resp().apply { errCode = -2 })
        AppHarness.waitUntil { cancelled.isSettled }
        assertEquals("0", cancelled.code)
    }
}
