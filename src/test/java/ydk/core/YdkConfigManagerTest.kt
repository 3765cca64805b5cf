/*
 * Runs Ydk.setup on a plain Application with the build's config and a web base URL given as a
 * system property, then reads two config objects back: BuglyConfig's appId from a nested entry and
 * NetworkConfig's webBaseUrl, which must equal the property. The @After hook clears the property
 * so later tests in the same JVM do not see it.
 */
package ydk.core

import android.app.Application
import com.valdaren.network.NetworkConfig
import com.valdaren.pointspay.BuildConfig
import com.valdaren.pointspay.bugly.BuglyConfig
import org.junit.After
import org.junit.Assert.assertEquals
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
        System.clearProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY)
    }

    @Test
    fun dottedNamesWalkIntoNestedObjectsAndAPropertyPointsTheWebPagesElsewhere() {
        System.setProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY, "http://127.0.0.1:8081")
        Ydk.setup(app, BuildConfig.YDK_CONFIG)

        assertEquals("YOUR_BUGLY_APP_ID", YdkConfigManager.getConfig(BuglyConfig::class.java).appId)   // dotted name bugly.appId
        assertEquals("http://127.0.0.1:8081", YdkConfigManager.getConfig(NetworkConfig::class.java).webBaseUrl)
    }
}
