/*
 * Shows a splash ad with a count-down and dismisses it through a caller-supplied callback.
 * newInstance stores the callbacks, and onViewCreated wires the ad image and starts an RxJava
 * interval that updates the count-down label on the main thread. Dismissal comes from one of three
 * paths: tapping the ad, tapping the label once it appears, or the timer reaching MAX_SECONDS.
 * Each path calls jump and disposes the timer. The timer is also disposed in onDestroyView, and
 * each new view starts a fresh one.
 */
package com.valdaren.pointspay.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.valdaren.pointspay.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SplashAdsFragment:Fragment(){

    companion object {

        @JvmStatic
        fun newInstance(onDismiss: () -> Unit, onOpenAds: () -> Unit): SplashAdsFragment {
            return SplashAdsFragment().also {
                it.onDismissCall = onDismiss
                it.onOpenAdsCall = onOpenAds
            }
        }
    }
    private val MAX_SECONDS = 5L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash_ads, container, false)
    }
    var onDismissCall:(()->Unit)? = null
    var onOpenAdsCall:(()->Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialAdsView()
        startCountDown()
    }

    private fun initialAdsView(){
        requireView().findViewById<AppCompatImageView>(R.id.ivSplashAd).setOnClickListener {
            // Records that the user left through the ad, so the timer's end-of-count branch will
            // not call jump a second time.
            jumpIntercepted = true
            jump()
            mTimerSubscribe?.dispose()
        }
    }
    /**
     * Shared by all three dismissal paths. It does nothing while onDismissCall is null.
     */
    fun jump(){
        onDismissCall?.invoke()
    }

    /**
     * Set only by the ad tap and read only when the count reaches MAX_SECONDS.
     */
    private var jumpIntercepted = false

    override fun onDestroyView() {
        // The count-down ends with the view it writes to; a new view starts it again.
        mTimerSubscribe?.dispose()
        super.onDestroyView()
    }

    private var mTimerSubscribe: Disposable? = null
    private fun startCountDown(){
        // ticks 0..MAX_SECONDS; the skip button appears after a few seconds, dismisses automatically at the end
        mTimerSubscribe =  Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(MAX_SECONDS + 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long>{
                override fun accept(seconds: Long?) {
                    if (seconds!! <= MAX_SECONDS) {
                        // Drops any value that arrives after a tap has disposed the subscription,
                        // before it touches the view.
                        if (mTimerSubscribe?.isDisposed == true) {
                            return
                        }
                        // At seconds = 2 (5 - 3) the label becomes visible and tappable, so the
                        // user can skip during the last three seconds.
                        if (seconds == MAX_SECONDS - 3) {
                            requireView().findViewById<TextView>(R.id.tvCountDown).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvCountDown).setOnClickListener {
                                jump()
                                mTimerSubscribe?.dispose()
                            }
                        }
                        // The label counts from 5s on the first tick down to 0s on the last; for
                        // example, seconds = 2 shows 3s.
                        requireView().findViewById<TextView>(R.id.tvCountDown).text = "${MAX_SECONDS - seconds}s 跳过"
                        // At seconds = 5 the fragment dismisses itself, unless the ad tap already
                        // set jumpIntercepted.
                        if(seconds >= MAX_SECONDS && jumpIntercepted.not()){
                            jump()
                            mTimerSubscribe?.dispose()
                        }
                    }
                }
            })
    }
}
