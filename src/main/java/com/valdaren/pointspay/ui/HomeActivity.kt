/*
 * Main tabbed screen: a ViewPager of tab fragments driven by a CommonTabLayout, with overlays
 * added to home_container. Startup runs as a chain. An optional splash ad comes first, then either
 * the newbie guide or the update check, and once the update check passes, the city-switch observer
 * starts. Tab selection gates some tabs. The Nearby tab needs location service and permission. The
 * Me tab needs login, and switchTab remembers it until a LoginChangeEvent arrives. The scan tab
 * never switches pages. HomeViewModel LiveData carries guide steps, city-picker requests and
 * results, status-bar mode and city-switch prompts.
 */
package com.valdaren.pointspay.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.jacob.baselib.BaseTabFragment
import com.valdaren.market.NEWER_GUIDE_LABEL
import com.valdaren.module_core.common.extensions.isLogin
import com.valdaren.module_core.model.CitySwitchStatus
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.LocationPopStatus
import com.valdaren.module_core.model.NewerGuide
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.module_ui.EVENT_TYPE
import com.valdaren.module_ui.LoginChangeEvent
import com.valdaren.module_ui.utils.isLogined
import com.valdaren.module_ui.utils.ReturnToTopUtil
import com.valdaren.module_ui.widget.newbie_guide.NewbieGuide
import com.valdaren.module_ui.widget.newbie_guide.core.Controller
import com.valdaren.module_ui.widget.newbie_guide.listener.OnGuideChangedListener
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage
import com.valdaren.module_ui.widget.newbie_guide.model.HighLight
import com.valdaren.module_ui.widget.tablayout.CommonTabLayout
import com.valdaren.module_ui.widget.tablayout.listener.CustomTabEntity
import com.valdaren.module_ui.widget.tablayout.listener.OnTabSelectListener
import com.valdaren.nearby.event.ReLoadMap
import com.valdaren.nearby.widget.PermissionsDialog
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.views.CitySwitchNoticeDialog
import com.valdaren.pointspay.ui.home.HomeCustomTabEntity
import com.valdaren.pointspay.ui.home.HomePagerAdapter
import com.valdaren.pointspay.ui.presenter.HomePresenter
import com.valdaren.pointspay.ui.views.IHomeView
import com.king.zxing.util.QRUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ydk.core.Ydk
import ydk.core.activityresult.RxActivityResult
import ydk.navigation.Navigation
import ydk.navigation.page.RNPageFragment
import ydk.navigation.react.NativePageLinker


/**
 * Shown as dialog text and as toast text whenever the phone's location service is off.
 */
const val LOCATIN_TIPS_ONE = "请打开手机的定位服务，并允许积分兑付宝使用定位服务"

class HomeActivity : WithSplashAdActivity<IHomeView, HomePresenter>(), IHomeView {

    /**
     * Assigned in initViewPager. onKeyDown reads its fragmentArray to route the back key.
     */
    private lateinit var homePagerAdapter: HomePagerAdapter

    /**
     * Set just before opening this app's settings page, so that onResume re-checks location
     * permission once on return.
     */
    private var goToAPPSettings = false

    /**
     * True while the splash ad covers the screen. The guide and update steps wait until
     * onCloseSplashAds.
     */
    private var splashingAdsShowing = false

    override fun onResume() {
        super.onResume()
        // 从应用设置页返回后重新检查定位权限
        if (goToAPPSettings) {
            goToAPPSettings = false
            getLocationPermissions()
        }
        if (!isLogined()) {
            // Without login, the pending Me tab is dropped, so a later LoginChangeEvent does not
            // switch to it.
            switchTab = -1
        }
    }

    override fun getThis(): IHomeView {
        return this
    }

    override fun initData() {
        // Handles a deep link carried by the launching intent. onNewIntent does the same for later
        // intents.
        tryParseSchema(intent)
    }

    override fun getLayout(): Int {
        return R.layout.activity_home
    }

