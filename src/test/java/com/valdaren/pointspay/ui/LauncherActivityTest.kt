/*
 * Robolectric tests of LauncherActivity's start flow: the agreement dialog, a permission request
 * through a HolderActivity, three intro pages, then HomeActivity, along with the path where the
 * user cancels the agreement. Before each test, preferences are cleared, so each starts as a first
 * install. The flow saves the flags lunch_agreement_shown and feature_intro_shown. With both
 * saved, a later launch shows nothing and starts Home at once.
 */
package com.valdaren.pointspay.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.views.AgreementDialog
import com.valdaren.pointspay.ui.views.ExitNoticeDialog
import com.valdaren.pointspay.ui.views.NewFeatureIntro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ydk.core.activityresult.HolderActivity

/** The launcher (app from the manifest: MainApplication) on a first and a later run. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @Before
    fun firstInstall() {
        // Clears SPUtils' default preferences, removing flags saved by earlier tests.
        SPUtils.getInstance().clear()
    }

    /**
     * setup() runs create, start and resume, which is when the agreement dialog appears.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /**
     * The process-wide latest dialog. It may still belong to an earlier launch.
     */
    private fun shown() = ShadowDialog.getLatestDialog()

    /**
     * Clicks the view with this id inside the dialog.
     */
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun firstRunAgreementPermissionsIntroThenHome_laterRunGoesStraightToHome() {
        val launcher = launch()
        val agreement = shown()
        assertTrue(agreement is AgreementDialog && agreement.isShowing)

        agreement.tap(R.id.agreement_dialog_tv_agree)
        assertFalse(agreement.isShowing)
        // Agreeing saves the flag, which a later run checks.
        assertTrue(SPUtils.getInstance().getBoolean("lunch_agreement_shown"))

        // the permissions are asked; a refusal does not stop the start
        val holderIntent = shadowOf(launcher).nextStartedActivity
        // Built from the intent the launcher started, the holder requests the permissions during
        // setup.
        val holder = Robolectric.buildActivity(HolderActivity::class.java, holderIntent).setup().get()
        val asked = shadowOf(holder).lastRequestedPermission
        // Three permissions in one request, in this order.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        shadowOf(holder).nextStartedActivity // the system's permission screen
        // All three are denied.
        holder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        // Idling lets the flow continue to the intro despite the denial.
        shadowOf(Looper.getMainLooper()).idle()

        // three intro pages; the end button only on the last one
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.flFeaturePages).visibility)
        val pager = launcher.findViewById<ViewPager>(R.id.vpFeaturePage)
        val end = launcher.findViewById<View>(R.id.tvEndIntro)
        val pages = launcher.findViewById<NewFeatureIntro>(R.id.clFeatureIntro).pages
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf(R.drawable.intro_page_img1, R.drawable.intro_page_img2, R.drawable.intro_page_img3),
                pages.map { shadowOf(it.findViewById<ImageView>(R.id.ivIntroImg).drawable).createdFromResId })
        // Moves the pager to each of pages 0 to 2 in turn and records whether the end button is
        // visible, which it is only on the last page.
        val endShown = (0..2).map { pager.currentItem = it; end.visibility == View.VISIBLE }
        assertEquals(listOf(false, false, true), endShown)
        // Nothing is started before the end button is clicked.
        assertNull(shadowOf(launcher).nextStartedActivity)

        end.performClick()
        // The end button starts Home, finishes the launcher and saves the intro flag.
        assertEquals(HomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
        assertTrue(SPUtils.getInstance().getBoolean("feature_intro_shown"))

        // a later run shows nothing and goes on to Home
        val again = launch()
        // The latest dialog is still the old agreement, so this run showed no new dialog.
        assertTrue(shown() === agreement)
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun cancelShowsExitNotice_whichReshowsTheAgreementOrFinishes() {
        val launcher = launch()
        // Cancelling the agreement shows the exit notice.
        shown().tap(R.id.agreement_dialog_tv_cancel)
        val notice = shown()
        assertTrue(notice is ExitNoticeDialog && notice.isShowing)

        // The notice's agree button shows the agreement again.
        notice.tap(R.id.agreement_dialog_tv_agree)
        assertFalse(notice.isShowing)
        assertTrue(shown() is AgreementDialog && shown().isShowing)

        shown().tap(R.id.agreement_dialog_tv_cancel)
        // Cancelling the agreement, then the exit notice, finishes the launcher without saving the
        // flag or starting anything.
        shown().tap(R.id.agreement_dialog_tv_cancel)
        assertTrue(launcher.isFinishing)
        assertFalse(SPUtils.getInstance().getBoolean("lunch_agreement_shown"))
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
