/*
 * Adds a splash-ad fragment tagged "SplashAdsScreen" over home_container and reports the add to
 * VdsAgent. Both callbacks passed to SplashAdsFragment remove that fragment and then call
 * onCloseSplashAds, which subclasses use to resume their startup flow.
 */
package com.valdaren.pointspay.ui

import android.util.Log
import com.growingio.android.sdk.autoburry.VdsAgent
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.views.IHomeView
import com.valdaren.pointspay.ui.views.SplashAdsFragment

abstract class WithSplashAdActivity<V : IBaseView, P : BasePresenter<V>> : WithUpdateCheckActivity<V, P>(), IHomeView {

    fun showSplashAd() {
        val fragment = SplashAdsFragment.newInstance(
                {
                    closeSplashAds()
                    onCloseSplashAds()
                },
                {
                    onSplashAdOpen()
                })
        val transaction = supportFragmentManager.beginTransaction()
        val addTransaction = transaction.add(R.id.home_container, fragment, "SplashAdsScreen")
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.home_container, fragment, "SplashAdsScreen", addTransaction)
        addTransaction.commit()
    }

    /**
     * Called after the ad fragment is removed, from either callback.
     */
    abstract fun onCloseSplashAds()

    private fun closeSplashAds() {
        Log.i(TAG, "xxx------onSplashAdDismiss called-------")
        // Does nothing if the fragment is already gone.
        supportFragmentManager.findFragmentByTag("SplashAdsScreen")?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun onSplashAdOpen() {
        closeSplashAds()
        onCloseSplashAds()
    }


}
