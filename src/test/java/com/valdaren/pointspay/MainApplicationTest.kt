/*
 * Starts the app's MainApplication through Robolectric and checks the state its onCreate leaves
 * behind: environment config, Fresco, Bugly, the database, the HTTP header, Hawk storage, the
 * React Native host and GrowingIO. Because of LazyApplication ON, the application is created only
 * at getApplication, so the base URL system property set just before is what onCreate reads.
 */
package com.valdaren.pointspay

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.react.ReactApplication
import com.growingio.android.sdk.collection.GrowingIO
import com.orhanobut.hawk.Hawk
import com.tencent.bugly.Bugly
import com.valdaren.database.DAOManager
import com.valdaren.module_ui.model.BaseEnvConfig
import com.valdaren.network.http.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import ydk.core.YdkConfigManager

/** MainApplication, created from the manifest, sets up every service in onCreate. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainApplicationTest {

    @After
    fun clearUrl() {
        // Removes the property so later tests do not read this test's URL.
        System.clearProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY)
    }

    @Test
    fun onCreateSetsUpEveryService() {
        // This must be set before getApplication, which is where onCreate runs.
        System.setProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY, "http://127.0.0.1:9/gateway")

        // The application and its onCreate run here, on first access.
        val app = RuntimeEnvironment.getApplication()

        assertEquals("prod", YdkConfigManager.getConfig(BaseEnvConfig::class.java).env)
        assertEquals("http://127.0.0.1:9/gateway", YdkConfigManager.getConfig(BaseEnvConfig::class.java).httpBaseUrl)
        assertTrue(Fresco.hasBeenInitialized())
        assertTrue(Bugly.applicationContext is MainApplication)
        // onCreate creates the database file on disk.
        assertTrue(app.getDatabasePath("pointspay.db").exists())
        // A fresh database holds no login.
        assertFalse(DAOManager.getInstance().loginServ.isLogin)
        assertEquals("pointspay", HttpClient.httpConfiguration.getPublicaHeader()["tenantId"])
        // Hawk is backed by the "Hawk2" SharedPreferences file, so a put shows up there.
        assertTrue(Hawk.put("k", "v") && app.getSharedPreferences("Hawk2", 0).contains("k"))
        // the RN host holds every package; the pre-warmed page started the React context with their modules
        val rim = (app as ReactApplication).reactNativeHost.reactInstanceManager
        assertEquals(listOf("MainReactPackage", "RNGestureHandlerPackage", "AppNativeMainPackage", "YdkNavigationPackage",
                "YdkReactPackage", "YdkNetworkPackage", "YdkAlbumPackage", "YdkLocationPackage", "NativePickerPackage",
                "YdkSharePackage", "YdkPaymentPackage", "YdkCaptchaPackage", "GrowingIOPackage"),
                rim.packages.map { it.javaClass.simpleName })
        // Only the pre-warmed AndroidLazyPage root view is attached.
        assertEquals(listOf("AndroidLazyPage"), rim.attachedRootViews.map { it.jsModuleName })
        assertNotNull(rim.currentReactContext!!.getNativeModule("LoginModule"))
        // env "prod": GrowingIO started with the manifest's channel
        assertEquals("official", GrowingIO.getInstance().configuration.channel)
    }
}
