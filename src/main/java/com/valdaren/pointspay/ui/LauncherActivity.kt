/*
 * Runs the first-launch sequence and then hands off to HomeActivity. The agreement dialog shows
 * until it is accepted once. Acceptance triggers a permission request, then the feature intro
 * shows until it is completed once, then HomeActivity starts and the launcher finishes. Both
 * once-only flags live in SPUtils. Separately, initData mounts the CitySelectorScreen React
 * component on a root view built from the application context, and onDestroy unmounts it.
 */
package com.valdaren.pointspay.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.facebook.react.ReactApplication
import com.growingio.android.sdk.autoburry.VdsAgent
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import com.valdaren.module_core.base.activity.BaseActivity
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.presenter.LauncherPresenter
import com.valdaren.pointspay.ui.views.AgreementDialog
import com.valdaren.pointspay.ui.views.ExitNoticeDialog
import com.valdaren.pointspay.ui.views.ILauncherView
import com.valdaren.pointspay.ui.views.NewFeatureIntro
import io.reactivex.functions.Consumer
import ydk.core.Ydk

class LauncherActivity : BaseActivity<ILauncherView, LauncherPresenter>(), ILauncherView {
    /**
     * SPUtils key recording that the agreement was accepted.
     */
    val KEY_LAUNCH_AGGREMENT = "lunch_agreement_shown"
    /**
     * SPUtils key recording that the feature intro was completed.
     */
    val KEY_FEATURE_INTRO = "feature_intro_shown"

    override fun initView() {
        showAggrementDialog()
    }

    private fun showAggrementDialog() {
        // An accepted agreement skips straight to the feature pages.
        if (SPUtils.getInstance().getBoolean(KEY_LAUNCH_AGGREMENT, false)) {
            showFeaturePages()
            return
        }
        // Accepting stores the flag with apply rather than commit, then requests permissions. The
        // second choice finishes the launcher, and the third shows the exit notice.
        val dialog = AgreementDialog(this,
                {
                    SPUtils.getInstance().put(KEY_LAUNCH_AGGREMENT, true, false)
                    checkoutPermissions()
                },
                { finish() },
                { showExitNoticeDialog() })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    private fun showExitNoticeDialog() {
        // The first choice returns to the agreement dialog. Both other choices finish the
        // launcher.
        val dialog = ExitNoticeDialog(this,
                { showAggrementDialog() },
                { finish() },
                { finish() })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    @SuppressLint("CheckResult")
    private fun checkoutPermissions() {
        // Success and error both continue to the feature pages, so refused permissions never block
        // startup.
        Ydk.getPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(Consumer {
                    showFeaturePages()
                }, Consumer {
                    showFeaturePages()
                })
    }

    private fun showFeaturePages() {
        if (SPUtils.getInstance().getBoolean(KEY_FEATURE_INTRO, false)) {
            enterMainPage()
            return
        }
        // Reveals the intro container. Completing the intro stores its flag and enters the main
        // page.
        VdsAgent.onSetViewVisibility(findViewById<FrameLayout>(R.id.flFeaturePages).apply {
            visibility = View.VISIBLE
        }, View.VISIBLE)
        findViewById<NewFeatureIntro>(R.id.clFeatureIntro).onIntroDone = {
            SPUtils.getInstance().put(KEY_FEATURE_INTRO, true)
            enterMainPage()
        }
    }

    private fun enterMainPage() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing means back from HomeActivity does not return here.
        finish()
    }

    override fun getPresent(): LauncherPresenter {
        return LauncherPresenter()
    }

    override fun getThis(): ILauncherView {
        return this
    }

    override fun initStatusBar() {

    }

    override fun initData() {
        preloadRN()
    }

    fun preloadRN() {
        try {
            // Uses the application context, not the activity, for the preloaded root view.
            val ctx = applicationContext

            val renderer = RNGestureHandlerEnabledRootView(ctx)
            preloadView = renderer
            renderer.startReactApplication(
                    (application as ReactApplication).reactNativeHost.reactInstanceManager,
                    "CitySelectorScreen")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_launcher
    }

    /**
     * Stays null if the preload fails before assignment, in which case onDestroy unmounts nothing.
     */
    private var preloadView: RNGestureHandlerEnabledRootView? = null

    override fun onDestroy() {
        // The preloaded page goes with the launcher; the React instance stays loaded.
        preloadView?.unmountReactApplication()
        super.onDestroy()
    }

}
