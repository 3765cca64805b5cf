/*
 * Runs the UpdateManager check and reports a pass only when the listener says no update dialog is
 * shown. The shared mIsPause flag is cleared before each check and set again whenever the activity
 * pauses.
 */
package com.valdaren.pointspay.ui

import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.module_ui.update.UpdateManager
import com.valdaren.pointspay.ui.views.IHomeView

abstract class WithUpdateCheckActivity<V : IBaseView, P : BasePresenter<V>> : BaseRouterActivity<V, P>(), IHomeView {
    fun checkUpdate() {
        // Cleared before checking because onPause sets it to true.
        UpdateManager.mIsPause = false
        UpdateManager.checkUpdate(this, object : UpdateManager.OnUpdateLintener {
            override fun showUpdateDialog(isShow: Boolean) {
                // When a dialog is shown, the pass is not reported here.
                if (!isShow)
                    onUpgradePassed()
            }

        })
    }

    abstract fun onUpgradePassed()

    override fun onPause() {
        super.onPause()
        UpdateManager.mIsPause = true
    }


}
