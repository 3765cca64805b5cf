package testsupport

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.orhanobut.hawk.Hawk
import com.valdaren.database.DAOManager
import com.valdaren.database.entity.AuthToken
import com.valdaren.database.entity.UserInfo
import com.valdaren.module_ui.widget.fresco_helper.Phoenix
import com.valdaren.network.http.HttpClient
import com.valdaren.network.http.token.TokenCache
import com.valdaren.pointspay.BuildConfig
import com.valdaren.pointspay.http.AppHttpConfiguration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ydk.core.Ydk
import ydk.core.YdkConfigManager
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Test harness: the backend stand-in on a free port and the app's services set up against it in the
 * order MainApplication.onCreate uses (for tests that run under a plain Application).
 */
object AppHarness {

    lateinit var backend: BackendServer

    fun start(): Application {
        backend = BackendServer.start(0)
        System.setProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY, backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        TokenCache.clearToken()
        Ydk.setup(app, BuildConfig.YDK_CONFIG)
        Phoenix.init(app)
        Utils.init(app)
        DAOManager.getInstance().prepare(app)
        HttpClient.initHttpClient(AppHttpConfiguration())
        Hawk.init(app).build()
        return app
    }

    fun stop() {
        System.clearProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY)
        backend.stop()
    }

    /** Saves the seeded user of the stand-in as logged in. */
    fun login() {
        DAOManager.getInstance().loginServ.saveLoginInfo(
                AuthToken(token = "tk-80001-seed", refreshToken = "rt-80001-seed", userId = 80001L),
                UserInfo(userId = "80001"))
    }

    /** Overnight business hours that close in an hour, e.g. "12:00-11:00" at 10:00: open since yesterday. */
    fun overnightHoursClosingInAnHour(): String {
        val hm = SimpleDateFormat("HH:mm")
        return hm.format(Date(System.currentTimeMillis() + 7_200_000)) + "-" + hm.format(Date(System.currentTimeMillis() + 3_600_000))
    }

    /** Runs the main looper until [done] holds (server answers arrive from io threads). */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
