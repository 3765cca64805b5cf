/*
 * Shows a map tab that centres on the user, loads nearby shops through the presenter and draws
 * each shop as a flat marker whose icon is a bubble view rendered to a bitmap. Fixes from the
 * map's own location layer feed the presenter's coordinates, and only the first fix requests
 * shops; addMarkers, the INearbyView callback, then draws them. Camera events counter-rotate the
 * markers and rebuild them with or without shop names when the zoom crosses MAP_SHOWNAME_ZOOM.
 * Tapping a marker opens a store panel, and back presses close that panel before passing to the
 * search panel. A ReLoadMap event runs a fresh one-shot location request and reloads shops.
 */
package com.valdaren.nearby

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.GsonUtils
import com.jacob.baselib.BaseTabFragment
import com.valdaren.api.entity.ShopAPPVO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_core.common.extensions.showResponseToastWarning
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.module_ui.utils.LogUtil
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import com.valdaren.module_ui.widget.fresco_helper.listener.IResult
import com.valdaren.nearby.content.DEFAULT_RADIUS
import com.valdaren.nearby.content.MAP_DEFAULT_ZOOM
import com.valdaren.nearby.content.MAP_SHOWNAME_ZOOM
import com.valdaren.nearby.event.ReLoadMap
import com.valdaren.nearby.iview.INearbyView
import com.valdaren.nearby.presenter.NearbyPresenter
import com.valdaren.nearby.utils.MapStyles
import com.valdaren.nearby.widget.SearchContentFragment
import com.valdaren.nearby.widget.StoreContentFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

/**
 * 附近Tab
 */
class NearbyFragment : BaseTabFragment<INearbyView, NearbyPresenter>(), INearbyView, View.OnClickListener {
    /**
     * Both views are looked up on first use, so they must not be touched before the fragment's
     * view exists; with a null view the cast throws.
     */
    private val mMapView: TextureMapView by lazy { view?.findViewById<View>(R.id.mapview) as TextureMapView }
    private val myLocation: ImageView by lazy { view?.findViewById<View>(R.id.icon_my_location) as ImageView }
    /**
     * Assigned in onViewCreated; any map call before that throws.
     */
    private lateinit var aMap: AMap
    /**
     * Kept so that the next reload and onDestroyView can release the running client.
     */
    private var aMapLocationClient: AMapLocationClient ?= null
    /**
     * Records whether the markers now on the map carry shop names; onCameraChange compares against
     * it so a rebuild happens only when the zoom crosses the threshold, and new shop lists reuse
     * it.
     */
    private var isMapShowName = false
    /**
     * Filled as each marker icon finishes loading, so it can lag behind the shop list; it is
     * cleared on every rebuild and rotated while the camera moves.
     */
    private var mMarkerList: MutableList<Marker> = mutableListOf()

    /**
     * Set once the store panel is committed and cleared only when its close animation ends; it
     * decides whether a marker tap updates the panel in place and whether back closes it.
     */
    private var isShowStoreContentFragment = false
    /**
     * Makes the first location fix the only one that requests shops; later fixes just update the
     * presenter's coordinates.
     */
    private var loadData : Boolean = false

    override fun getLayoutRes() = R.layout.fragment_nearby

    override fun getThis() = this

    override fun initView() {
        myLocation.setOnClickListener(this)
    }

    /**
     * The map view's onCreate must run before its map is read, and initMap needs aMap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        initMap()
        initSearchView()
    }

    /**
     * Resumes the map and posts a status bar state through the activity-scoped HomeViewModel; with
     * no activity, nothing is posted.
     */
    override fun onAppear() {
        mMapView.onResume()
        this.activity?.run {
            ViewModelProvider(this).get(HomeViewModel::class.java)
        }?.barStatus?.value = StatusBarStatus(true, true, 1)
    }

