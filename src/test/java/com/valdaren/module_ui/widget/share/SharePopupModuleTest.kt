/*
 * Robolectric tests that drive the share sheet module the way the JS bridge calls it, then check
 * the dialog it opens. setUp starts AppHarness, builds the React context from ReactTestApp,
 * resumes a themed activity as that context's host and only then fetches the module. show passes a
 * bridge map holding the shared model, plus any extra flags, to showShareWindow. It then reads the
 * RecyclerView of whichever dialog was shown last. Entries are chosen by adapter position, so each
 * test depends on the order the sheet lists them in, and every tap is followed by a second of
 * main-looper time so posted UI work can finish.
 */
package com.valdaren.module_ui.widget.share

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.PromiseImpl
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.valdaren.module_ui.R
import com.valdaren.pointspay.react.ReactTestApp
import com.valdaren.pointspay.react.installWeChat
import com.valdaren.pointspay.react.js
import com.valdaren.pointspay.react.weChatAnswers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppHarness
import ydk.navigation.page.RNModalProxy
import ydk.navigation.page.RNPageActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApp::class)
class SharePopupModuleTest {

    private lateinit var app: ReactTestApp
    private lateinit var activity: AppCompatActivity
    /**
     * Fetched in setUp only after onHostResume, so the module already sees a resumed host activity
     * when a test first calls it.
     */
    private lateinit var module: SharePopupModule
    /**
     * The payload sent under sharemodel in every test: url is what copy-link and the WeChat intent
     * must carry, eventName is the tracked event id, and reportModel's type and kid must reappear
     * as extras of the report page.
     */
    private val model = mapOf("title" to "积分好店", "content" to "来看看", "url" to "https://m.shop.example/shop/7",
            "eventName" to "shopShare", "reportModel" to mapOf("type" to "shop", "kid" to "7"))

    @Before
    fun setUp() {
        // AppHarness.start returns RuntimeEnvironment.getApplication(), and the cast holds because
        // @Config names ReactTestApp as the application class.
        app = AppHarness.start() as ReactTestApp
        val context = app.reactContext()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup runs onCreate, so its views are inflated
        // under AppTheme.
        controller.get().setTheme(com.valdaren.pointspay.R.style.AppTheme)
        activity = controller.setup().get()
        context.onHostResume(activity)
        module = context.getNativeModule(SharePopupModule::class.java)!!
    }

    @After
    fun tearDown() = AppHarness.stop()

    /**
     * idleFor advances simulated time by one second, so delayed tasks due inside that window run
     * as well as those already due.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Shows the sheet as JS does; returns its list. */
    private fun show(promise: PromiseImpl = PromiseImpl(), vararg extra: Pair<String, Any?>): RecyclerView {
        // The extra pairs sit beside sharemodel in the same bridge map, e.g. shouldHideQRCode to
        // false.
        module.showShareWindow(js("sharemodel" to model, *extra), promise)
        settle()
        // The sheet is found through the most recently created dialog, so each call is expected to
        // open a fresh one.
        return ShadowDialog.getLatestDialog().findViewById(R.id.share_rv)
    }

    /**
     * Reads the adapter's data rather than the laid-out views, so entries that are off screen are
     * counted too.
     */
    private fun RecyclerView.names() = (adapter as ShareAdapter).data.map { it.name }

    private fun RecyclerView.tap(position: Int) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // !! then fails the test.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    @Test
    fun sheetListsThePlatformsAndTheQrCodeOnlyWhenAsked() {
        // By default there is no QR code entry, which puts 举报 at index 5, the position the report
        // test taps.
        assertEquals(listOf("朋友圈", "微信好友", "QQ好友", "QQ空间", "复制链接", "举报"), show().names())
        ShadowDialog.getLatestDialog().dismiss()

        val promise = PromiseImpl()
        // With shouldHideQRCode false, 二维码 takes index 5, ahead of the report entry.
        val sheet = show(promise, "shouldHideQRCode" to false)
        assertEquals("二维码", sheet.names()[5])
        sheet.tap(5)
        assertTrue(promise.isResolved)
        // Tapping the QR code entry must both resolve the promise passed in and close the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun copyLinkPutsTheUrlOnTheClipboard() {
        // Index 4 is 复制链接 in the default order asserted above.
        show().tap(4)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://m.shop.example/shop/7", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatShareSendsTheLinkAndIsTrackedWhenWeChatAnswers() {
        // Installs com.tencent.mm with the signature the OpenSDK itself holds, read by reflection
        // in installWeChat.
        installWeChat(app)
        GrowingIO.startWithConfiguration(app, Configuration())
        // Index 1 is 微信好友.
        show().tap(1)
        // Taking the WeChat launch intent here matters, because weChatAnswers later reads the next
        // started activity and expects the one that MMessageActV2.send starts.
        val request = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", request.component!!.packageName)
        assertEquals("https://m.shop.example/shop/7", request.getStringExtra("_wxwebpageobject_webpageUrl"))
        // Launching WeChat alone must record nothing; the share is only tracked once a response
        // comes back.
        assertTrue(GrowingIO.getInstance().trackedEvents.isEmpty())

        // errCode 0 is a successful response, delivered through WXEntryActivity by weChatAnswers.
        weChatAnswers(app, SendMessageToWX.Resp().apply { errCode = 0 })
        val event = GrowingIO.getInstance().trackedEvents.single()
        // eventId and the share_to attribute are compared as one pair, so a failure shows both
        // values.
        assertEquals("shopShare" to "微信", event.eventId to event.attributes.getString("share_to"))
    }

    @Test
    fun reportAsksForLoginFirstThenOpensTheReportPage() {
        // While logged out, the report entry is expected to push the LoginScreen modal instead of
        // the report page.
        show().tap(5)
        assertEquals("LoginScreen", RNModalProxy.getShowingModals().last().componentName)

        // Saves the seeded user 80001 with its token, so the second tap counts as logged in.
        AppHarness.login()
        show().tap(5)
        // This intent comes from the activity's shadow, not the application's, because the report
        // page is started from the host activity.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(RNPageActivity::class.java.name, page.component!!.className)
        assertEquals(listOf("PlatformReportScreen", "shop", "7"),
                listOf(page.getStringExtra(RNPageActivity.COMPONENT), page.getStringExtra("type"), page.getStringExtra("kid")))
    }
}
