package ydk.core

import android.app.Application
import com.valdaren.module_ui.model.BaseEnvConfig
import com.valdaren.network.NetworkConfig
import com.valdaren.pointspay.BuildConfig
import com.valdaren.pointspay.bugly.BuglyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YdkConfigManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearOverrides() {
        System.clearProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY)
        System.clearProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY)
    }

    @Test
    fun javaAndKotlinConfigNodesAreFilledFromTheAppConfig() {
        Ydk.setup(app, BuildConfig.YDK_CONFIG)

        val bugly = YdkConfigManager.getConfig(BuglyConfig::class.java)
        assertEquals("YOUR_BUGLY_APP_ID", bugly.appId)   // dotted name bugly.appId
        assertEquals("prod", bugly.env)
        assertEquals(BaseEnvConfig("prod", "1.1.5", "pointspay", "v1.1", "https://api.shop.example/gateway",
                "https://m.shop.example"), YdkConfigManager.getConfig(BaseEnvConfig::class.java))
        assertSame(app, Ydk.getApplicationContext())
    }

    @Test
    fun systemPropertiesPointTheAppAtAnotherBackend() {
        System.setProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY, "http://127.0.0.1:8080/gateway")
        System.setProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY, "http://127.0.0.1:8081")
        Ydk.setup(app, BuildConfig.YDK_CONFIG)

        val network = YdkConfigManager.getConfig(NetworkConfig::class.java)
        assertEquals("http://127.0.0.1:8080/gateway", network.httpBaseUrl)
        assertEquals("http://127.0.0.1:8081", network.webBaseUrl)
        assertEquals("v1.1", network.apiVersion)
        assertEquals("http://127.0.0.1:8080/gateway", YdkConfigManager.getConfig(BaseEnvConfig::class.java).httpBaseUrl)
    }
}