    /**
     * These lazy lookups run on first use, which must come after the layout is set.
     */
    val mainViewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.main_view_pager)
    }

    val tabLayout: CommonTabLayout by lazy {
        findViewById<CommonTabLayout>(R.id.tab_layout)
    }

    val ivPayBtn: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_pay_btn)
    }

    /**
     * Scoped to this activity, so any code that gets it with this activity as owner shares the
     * same LiveData.
     */
    internal val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    /**
     * Request code for QR scanning (4096). onActivityResult matches it to open the scan result
     * page.
     */
    val StartScanForRequestCode = 0x1000
    /**
     * Tab the user tried to open before logging in, or -1 for none.
     */
    private var switchTab = -1
    override fun initView() {
        val extras = intent.extras
        // The splash ad shows only when the launching intent carries a "splash_ads" bundle.
        if (extras != null && extras.getBundle("splash_ads") != null) {
            splashingAdsShowing = true
            showSplashAd()
        }

        // The pager and city-picker observer are set up before the early return, so they exist
        // even while the ad is showing.
        initViewPager()
        initLocationPickerObserver()

        if (splashingAdsShowing) {
            return
        }

        withPopCheck()
    }

    /**
     * 新手引导已展示过则检查更新，否则先展示新手引导
     */
    private fun withPopCheck() {
        if (isGuideShown()) {
            checkUpdate()
        } else {
            initNewerGuideObserver()
        }
    }

    /**
     * The guide flag is false by default. showGuide sets it to true only when the last step is
     * removed.
     */
    private fun isGuideShown() = SPUtils.getInstance().getBoolean(NEWER_GUIDE_LABEL, false)

    private fun initNewerGuideObserver() {
        if (isGuideShown()) return // 新手引导已处理直接返回

        // Setting 100 before observing means the observer first receives 100, which matches none
        // of the handled steps (103, 104, 105).
        homeViewModel.newerGuide.value = NewerGuide(100)
        homeViewModel.newerGuide.observe(this, Observer {
            // The tab strip's first child holds one view per tab. Index 1 is Nearby and index 4 is
            // Me, and step 104 highlights the pay button instead.
            val parent = tabLayout.getChildAt(0) as LinearLayout

            when (it.step) {
                103 -> showGuide("market_guide3", parent.getChildAt(1), R.layout.guide1_tab2, 104)
                104 -> showGuide("market_guide4", ivPayBtn, R.layout.guide1_tab3, 105)
                105 -> showGuide("market_guide5", parent.getChildAt(4), R.layout.guide1_tab5, -1)
            }
        })
    }

    /**
     * alwaysShow(true) shows the page even if the label was seen before. On removal, a positive
     * next posts the next step, which the observer turns into the next guide. Otherwise the guide
     * is marked done and the update check starts. The highlight's corner radius is half the
     * target's measured height, so an unmeasured view gets radius 0.
     */
    fun showGuide(label: String, target: View, resId: Int, next: Int) {
        NewbieGuide.with(this@HomeActivity)
            .setLabel(label)
            .alwaysShow(true)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                }
                override fun onRemoved(controller: Controller) {
                    if (next > 0) {
                        homeViewModel.newerGuide.value = NewerGuide(next)
                    } else {
                        SPUtils.getInstance().put(NEWER_GUIDE_LABEL, true)
                        onHideNewerGuide()
                    }
                }
            })
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        target,
                        HighLight.Shape.ROUND_RECTANGLE,
                        target.measuredHeight / 2,
                        0, null)
                    .setLayoutRes(resId)
                    .setEverywhereCancelable(true)
            )
            .build()
            .show()
    }

    /**
     * When a pop request arrives, this adds the CitySelectorScreen React Native page over
     * home_container, passing the previous ids. Values with isToPop false, including the picker's
     * result, do nothing here.
     */
    private fun initLocationPickerObserver() {
        homeViewModel.locationPopStatus.observe(this, Observer {
            if (it.isToPop) {
                val bundle = Bundle()
                bundle.putString("preIds", it.preIds)
                bundle.putString("preLIds", it.preLIds)

                // 先移除已存在的城市选择页
                supportFragmentManager.findFragmentByTag("CitySelectorScreen")?.let {
                    // The remove and the add are separate commits, queued in order, so at most one
                    // picker fragment is left tagged "CitySelectorScreen".
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
                supportFragmentManager.beginTransaction().
                    add(
                        R.id.home_container,
                        RNPageFragment.getInstance("CitySelectorScreen", bundle),
                        "CitySelectorScreen"
                    ).commit()
            }
        })
    }


    // 接收城市选择页返回的结果
    override fun setResult(
        componentId: String?,
        targetComponentId: String?,
        data: ReadableMap?
    ) {
        // LiveData's value setter must run on the main thread, hence runOnUiThread.
        runOnUiThread {
            if (data != null && data.hasKey("data")) {
                data.getMap("data")?.let {
                    // A result counts only when it has both "ids" and "names". It is stored as a
                    // non-pop status whose bundle holds the whole map.
                    if (it.hasKey("ids") && it.hasKey("names")) {
                        homeViewModel.locationPopStatus.value = LocationPopStatus(false, null, null, Arguments.toBundle(it))
                    }
                }
            }
        }
    }


    private fun initCitySwitchObserver() {
        homeViewModel.citySwitcher.observe(this, Observer {
            if (it.isToPop) {
                // Clears isToPop first, so the observer's next delivery of this LiveData does not
                // show the dialog again.
                homeViewModel.citySwitcher.value = CitySwitchStatus(false, true, null)
                // The first and third callbacks post the choice as true or false in the last
                // field. The second callback does nothing.
                val dialog = CitySwitchNoticeDialog(
                    this,
                    { homeViewModel.citySwitcher.value = CitySwitchStatus(false, false, true)},
                    { },
                    { homeViewModel.citySwitcher.value = CitySwitchStatus(false, false, false)}
                )
                dialog.show()
            }
        })
    }

    override fun initStatusBar() {
        // Starts transparent with light-mode icons, until barStatus posts a mode.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        homeViewModel.barStatus.observe(this, Observer {
            when {
                it == null -> return@Observer
                // isDark is passed as immersionBar's isLightMode argument.
                it.isImmersion -> immersionBar(it.isDark)
                else -> normalBar()
            }
        })
    }

    private fun immersionBar(isLightMode: Boolean) {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, isLightMode)
    }

    private fun normalBar() {
        val color = Color.WHITE
        BarUtils.setStatusBarColor(this@HomeActivity, color)
        BarUtils.setStatusBarLightMode(this@HomeActivity, true)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initViewPager() {
        // Titles and the two icon arrays are read by the same index, so both icon arrays need at
        // least as many entries as titles.
        val titles = mPresenter.tabTitles
        val selectIcons = mPresenter.iconSelectIds
        val unSelectIcons = mPresenter.iconUnselectIds

        val list = titles.indices.mapTo(ArrayList<HomeCustomTabEntity>(titles.size)) {
            HomeCustomTabEntity(
                titles[it],
                selectIcons[it],
                unSelectIcons[it]
            )
        }
        // The first tab hides its text label.
        list[0].isShowText = false

        val tabList = ArrayList<CustomTabEntity>()
        tabList.addAll(list)

        // Keeps every tab page alive, so switching tabs never recreates a page.
        mainViewPager.offscreenPageLimit = titles.size
        homePagerAdapter = HomePagerAdapter(supportFragmentManager)
        mainViewPager.adapter = homePagerAdapter
        tabLayout.setTabData(tabList)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                when(position) {
                    2 -> { // 扫码
                        // Re-highlights the tab of the current page. Scanning itself starts from
                        // ivPayBtn.
                        tabLayout.currentTab = mainViewPager.currentItem
                        return // 扫码不切换tab
                    }
                    1 -> { // 附近
                        // Nearby never switches here. With location service off, a dialog is
                        // shown. Otherwise getLocationPermissions switches after permission is
                        // granted.
                        if (!isLocServiceEnable()) {
                            showLocationDialog()
                            tabLayout.currentTab = mainViewPager.currentItem
                        } else {
                            getLocationPermissions()
                        }
                        return
                    }
                    4 -> { // 我的
                        if (!isLogined()) {
                            // switchTab already being 4 means the login modal was opened before,
                            // so repeated taps do not open it again.
                            if (switchTab != 4) {
                                Navigation.openRNModal(this@HomeActivity, "LoginScreen", null)
                            }
                            tabLayout.currentTab = mainViewPager.currentItem
                            switchTab = 4
                            return
                        }
                    }
                }
                mainViewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
                // Reselecting tab 0 while its arrow state is true scrolls to the top and resets
                // the icon.
                if (ReturnToTopUtil.getArrowState(0) && position == 0) {
                    ReturnToTopUtil.notifyScrollToTop(0)
                    tabLayout.toggleTopLevelIcon(0, false)
                }
            }
        })

        ivPayBtn.setOnClickListener {
            // The scan only starts when the user is logged in.
            isLogin(yes = {
                QRUtils.startScanForResult(this@HomeActivity, "扫码支付", "请扫描二维码支付", StartScanForRequestCode)
            })
        }

        // Lets scroll state elsewhere swap a tab's icon through ReturnToTopUtil.
        ReturnToTopUtil.registerTabIconChangeObserver { index, show ->
            tabLayout.toggleTopLevelIcon(
                index,
                show
            )
        }
    }

    private fun isLocServiceEnable(): Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = manager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
        val network = manager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
        // Either the GPS provider or the network provider being on counts as enabled.
        if (gps || network) {
            return true
        }

        return false
    }

    private fun getLocationPermissions() {
        Ydk.getPermissions(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe({
                // Granting both permissions moves to Nearby and posts ReLoadMap. A denial or an
                // error shows the settings dialog and restores the tab highlight.
                if (it) {
                    mainViewPager.setCurrentItem(1, false)
                    tabLayout.currentTab = 1
                    EventBus.getDefault().post(ReLoadMap())
                } else {
                    showPermissionsDialog()
                    tabLayout.currentTab = mainViewPager.currentItem
                }
            }, {
                showPermissionsDialog()
                tabLayout.currentTab = mainViewPager.currentItem
            })
    }

    private fun showLocationDialog() {
        val dialog = PermissionsDialog(
            this,
            LOCATIN_TIPS_ONE,
            object : PermissionsDialog.OnMyPositiveListener {
                override fun onPositiveListener() {
                    openLocation()
                }


            })
        dialog.show()
    }


    private fun showPermissionsDialog() {
        val dialog = PermissionsDialog(
            this,
            "请前往“设置-应用程序-积分兑付宝-隐私权限-位置信息”开启定位权限，并允许积分兑付宝使用定位服务",
            object : PermissionsDialog.OnMyPositiveListener {
                override fun onPositiveListener() {
                    // Set before leaving so that onResume re-checks permission on return.
                    goToAPPSettings = true

                    //开启设置权限界面
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    localIntent.data = Uri.fromParts("package", packageName, null)
                    startActivity(localIntent)
                }
            })
        dialog.show()
    }

    private fun openLocation() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // The location service is checked again when the settings page returns, whatever its
        // result code.
        RxActivityResult.on(this)
            .startIntent(intent)
            .subscribe({
                if (isLocServiceEnable()) {
                    getLocationPermissions()
                } else {
                    ToastUtils.showShort(LOCATIN_TIPS_ONE)
                }
            }, {
                ToastUtils.showShort(LOCATIN_TIPS_ONE)
            })
    }

    override fun getPresent() = HomePresenter()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = homePagerAdapter.fragmentArray[mainViewPager.currentItem]
            // A tab fragment that handles back itself consumes the key. Otherwise the default
            // handling runs.
            if (fragment is BaseTabFragment<*, *> && fragment.onKeyBack()) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so BaseRouterActivity can re-post results for its own request code.
        // Non-OK results stop here.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == StartScanForRequestCode) {
            // A missing scan result is passed on as a null "qRcode".
            val result = data?.getStringExtra("SCAN_RESULT")
            val bundle = Bundle()
            bundle.putString("qRcode", result)
            Navigation.openRNPage(this, "HandScanResultScreen", bundle)
        }
    }

    // 按 intent 携带的链接打开对应页面
    private fun tryParseSchema(intent: Intent?) {
        // Only intents that carry a data URI are opened, under the "pointspay" scheme name.
        intent?.data?.let {
            NativePageLinker.getInstance().open(this, "pointspay", it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(event: LoginChangeEvent) {
        // Only a login-change event switches, and only when a tab is pending. Any LoginChangeEvent
        // clears the pending tab.
        if (event.type == EVENT_TYPE.TYPE_LOGIN_CHAGE && switchTab != -1) {
            mainViewPager.setCurrentItem(switchTab, false)
            tabLayout.currentTab = switchTab
        }
        switchTab = -1
    }

    override fun onUpgradePassed() {
        // Called from WithUpdateCheckActivity when no update dialog is shown.
        Log.i(TAG, "upgrade pass call")

        // 更新检查通过后监听城市切换
        initCitySwitchObserver()
        checkUserCertify()
    }

    override fun onCloseSplashAds() {
        // Resumes the startup chain that initView skipped while the ad was up.
        splashingAdsShowing = false
        withPopCheck()
    }

    fun onHideNewerGuide() {
        checkUpdate()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A non-negative "index" extra switches tabs directly, without the location and login
        // checks in onTabSelect.
        val index = intent?.getIntExtra("index", -1) ?: -1
        if (index >= 0) {
            mainViewPager.setCurrentItem(index, false)
            tabLayout.currentTab = index
        }
        tryParseSchema(intent)
    }

    private fun checkUserCertify() {
    }
}
