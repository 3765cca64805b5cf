/*
 * Checks four module_ui dialogs shown over a themed bare activity. It covers the password dialog's
 * keypad and callback, the loading dialog's label and dismiss hook, AlertPopup's buttons, and
 * SaveImagePopup's delayed dismissal. Clicks go to real views, and idle moves the main looper's
 * clock forward so that posted or delayed dismissals run. ShadowDialog.getLatestDialog gives
 * access to the dialog behind each popup.
 */
package com.valdaren.module_ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valdaren.module_ui.widget.AlertPopup
import com.valdaren.module_ui.widget.fresco_helper.photoview.SaveImagePopup
import com.valdaren.module_ui.widget.password_dialog.PasswordDialog
import com.valdaren.module_ui.widget.password_dialog.PwdInputMethodView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleUiDialogsTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun passwordDialogHandsSixDigitsToItsCallbackAndCloses() {
        var entered: String? = null
        val callback = object : PasswordDialog.InputCallBack {
            override fun onInputFinish(result: String?) {
                entered = result
            }
        }
        val dialog = PasswordDialog(activity)
        dialog.setPaySuccessCallBack(callback)
        dialog.show()
        val keypad = dialog.findViewById<PwdInputMethodView>(R.id.password_pimv)
        fun tap(vararg keys: String) = keys.forEach { key ->
            val found = ArrayList<View>()
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the key, ignoring case, so
            // the exact comparison below picks the key itself.
            keypad.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT)
            found.first { (it as TextView).text.toString() == key }.performClick()
        }
        // Delete removes the "3", leaving "12", and "3", "4", "5" make five digits, one short of a
        // full entry.
        tap("1", "2", "3", PwdInputMethodView.DELETE, "3", "4", "5")
        assertNull(entered)
        assertTrue(dialog.isShowing)
        // The sixth digit completes "123456", which is handed to the callback before the dialog
        // closes.
        tap("6")
        assertEquals("123456", entered)
        assertFalse(dialog.isShowing)
        dialog.show()                          // shown again, it starts empty
        tap("9", "8", "7", "6", "5", "4")
        // Only the six new digits are reported, which shows the reshown dialog discarded the
        // earlier entry.
        assertEquals("987654", entered)

        // the close icon only dismisses
        entered = null
        val other = PasswordDialog(activity)
        other.setPaySuccessCallBack(callback)
        other.show()
        // The close icon is clicked on a separate dialog so that the callback's value can stay
        // null.
        other.findViewById<View>(R.id.password_iv).performClick()
        assertFalse(other.isShowing)
        assertNull(entered)
    }

    @Test
    fun loadingDialogShowsItsTextAndReportsDismiss() {
        var dismissed = false
        val dialog = LoadingJuHuaDialog(activity).showDialog {
            it.loadingText("提交中")
            it.onDismiss { dismissed = true }
        }
        val label = dialog.findViewById<TextView>(R.id.loading_tv)
        assertTrue(dialog.isShowing)
        assertEquals("提交中", label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
        // Showing again with empty text hides the label instead of showing it blank.
        dialog.showDialog { it.loadingText("") }
        assertEquals(View.GONE, label.visibility)
        dialog.dismiss()
        // The dismiss hook is called through the looper, so it is idled before the flag is read.
        idle()
        assertTrue(dismissed)
    }

    @Test
    fun alertPopupRunsTheTappedButtonsCallbackAndDismisses() {
        val calls = ArrayList<String>()
        val popup = AlertPopup(activity).show {
            content("确认兑换?")
            onConfirm("兑换") { calls.add("ok") }
            onCancel { calls.add("cancel") }
        }
        // The popup shows through a Dialog, fetched as the latest one shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("确认兑换?", popup.contentView.findViewById<TextView>(R.id.popup_alert_tv_content).text.toString())
        assertEquals("兑换", popup.contentView.findViewById<TextView>(R.id.popup_alert_tv_ok).text.toString())
        popup.contentView.findViewById<View>(R.id.popup_alert_tv_ok).performClick()
        // Dismissal is posted, so the looper is idled before the dialog is checked.
        idle()
        assertEquals(listOf("ok"), calls)
        assertFalse(dialog.isShowing)

        // The second popup sets only a cancel callback, and tapping cancel runs it and closes.
        val second = AlertPopup(activity).show { onCancel { calls.add("cancel") } }
        second.contentView.findViewById<View>(R.id.popup_alert_tv_cancel).performClick()
        idle()
        assertEquals(listOf("ok", "cancel"), calls)
        // The latest dialog is now the second popup's.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun saveImagePopupRunsItsCallbacksAndDismissesAfterSliding() {
        val calls = ArrayList<String>()
        // A fresh popup is shown for each button, so save and cancel are each tested once.
        for (id in listOf(R.id.save_image_tv, R.id.cancel_save_image_tv)) {
            val popup = SaveImagePopup(activity).show { p ->
                p.onConfirm { calls.add("save") }.onCancel { calls.add("cancel") }
            }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            popup.contentView.findViewById<View>(id).performClick()
            // Just after the click the dialog is still showing, because it closes only once its
            // slide-out finishes.
            assertTrue(dialog.isShowing)
            // Advancing 400 ms lets the slide finish and the dismissal run.
            idle(400)
            assertFalse(dialog.isShowing)
        }
        // Each button ran only its own callback, in the order the buttons were tapped.
        assertEquals(listOf("save", "cancel"), calls)
    }
}
