/*
 * Turns navigation requests posted on EventBus into screen changes and implements IRouter as an
 * abstract base activity. Push events start native pages directly, or open RNPageActivity for
 * result. Modal events are held in one RNModalProxy, and router actions become pops or dismissals.
 * The held modalProxy is the shared state: showModal sets it, dismissModal clears it, and push
 * reads it to set the "withmodal" extra. A successful result from a pushed page is re-posted as
 * HomePagePushResultEvent. Token-loss events log the user out and return to the root tab.
 */
package com.valdaren.pointspay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.valdaren.database.DAOManager
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.activity.BaseActivity
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.network.http.EventBusRefreshToken
import com.valdaren.network.http.EventBusTokenLose
import com.valdaren.pointspay.react.module.LoginCallModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ydk.core.Ydk
import ydk.navigation.Navigation
import ydk.navigation.event.HomePagePushResultEvent
import ydk.navigation.event.IEmitComponent
import ydk.navigation.page.RNModalProxy
import ydk.navigation.page.RNPageActivity
import ydk.navigation.react.IRouter
import ydk.navigation.react.ModalOptionsData
import ydk.navigation.react.NativePageLinker
import ydk.navigation.react.PushOptionsData
import ydk.navigation.react.RouterOptionsData

abstract class BaseRouterActivity<V : IBaseView, P : BasePresenter<V>> : BaseActivity<V, P>(), IRouter {
    /**
     * Does nothing here. HomeActivity overrides it to receive city-picker results, and the
     * "setResult" router action calls it with a null componentId.
     */
    override fun setResult(componentId: String?, targetComponentId: String?, data: ReadableMap?) {
    }

    /**
     * Request code for pages started by push. onActivityResult only re-posts results that carry
     * this code.
     */
    private val REQUEST_CODE = 1002
    /**
     * The modal currently shown, or null when none is open.
     */
    private var modalProxy: RNModalProxy? = null
    /**
     * Time in milliseconds of the last accepted React Native push, used to drop repeated pushes.
     */
    private var lastPushTime = 0L

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePush(event: PushOptionsData) {
        // Native pages open at once, without the 600 ms debounce.
        if (NativePageLinker.getInstance().isNativePages(this, event.componentName)) {
            NativePageLinker.getInstance().directOpen(this, event.componentName, event.props)
        } else {
            val now = System.currentTimeMillis()
            // Only accepted pushes update lastPushTime. For example, after an accepted push at
            // 10000, an event at 10400 is dropped and one at 10700 goes through.
            if (now - lastPushTime > 600) {
                push(event.componentName, event.componentId, event.props)
                lastPushTime = now
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleModal(event: ModalOptionsData) {
        showModal(event.componentName, event.props)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRouterEvent(event: RouterOptionsData) {
        // Actions other than these three are ignored.
        when (event.action) {
            "setResult" -> setResult(null, event.componentId, event.props)
            "dismissModal" -> dismissModal()
            "pop" -> pop(event.componentId)
        }
    }

    /**
     * componentId is not used. The page is identified only by componentName.
     */
    override fun push(componentName: String?, componentId: String?, options: Bundle?) {
        val intent = Intent(this, RNPageActivity::class.java)
        intent.putExtra(RNPageActivity.COMPONENT, componentName)
        intent.putExtra("withmodal", modalProxy != null)
        // The options are added after the two extras above, so an option with the same key
        // replaces them.
        intent.putExtras(options)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun popTo(componentId: String?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // An OK result is assumed to carry an Intent; its extras are broadcast to subscribers.
            EventBus.getDefault().post(HomePagePushResultEvent(data!!.extras))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun pop(componentId: String?) {
        Log.i(TAG, "xxx pop called")
        // Pops only while more than one entry remains, so the last back-stack entry is never
        // removed.
        if (supportFragmentManager.backStackEntryCount > 1)
            supportFragmentManager.popBackStack()
    }

    override fun popToRoot() {
        // Starts HomeActivity with no intent flags. Whether an existing instance is reused depends
        // on its launch mode.
        startActivity(Intent(this, HomeActivity::class.java))
    }

    override fun popToRoot(tabIndex: Int?) {
    }

    override fun showModal(componentName: String?, options: ReadableMap?) {
        // runOnUiThread lets callers on any thread show a modal.
        runOnUiThread {
            val props = if (options == null) Bundle() else Arguments.toBundle(options)
            // Each modal gets the current time in milliseconds as its componentId.
            props!!.putString("componentId", "${System.currentTimeMillis()}")
            // Assigning here replaces the held proxy without dismissing it, so dismissModal only
            // reaches the newest modal.
            modalProxy = RNModalProxy(this, componentName, props)
            modalProxy!!.showModal()
        }
    }

    override fun dismissModal() {
        runOnUiThread {
            // Does nothing when no modal is held.
            if (modalProxy != null) {
                modalProxy!!.dismissModal()
                modalProxy = null
            }
        }
    }

    /**
     * Can return null, so callers use a safe call.
     */
    fun getEventEmitter(): IEmitComponent? {
        return Navigation.getNavigationProvider().providerEventEmitter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tokenLose(event: EventBusTokenLose) {
        getEventEmitter()?.emitChangeLoginResult()
        ToastUtils.showShort("您的登录状态已经过期")
        // The user id is read before loginOut runs, and it falls back to 0 when no login info is
        // stored.
        val userId = DAOManager.getInstance().loginServ?.loginAuthInfo?.userId ?: 0L

        Ydk.getEventEmitter().emit("onLogOut", userId.toString())
        LoginCallModule.loginOut()
        // Returns to the root screen with tab index 0 after the logout steps above.
        Navigation.popToRoot(this, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshToken(event: EventBusRefreshToken) {
        // Hands the token data from the event to the login service unchanged.
        DAOManager.getInstance().loginServ.refreshToken(event.refreshTokenVo);
    }
}
