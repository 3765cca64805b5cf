/*
 * One JUnit method runs a whole first launch in a single Robolectric sandbox, going screen to
 * screen by building each activity from the intent its predecessor's shadow recorded. The config
 * properties are set before RuntimeEnvironment.getApplication() first runs, because with
 * LazyApplication ON that call is what creates the application, so it is created with them in
 * place. Helpers flatten a view tree into its visible texts, draw a view into a PNG, and name the
 * resources behind the intro images. The finally block clears both properties and stops the server
 * even when a step fails.
 */
package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.facebook.react.ReactApplication
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.views.NewFeatureIntro
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import ydk.core.YdkConfigManager
import ydk.core.activityresult.HolderActivity
import java.io.File

/**
 * The start command's host (README "## Start"; not a test, surefire runs it only when named): starts
 * the backend stand-in, points the app's config at it, lets Robolectric create the manifest's
 * application and start its launcher activity as Android would, then plays the user on a first run:
 * agrees, grants the permissions, pages through the intro, and so reaches HomeActivity. It prints what
 * each screen shows and saves screenshots under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h720dp")
class AppHost {

    private val shots = File("target/screenshots").apply { mkdirs() }

    @Test
    fun start() {
        val backend = BackendServer.start(0)
        System.setProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY, backend.baseUrl())
        System.setProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY, backend.baseUrl().removeSuffix("/gateway"))
        try {
            val app = RuntimeEnvironment.getApplication()
            // The cast throws unless the manifest's application implements ReactApplication.
            val rim = (app as ReactApplication).reactNativeHost.reactInstanceManager
            say("application ${app.javaClass.name} started; backend ${backend.baseUrl()}")
            say("  React packages: ${rim.packages.joinToString { it.javaClass.simpleName }}")

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcherClass = Class.forName(launch.component!!.className) as Class<Activity>
            val launcher = Robolectric.buildActivity(launcherClass, launch).setup().get()
            say("screen ${launcherClass.simpleName}: ${texts(launcher.window.decorView)}")
            // getLatestDialog gives the last dialog shown during the launcher's setup; with none,
            // the next line fails.
            val agreement = ShadowDialog.getLatestDialog()
            say("dialog ${agreement.javaClass.simpleName}: ${texts(agreement.window!!.decorView)}")
            shoot("launcher-agreement", agreement.window!!.decorView)

            say("tap: ${agreement.findViewById<TextView>(R.id.agreement_dialog_tv_agree).text}")
            agreement.findViewById<View>(R.id.agreement_dialog_tv_agree).performClick()
            // Agreeing may start HolderActivity to request permissions; with no started intent, or
            // one for another class, the permission step is skipped.
            val asking = shadowOf(launcher).nextStartedActivity
            if (asking?.component?.className == HolderActivity::class.java.name) {
                val holder = Robolectric.buildActivity(HolderActivity::class.java, asking).setup().get()
                val request = shadowOf(holder).lastRequestedPermission
                say("permissions asked: ${request.requestedPermissions.joinToString()} -> granted")
                // Robolectric answers no permission request by itself, so the run grants them on
                // the application shadow and calls the result callback by hand, with one
                // PERMISSION_GRANTED per requested name.
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                holder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                idle()
            }

            val pager = launcher.findViewById<ViewPager>(R.id.vpFeaturePage)
            // Without an adapter the count is 0 and the intro loop is skipped.
            for (page in 0 until (pager.adapter?.count ?: 0)) {
                pager.setCurrentItem(page, false)
                idle()
                // isShown is true only when the view and all its ancestors are visible.
                say("intro page ${page + 1}/${pager.adapter!!.count}: ${images(launcher, page)}; " +
                        "end button ${if (launcher.findViewById<View>(R.id.tvEndIntro).isShown) "shown" else "hidden"}")
                shoot("launcher-intro-${page + 1}", launcher.window.decorView)
            }
            val end = launcher.findViewById<TextView>(R.id.tvEndIntro)
            say("tap: ${end.text}")
            end.performClick()
            // Declared as a non-null Intent, so the run stops here if the tap started nothing.
            val next: Intent = shadowOf(launcher).nextStartedActivity
            say("started: ${next.component?.className}; launcher finishing: ${launcher.isFinishing}")

            @Suppress("UNCHECKED_CAST")
            val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // 50 rounds of a 40 ms sleep give the home screen about two seconds to receive
            // answers.
            repeat(50) { idle(); Thread.sleep(40) } // server answers arrive from io threads
            say("screen ${home.javaClass.simpleName}: ${texts(home.window.decorView)}")
            shoot("home", home.window.decorView)
        } finally {
            System.clearProperty(YdkConfigManager.HTTP_BASE_URL_PROPERTY)
            System.clearProperty(YdkConfigManager.WEB_BASE_URL_PROPERTY)
            backend.stop()
        }
    }

    private fun images(launcher: Activity, page: Int): String {
        val intro = launcher.findViewById<NewFeatureIntro>(R.id.clFeatureIntro).pages[page]
        return listOf(R.id.ivIntroImg, R.id.ivIntroLabel).joinToString(" + ") {
            // createdFromResId is the resource the drawable was loaded from; getResourceEntryName
            // turns it into the bare name shown in the log.
            val res = shadowOf(intro.findViewById<ImageView>(it).drawable).createdFromResId
            "image " + launcher.resources.getResourceEntryName(res)
        }
    }

    /**
     * Depth-first over visible views: hidden subtrees and blank texts drop out and each text is
     * bracketed, so a group with TextViews "A", " " and "B" gives "[A] [B]".
     */
    private fun texts(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> view.text.toString().takeIf { it.isNotBlank() }?.let { "[$it]" } ?: ""
        view is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }

    private fun shoot(name: String, view: View) {
        // A view never laid out has zero size, and createBitmap throws on zero, so each side is at
        // least 1 pixel.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(shots, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        say("  screenshot ${file.path}")
    }

    /**
     * idle() runs what is due on the paused main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun say(line: String) = println(line)
}
