package com.valdaren.pointspay.react

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.valdaren.pointspay.R
import com.valdaren.pointspay.wxapi.WXEntryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ydk.location.react.YdkLocationPackage
import ydk.navigation.Navigation
import ydk.share.react.YdkSharePackage

/** An app whose React host holds the ydk share and location packages (as MainApplication's does). */
class ReactTestApp : Application(), ReactApplication {
    private val host = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport() = false
        override fun getPackages(): List<ReactPackage> = listOf(YdkSharePackage(), YdkLocationPackage())
    }

    override fun onCreate() {
        super.onCreate()
        Navigation.init(this, null)
    }

    override fun getReactNativeHost(): ReactNativeHost = host

    /** The React context with the packages' modules, as the first started root view creates it. */
    fun reactContext(): ReactApplicationContext {
        host.reactInstanceManager.createReactContextInBackground()
        return host.reactInstanceManager.currentReactContext as ReactApplicationContext
    }
}

/** An activity of the app's theme, resumed as the React context's current one. */
fun ReactApplicationContext.resumedActivity(): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.AppTheme)
    return controller.setup().get().also { onHostResume(it) }
}

/** Runs [block] with a promise as the bridge does, then lets posted UI work run. */
fun call(block: (PromiseImpl) -> Unit): PromiseImpl = PromiseImpl().also { block(it); idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Makes the device hold WeChat (package com.tencent.mm signed with the certificate the OpenSDK checks). */
fun installWeChat(app: Application) {
    val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
    shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
        packageName = "com.tencent.mm"
        @Suppress("DEPRECATION")
        signatures = arrayOf(android.content.pm.Signature(cert))
    })
}

/** WeChat answers: sends [resp] to the app's WXEntryActivity through the OpenSDK's message channel. */
fun weChatAnswers(app: Application, resp: BaseResp) {
    val bundle = Bundle().also { resp.toBundle(it) }
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
    bundle.putInt("_wxapi_command_type", resp.type)
    MMessageActV2.send(app, MMessageActV2.Args().also {
        it.targetPkgName = app.packageName
        it.content = "weixin://sendresp"
        it.bundle = bundle
    })
    Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    idle()
}

/** A JS object as it arrives over the bridge (numbers as doubles, nested maps and lists). */
fun js(vararg pairs: Pair<String, Any?>) = com.facebook.react.bridge.Arguments.makeNativeMap(mapOf(*pairs))
