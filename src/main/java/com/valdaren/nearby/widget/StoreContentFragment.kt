/*
 * Shows a shop summary card with its logo, name, category, sales, open or closed label, distance,
 * location, title, delivery tags and at most three products in a three-column grid. The shop is
 * read from the arguments written by newInstance, drawn by setView, and then replaced by a fresh
 * copy that updateView fetches from the presenter by kid. Tapping a product opens the goods detail
 * screen, tapping the card opens the shop detail screen, and the close button calls a listener set
 * by the host. The host can also read and set the root height through the two public height
 * methods.
 */
package com.valdaren.nearby.widget

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.facebook.drawee.view.SimpleDraweeView
import com.valdaren.api.entity.ShopAPPVO
import com.valdaren.module_core.base.fragment.BaseFragment
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import com.valdaren.nearby.R
import com.valdaren.nearby.content.DEFAULT_LATITUDE
import com.valdaren.nearby.content.DEFAULT_LONGITUDE
import com.valdaren.nearby.iview.IStoreContentView
import com.valdaren.nearby.presenter.StoreContentPresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ydk.navigation.Navigation

/**
 * Argument key under which newInstance stores the serialized shop and onCreate reads it back.
 */
private const val ARG_PARAM = "param"

class StoreContentFragment : BaseFragment<IStoreContentView, StoreContentPresenter>(),
    IStoreContentView, View.OnClickListener {
    override fun getThis(): IStoreContentView = this
    override fun getPresent(): StoreContentPresenter = StoreContentPresenter()

    override fun getLayoutRes(): Int = R.layout.fragment_store_content

    private var mShopAPPVO: ShopAPPVO? = null
    /**
     * Set by the host; while it is null, tapping the close button does nothing.
     */
    private var onCloseListener: (() -> Unit)? = null
    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    private val ivSdLogo: SimpleDraweeView by lazy { mRootView.findViewById<SimpleDraweeView>(R.id.iv_sdLogo) }
    private val tvTitle: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_title) }
    private val tvClass: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_class) }
    private val tvOffline: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_offline) }
    private val tvSales: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_sales) }
    private val tvDistant: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_distant) }
    private val tvLocat: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_locat) }
    private val tvComment: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_comment) }
    private val tvTagTrans: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_tagTrans) }
    private val tvTagTake: TextView by lazy { mRootView.findViewById<TextView>(R.id.tv_tagTake) }
    private lateinit var productListAdapter: ProductListAdapter

    companion object {

        @JvmStatic
        fun newInstance(param: ShopAPPVO) = StoreContentFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAM, param)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Any argument bundle is expected to carry a ShopAPPVO under ARG_PARAM, as newInstance
            // writes it.
            mShopAPPVO = it.getSerializable(ARG_PARAM) as ShopAPPVO
        }
    }

    override fun initView() {

        mRootView.setOnClickListener(this)
        (view?.findViewById<View>(R.id.fl_close) as View).setOnClickListener(this)
        (view?.findViewById<View>(R.id.cl_store_content) as View).setOnClickListener(this)

        mRootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@StoreContentFragment.context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Converts dp to pixels with the system display density.
                private val Int.dp: Int
                    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Positions are counted from 1 so the value mod 3 names the column: 1 is the
                    // left edge, 2 the middle and 0 the right edge. Adapter index 5 becomes 6, so
                    // that item gets 4 dp on the left and 15 dp on the right; every item after the
                    // first row also gets a 15 dp bottom gap.
                    val itemPosition = parent.getChildAdapterPosition(view) + 1

                    if (itemPosition % 3 == 1) {
                        outRect.left = 15.dp
                    } else {
                        outRect.left = 4.dp
                    }

                    if (itemPosition % 3 == 0) {
                        outRect.right = 15.dp
                    }

                    outRect.bottom = if (itemPosition > 3) 15.dp else 0.dp

                }
            })

            productListAdapter = ProductListAdapter()
            productListAdapter.setOnItemClickListener { adapter, view, position ->
                val productId = productListAdapter.data[position].kid
                val bundle = Bundle()
                // The product kid and the current shop kid are both sent to the goods detail
                // screen.
                bundle.putString("kid", productId)
                bundle.putString("shopId", mShopAPPVO?.kid)
                Navigation.openRNPage(this@StoreContentFragment.context, "GoodsDetailScreen", bundle)
            }

            adapter = productListAdapter
        }

        updateView(mShopAPPVO)
    }

    fun updateView(shopAPPVO: ShopAPPVO?) {
        // The passed shop is drawn at once; if its kid is non-empty the presenter's copy is drawn
        // over it when it arrives, and a failed request leaves the first drawing in place.
        mShopAPPVO = shopAPPVO

        setView(shopAPPVO)
        shopAPPVO?.kid?.let {
            if (it.isNotEmpty()) {
                mPresenter.getShopVo(it).subscribe({
                    setView(it)
                }, { })
            }
        }
    }

    /**
     * A status of 1, or any other status with a null or empty time, returns false; otherwise the
     * "HH:mm-HH:mm" window is checked against the current time, and equal start and end count as
     * open all day.
     */
    private fun isOnBusiness(businessStatus: Int?, businessTime: String?): Boolean {

        if (businessStatus == null || businessStatus != 1) {
            if (businessTime.isNullOrEmpty()) {
                return false
            } else {
                //WEB API时间:"10:00-20:00"
                try {
                    val nowMillis = System.currentTimeMillis()

                    val today = ymdFormat.format(Date(nowMillis))
                    val starttoendList = businessTime.split('-')

                    if (starttoendList[0] == starttoendList[1])
                        return true

                    val starttoendMillisList = starttoendList.map {
                        // Today's date is prefixed to each time, so "10:00" becomes a full date
                        // and time that ymdHmFormat can parse.
                        ymdHmFormat.parse("$today$it").time
                    }

                    val startTime: Long
                    val endTime: Long

                    // An end earlier than the start means the window runs past midnight. For
                    // "22:00-02:00" the end moves to 02:00 on the next day, so 23:30 today counts
                    // as open; before 02:00 the start moves to 22:00 yesterday, so 01:00 does too.
                    if (starttoendMillisList[0] > starttoendMillisList[1]) {
                        val beforeEnd = nowMillis < starttoendMillisList[1]
                        startTime = starttoendMillisList[0] - if (beforeEnd) onedaylong else 0
                        endTime = starttoendMillisList[1] + if (beforeEnd) 0 else onedaylong
                    } else {
                        startTime = starttoendMillisList[0]
                        endTime = starttoendMillisList[1]
                    }

                    // Open means strictly after the start and strictly before the end; for
                    // "10:00-20:00" the shop counts as closed at exactly 20:00.
                    return !((startTime + 1) > nowMillis || endTime <= nowMillis)

                } catch (e: Exception) {
                    // A malformed time, such as one with no dash, throws while being split or
                    // parsed and is treated as closed.
                    return false
                }
            }
        } else return false
    }

    private fun setView(shopAPPVO: ShopAPPVO?) {
        // A null shop leaves every view as it was.
        shopAPPVO ?: return
        ImageLoader.loadImage(
            ivSdLogo,
            if (shopAPPVO.shopLogo != null) shopAPPVO.shopLogo!!.toWebp(96) else null
        )
        tvTitle.text = shopAPPVO.shopName
        tvClass.text = ""
        shopAPPVO.shopCategoryIdName?.let {
            // Names longer than four characters are cut to their first four and followed by "...";
            // shorter names are shown whole.
            tvClass.text = it.substring(0, Math.min(4, it.length)) + if (it.length > 4) "..." else ""
        }
        tvSales.text = "销量 ${shopAPPVO.sales}"

        //shop展示情况
        if (shopAPPVO.companyValid != 1) {
            tvOffline.text = "敬请期待"
            tvOffline.visibility = View.VISIBLE
        } else if (!isOnBusiness(shopAPPVO.businessStatus, shopAPPVO.businessTime)) {
            tvOffline.text = "休息中"
            tvOffline.visibility = View.VISIBLE
        } else {
            tvOffline.text = "休息中"
            tvOffline.visibility = View.GONE
        }


        if (shopAPPVO.distance.isNullOrEmpty()) {

            // With no distance from the server, the straight-line distance is worked out from the
            // shop's coordinates, or the defaults when they are missing, to the presenter's
            // location. A result of 1534.2 m is shown as "1.53km".
            val dis = AMapUtils.calculateLineDistance(
                LatLng(
                    shopAPPVO.latitude ?: DEFAULT_LATITUDE,
                    shopAPPVO.longitude ?: DEFAULT_LONGITUDE
                ),
                mPresenter.getLocationLatLng()
            )
            tvDistant.text = String.format("%.2f", dis / 1000) + "km"
        } else {
            tvDistant.text = shopAPPVO.distance + "km"
        }
        tvLocat.text = ""
        shopAPPVO.markLocation?.let {
            tvLocat.text = it.substring(0, Math.min(4, it.length)) + if (it.length > 4) "..." else ""
        }

        tvComment.visibility = if (shopAPPVO.shopTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvComment.text = shopAPPVO.shopTitle


        val distributionType = shopAPPVO.distributionType
        // Type 0 shows both tags, 1 only the tvTagTrans tag, 2 only the tvTagTake tag, and any
        // other value hides both.
        tvTagTrans.visibility =
            if (distributionType == 0 || distributionType == 1) View.VISIBLE else View.GONE
        tvTagTake.visibility =
            if (distributionType == 0 || distributionType == 2) View.VISIBLE else View.GONE

        // Caps the list at three so the grid shows a single row; a null product list gives an
        // empty grid.
        var count = shopAPPVO.products?.size ?: 0
        if (count > 3) count = 3

        productListAdapter.setNewData(shopAPPVO.products?.subList(0, count) ?: emptyList())
    }

    fun getRootViewHeight(): Int {
        return mRootView.height
    }

    fun setRootViewHeight(h: Int) {
        // The params object is changed in place and set again so the new height is laid out.
        mRootView.layoutParams = mRootView.layoutParams.also {
            it.height = h
        }
    }

    /**
     * The trailing space in this pattern makes the formatted date join directly onto an "HH:mm"
     * time for ymdHmFormat.
     */
    val ymdFormat = SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA)
    val ymdHmFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    /**
     * One day in milliseconds, used to move a window that runs past midnight.
     */
    val onedaylong = 24 * 60 * 60 * 1000L

    override fun initData() {
    }

    private fun goToShopDetailScreen() {
        // Does nothing when no shop has been set.
        mShopAPPVO?.let {
            val bundle = Bundle()
            bundle.putString("shopId", mShopAPPVO?.kid)
            Navigation.openRNPage(getContext(), "ShopDetailScreen", bundle)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_close -> {
                onCloseListener?.invoke()
            }
            R.id.cl_store_content -> {
                goToShopDetailScreen()
            }
        }
    }
}
