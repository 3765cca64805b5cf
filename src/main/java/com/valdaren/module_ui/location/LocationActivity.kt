/*
 * Hosts a React Native AddressContainer view and turns the location it reports into shared native
 * state. onCreate reads Long lists from the intent, passes them to React as launch props, and
 * subscribes to the default EventBus. LocationModule then posts a LocationEvent. Type 2 saves the
 * choice before closing. finishThis stores the saved choice as an LInfo in
 * LocationInfo.userChooseLocation, posts it, and finishes.
 */
package com.valdaren.module_ui.location

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.valdaren.module_ui.R
import com.valdaren.module_ui.utils.debugLogI
import com.valdaren.network.http.transform.applySchedulers

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LocationActivity : RxAppCompatActivity() {

    private lateinit var mLocationContainer: FrameLayout
    /**
     * This is set only by a type 2 event, and while it is null, finishing posts nothing.
     */
    private var mLastChosenLocation: LocationEvent? = null
    /**
     * These lists are filled once by prepareData, before the bundle is built.
     */
    private val defaultValues = ArrayList<Long>()
    private val locationValues = ArrayList<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        prepareData()
        val launchBundle = Bundle()
        setContentView(R.layout.activity_location)
        mLocationContainer = findViewById(R.id.location_container)
        mLocationContainer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View, child: View) {
            }

            override fun onChildViewAdded(parent: View, child: View) {
                Observable.just("")
                        .delay(360, TimeUnit.MILLISECONDS)
                        .compose(applySchedulers())
                        .subscribe {
                            // 监听到子View加入的事件时，避免太快触发滑动给人视觉残留，延迟置顶滑动视图
                            findViewById<NestedScrollView>(R.id.location_activity_scroll_view).fullScroll(View.FOCUS_UP)
                        }
            }
        })

        launchBundle.putString("type", "Primordial")
        // Keys are added only for non-empty lists, so React sees a missing key rather than an
        // empty list.
        if (defaultValues.size > 0) {
            launchBundle.putSerializable("defaultValues", defaultValues)
        }
        if (locationValues.size > 0) {
            launchBundle.putSerializable("locationValues", locationValues)
        }
        mLocationContainer.addView(prepareModal(this, launchBundle))
        val rootContent: ConstraintLayout = findViewById(R.id.location_activity_root)
        // Tapping the root layout closes the screen and publishes a choice only if one was saved
        // earlier.
        rootContent.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                finishThis()
            }
        })
    }

    /**
     * Only Long elements are kept. A missing extra, a value that is not an ArrayList, or elements
     * of other types are skipped without error. For example, [1L, "x", 2L] gives [1, 2].
     */
    private fun prepareData() {
        if (intent.hasExtra("defaultValues")) {
            (intent?.getSerializableExtra("defaultValues") as? ArrayList<*>)?.let {
                for (element: Any? in it) {
                    if (element is Long) {
                        defaultValues.add(element)
                    }
                }
            }
        }
        if (intent.hasExtra("locationValues")) {
            (intent?.getSerializableExtra("locationValues") as? ArrayList<*>)?.let {
                for (element: Any? in it) {
                    if (element is Long) {
                        locationValues.add(element)
                    }
                }
            }
        }
    }

    private fun prepareModal(activity: Activity, launchBundle: Bundle): View {
        return ReactRootView(activity).apply {
            // This starts AddressContainer on the application's ReactInstanceManager, with the
            // bundle as its initial properties.
            startReactApplication(getReactNativeHost().reactInstanceManager, "AddressContainer", launchBundle)
        }
    }

    private fun getReactNativeHost(): ReactNativeHost {
        // The Application must implement ReactApplication, or this cast throws ClassCastException.
        return (application as ReactApplication).reactNativeHost
    }

    @Subscribe
    fun handleLocationEvent(locationEvent: LocationEvent) {
        debugLogI("loacation-eb", locationEvent.toString())
        // Type 1 closes without a choice, type 2 keeps the event for finishThis to publish, and
        // any other type is ignored.
        when (locationEvent.type) {
            1 -> {
                finishThis()
            }
            2 -> {
                mLastChosenLocation = locationEvent
                finishThis()
            }
        }
    }

    private fun finishThis() {
        // Index 0 of names and ids becomes the province and index 1 the city. A null list gives
        // null fields, and a non-null list needs at least two entries.
        mLastChosenLocation?.let {
            LocationInfo.userChooseLocation = LInfo(
                it.names?.get(0),
                it.ids?.get(0),
                it.names?.get(1),
                it.ids?.get(1)
            )
            EventBus.getDefault().post(LocationInfo.userChooseLocation)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