    override fun onDisappear() {
        mMapView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView.onDestroy()
        // The one-shot client may still be waiting for a fix, so it is released along with the map.
        aMapLocationClient?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun getPresent() = NearbyPresenter()

    /**
     * Built once and set again after every aMap.clear() in this class. The interval is in
     * milliseconds, so the layer updates every three minutes, and the transparent fill and stroke
     * hide the accuracy circle.
     */
    private val myLocationStyle: MyLocationStyle by lazy {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(180000L)
        myLocationStyle.myLocationType(6)
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle
    }
    private var mfragmentManager: androidx.fragment.app.FragmentManager ?= null
    /**
     * 初始化地图
     */
    private fun initMap() {
        // Turns on the location layer whose fixes reach the OnMyLocationChangeListener below.
        aMap.isMyLocationEnabled = true// 可触发定位并显示当前位置
        // Before any fix arrives, the camera starts at whatever position the presenter holds.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mPresenter.getLocationLatLng(), MAP_DEFAULT_ZOOM)
        aMap.animateCamera(cameraUpdate)
        aMap.myLocationStyle = myLocationStyle
        aMap.uiSettings.isMyLocationButtonEnabled = true//显示默认的定位按钮
        aMap.uiSettings.isMyLocationButtonEnabled = false//隐藏默认的定位按钮
        aMap.uiSettings.isZoomControlsEnabled = false//隐藏默认的缩放按钮
        aMap.uiSettings.isRotateGesturesEnabled = false // 不允许手势旋转
        aMap.uiSettings.isTiltGesturesEnabled = false // 不允许倾斜视角 （2D地图不会有效果）
        aMap.addOnMyLocationChangeListener(object : AMap.OnMyLocationChangeListener {
            override fun onMyLocationChange(location: Location?) {
                location?.run {
                    val lon: Double = longitude
                    val lat: Double = latitude
                    mPresenter.setLocationLatLng(lat, lon)
                    if (!loadData){
                        mPresenter.getShopApp()
                        loadData = true
                    }
                    Log.d("hh", "经纬度（$lon，$lat）")
                }
            }
        })
        // Closes the search widget, then finds the shop by the marker's position; returning false
        // leaves the map's default marker handling in place.
        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                searchContentFragment?.closeWidget()
                mPresenter.getShopAPPVObyPosition(marker.options.position)?.let {
                    showStoreContentFragment(it)
                }
                return false
            }
        })
        // While the camera moves, markers are only rotated; when it stops, onCameraChange may
        // rebuild them. With a bearing of 30 degrees the markers get 330, offsetting the map's
        // turn.
        aMap.addOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                onCameraChange(cameraPosition.zoom, 360 - cameraPosition.bearing)
            }

            override fun onCameraChange(cameraPosition: CameraPosition) {
                for (marker in mMarkerList) {
                    marker.rotateAngle = 360 - cameraPosition.bearing
                }
            }
        })
        // The two style files are read through MapStyles and applied together as one custom map
        // style.
        val styleData = MapStyles.readStyles(activity!!, "style.data")
        val styleExtraData = MapStyles.readStyles(activity!!, "style_extra.data")

        val customMapStyleOptions = CustomMapStyleOptions()

        customMapStyleOptions.setStyleData(styleData)
        customMapStyleOptions.setStyleExtraData(styleExtraData)

        aMap.setCustomMapStyle(customMapStyleOptions)
    }

    /**
     * Runs on the main thread, so the camera and presenter calls in reLoad happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reLoadMap(reLoadMap: ReLoadMap) {
        reLoad()
    }

    private fun reLoad() {
        // Unlike the first load, a reload moves the camera and requests shops after every
        // successful fix.
        startLocation { lat, lon ->
            Log.d("hh", "new 经纬度（$lon，$lat）")
            mPresenter.setLocationLatLng(lat, lon)
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mPresenter.getLocationLatLng(), MAP_DEFAULT_ZOOM)
            aMap.animateCamera(cameraUpdate)
            mPresenter.getShopApp()
        }
    }

    /**
     * 开始定位
     */
    private fun startLocation(call: (Double, Double) -> Unit) {
        // Each reload builds a fresh client with a one-shot, uncached, high-accuracy request; the
        // previous one is released.
        aMapLocationClient?.onDestroy()
        aMapLocationClient = AMapLocationClient(context)
        aMapLocationClient?.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // A null result becomes code -1 and gets the generic failure toast, so code 0 can
                // only come from a non-null location.
                val errorCode = location?.errorCode ?: -1
                val errorInfo = location?.errorInfo ?: "获取定位出错"
                LogUtil.i("startLocation", errorInfo)
                when (errorCode) {
                    0 -> {
                        call(location!!.latitude, location.longitude)
                        // Stops the client after the first good fix.
                        aMapLocationClient?.stopLocation()
                    }
                    // Code 12 gets the permission warning; every other non-zero code gets the
                    // failure toast.
                    12 -> showResponseToastWarning("请开启定位权限")
                    else -> showResponseToastWarning("定位服务返回定位失败")
                }
            }
        })
        val aMapLocationClientOption = AMapLocationClientOption()
        aMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //定位模式
        // One result per startLocation call, taken fresh rather than from the cache.
        aMapLocationClientOption.isOnceLocation = true
        aMapLocationClientOption.isLocationCacheEnable = false // 关闭缓存
        aMapLocationClientOption.isOnceLocationLatest = true //获取最近精度最高的一次定位结果
        aMapLocationClient?.setLocationOption(aMapLocationClientOption)
        aMapLocationClient?.startLocation()
    }


    //地图缩放级别
    private fun onCameraChange(zoom: Float, bearing: Float) {//地图缩放事件
        // Rebuilds only on a crossing: zooming from below the threshold to at or above it redraws
        // the markers with names, while further stops on the same side leave them as they are.
        if (zoom >= MAP_SHOWNAME_ZOOM) {//选择性显示图标
            if (!isMapShowName) {//初始化店名气泡
                // clear removes every marker, so the location style is set again before the shops
                // are redrawn.
                aMap.clear()
                aMap.myLocationStyle = myLocationStyle
                addMarkers(mPresenter.getShopAPPVOList(),true,bearing)//缩放的时候加上店铺名
            }
            isMapShowName = true
        } else {//选择性显示图标
            if (isMapShowName) {//初始去图标气泡
                aMap.clear()
                aMap.myLocationStyle = myLocationStyle
                addMarkers(mPresenter.getShopAPPVOList(),false,bearing)//缩放的时候不加店铺名
            }
            isMapShowName = false
        }
    }

    /**
     * New markers start at angle 0 whatever the current bearing, and keep it until the camera next
     * moves.
     */
    override fun addMarkers(markerList: List<ShopSearchVO>) {
        // A new answer replaces the markers of the last one, as a zoom rebuild does, with names
        // when the map is zoomed in that far.
        aMap.clear()
        aMap.myLocationStyle = myLocationStyle
        addMarkers(markerList, isMapShowName,0F)
    }

    private fun addMarkers(markerList: List<ShopSearchVO>,showName: Boolean,bearing: Float){
        // The list is emptied at once, but markers return only as their icons load, so it fills in
        // load order rather than list order.
        mMarkerList.clear()
        for (shopAPPVO in markerList) {
            addMarker(shopAPPVO,showName,bearing)
        }
    }

    private fun addMarker(shopAPPVO: ShopSearchVO,showName: Boolean,bearing: Float) {
        // Every shop must have both coordinates; a null latitude or longitude throws here.
        val markerOptions = MarkerOptions().position(LatLng(shopAPPVO.latitude!!, shopAPPVO.longitude!!))
        markerOptions.draggable(false)//设置Marker不可拖动
        markerOptions.isFlat = true //设置marker平贴地图效果
        markerOptions.rotateAngle(bearing)
        // Each marker gets its own inflated bubble because each is rendered into a separate
        // bitmap.
        val shopView = View.inflate(context, R.layout.layout_shap_bubble, null)
        val tvShopName = shopView.findViewById<TextView>(R.id.tv_shope_name)
        tvShopName.visibility =  if (showName)  View.VISIBLE else View.GONE
        tvShopName.text = shopAPPVO.shopName ?: ""

        // A shop without a category icon passes an empty string to the loader.
        getMarkerIconView(shopAPPVO.shopCategoryIdParentIcon?:"",shopView){
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
            val marker: Marker = aMap.addMarker(markerOptions)
            mMarkerList.add(marker)
        }
    }

    /**
     * 在指定的位置(index)插入换行符
     * @param str
     * @param index
     * @return
     */
    private fun insertStr(str: String, index: Int):String {
        // Puts a newline at index, so ("abcdef", 3) gives "abc\ndef"; an index past the end
        // returns str unchanged, and an index equal to the length adds a trailing newline.
        if (str.length < index) return str
        return StringBuilder().append(str.substring(0,index)).append("\n").append(str.substring(index,str.length)).toString()
    }

    private fun convertViewToBitmap(view: View):Bitmap {
        // Drops any earlier cache first, then measures without limits so the bubble takes its
        // natural size, lays it out at the origin and returns its drawing cache.
        view.destroyDrawingCache()
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = true
        return view.getDrawingCache(true)
    }

    private fun getMarkerIconView(icon: String, view: View, call: (bitmap: Bitmap)->Unit) {
        // Whatever bitmap the loader returns, including null, is put into the bubble's icon view,
        // and the whole bubble is then handed to call as one bitmap.
        ImageLoader.loadImage(context, toWebp(icon, 25), object : IResult<Bitmap> {
            override fun onResult(bitmap: Bitmap?) {
                view.findViewById<ImageView>(R.id.iv_shop_icon).setImageBitmap(bitmap)
                call(convertViewToBitmap(view))
            }
        })
    }

    private var searchContentFragment: SearchContentFragment ?=null
    private fun initSearchView() {
        searchContentFragment = SearchContentFragment()
        // Adds the search panel to fl_search_layout each time the view is created.
        fragmentManager!!.beginTransaction().add(R.id.fl_search_layout,searchContentFragment!!).commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.icon_my_location -> {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mPresenter.getLocationLatLng(), MAP_DEFAULT_ZOOM)
                aMap.animateCamera(cameraUpdate)
                // Refetches only when the user is at least half of DEFAULT_RADIUS, in kilometres,
                // from where the markers were loaded; with a radius of 5, the threshold is 2500
                // metres.
                if (AMapUtils.calculateLineDistance(mPresenter.getMarkersLocationLatLng(),mPresenter.getLocationLatLng()) >= DEFAULT_RADIUS * 1000 / 2)
                mPresenter.getShopApp()

            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NearbyFragment {
            return NearbyFragment()
        }
    }

    override fun initData() {

    }

    /**
     * An open store panel takes the back press first; otherwise the search panel decides, and with
     * no search panel the press is not consumed.
     */
    override fun onKeyBack(): Boolean {
        if (isShowStoreContentFragment){
            hideStoreContentFragment()
            return true
        }
        return searchContentFragment ?.onKeyBack() ?: false
    }

    private var storeContentFragment: StoreContentFragment ?= null
    private fun showStoreContentFragment(shopAPPVO: ShopSearchVO) {
        // The shop is turned into JSON and read back as a ShopAPPVO, so the panel gets its own
        // object whose fields are matched by JSON name.
        val gson = GsonUtils.toJson(shopAPPVO)//深拷贝
        val mShopAPPVO = GsonUtils.fromJson(gson,ShopAPPVO::class.java)
        // While the panel is open, a new tap refreshes it without another transaction.
        if (isShowStoreContentFragment && storeContentFragment != null) {
            storeContentFragment?.updateView(mShopAPPVO)
            return
        }
        // The fragment manager is cached on first use and reused when hiding.
        if (mfragmentManager == null)
            mfragmentManager = fragmentManager
        storeContentFragment = StoreContentFragment.newInstance(mShopAPPVO)
        storeContentFragment?.setOnCloseListener {
            hideStoreContentFragment()
        }
        // Added to the back stack so that popBackStack in hideStoreContentFragment removes it.
        mfragmentManager!!.beginTransaction()
                .setCustomAnimations(R.anim.translate_into,R.anim.translate_out)
                .replace(R.id.fl_store_view, storeContentFragment!!)
                .addToBackStack("StoreContentFragment")
                .commitAllowingStateLoss()
        isShowStoreContentFragment = true
    }

    private fun hideStoreContentFragment() {
        if (mfragmentManager == null)
            mfragmentManager = fragmentManager
        val duration = 700L
        // Shrinks the panel's root height from its current value to 0 over 700 ms, and pops the
        // back stack only when the animation ends; with no panel, it animates from 0.
        ValueAnimator.ofInt(storeContentFragment?.getRootViewHeight() ?: 0,0).apply {
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    mfragmentManager?.popBackStack()
                    isShowStoreContentFragment = false
                }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            addUpdateListener {
                storeContentFragment?.setRootViewHeight(it.animatedValue as Int)
            }
            setDuration(duration)
        }.start()
    }
}
