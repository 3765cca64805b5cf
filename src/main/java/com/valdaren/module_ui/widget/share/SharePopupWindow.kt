/*
 * Shows a full-screen bottom popup with a four-column grid of share actions; the tapped grid
 * position picks the action. The action is a YdkShare platform share of the configured ShareModel,
 * copying its URL, resolving a React promise, or opening a report page (or login). Callers set up
 * the popup through chained setters inside show's lambda, before it is displayed. Platform share
 * results reach nativeShareObserver, which calls the stored success, cancel or error callback with
 * the tapped position, then sends a tracking event. The list order, the click handler's indices
 * and track's labels all depend on the same positions.
 */
package com.valdaren.module_ui.widget.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Promise
import com.valdaren.database.DAOManager
import com.valdaren.module_ui.R
import com.valdaren.module_ui.utils.GrowingIOUtil
import com.valdaren.module_ui.widget.popup.basepopup.BasePopupWindow
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import ydk.core.Ydk
import ydk.navigation.Navigation
import ydk.share.ShareModel
import ydk.share.YdkShare

class SharePopupWindow(ctx: Context) : BasePopupWindow(ctx), View.OnClickListener {

    private var mEventName = ""
    /**
     * Grid position of the most recent tap; the observer and track read it later, after the share
     * result arrives.
     */
    private var mShareTo = 0

    private lateinit var mShareRv: RecyclerView
    private lateinit var mCancelTv: TextView
    private lateinit var mAdapter: ShareAdapter

    /**
     * Holds the four platform entries; initRecyclerView appends mDataBottom to make six, and
     * shouldHideQRCode can insert mQRShareData at index 5.
     */
    private var mData: ArrayList<ShareBean> = arrayListOf(
        ShareBean("朋友圈", R.mipmap.ic_share_friend_circle),
        ShareBean("微信好友", R.mipmap.ic_share_wechat),
        ShareBean("QQ好友", R.mipmap.ic_share_qq),
        ShareBean("QQ空间", R.mipmap.ic_share_q_zone)
    )

    private var mDataBottom : ArrayList<ShareBean> = arrayListOf(
        ShareBean("复制链接", R.mipmap.ic_share_link),
        ShareBean("举报", R.mipmap.ic_jubao)
    )

    private val mQRShareData = ShareBean("二维码", R.mipmap.ic_share_qr_code)

    private var mPlatformType: String? = null
    private var mShouldHideQRCode = true

    private lateinit var mYDKShare: YdkShare


    /**
     * Keyed by "successCallback", "cancelCallback" and "errorCallback"; each callback receives
     * mShareTo.
     */
    private val mShareCallbacks: HashMap<String, ((Int) -> Unit)> = HashMap()

    private var mIsFromReact = false

    private var mShareModel : ShareModel? = null

    private var mPromise: Promise? = null

    init {
        mYDKShare = Ydk.getModule(YdkShare::class.java)
        mShareRv = contentView.findViewById(R.id.share_rv)
        mCancelTv = contentView.findViewById(R.id.share_tv_cancel)
        setPopupWindowFullScreen(true)
        initRecyclerView()
        mCancelTv.setOnClickListener(this)
    }


    /**
     * 初始化Rv
     */
    private fun initRecyclerView() {

        // After this, positions 0–3 are platforms, 4 is copy link and 5 is report; inserting the
        // QR entry makes 5 the QR code and moves report to 6.
        mData.addAll(mDataBottom)

        mAdapter = ShareAdapter(mData)
        mShareRv.layoutManager = GridLayoutManager(mShareRv.context, 4, GridLayoutManager.VERTICAL, false)
        mShareRv.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var observable: Observable<Any>? = null
            mShareTo = position
            // Example: with the QR entry shown, tapping index 5 resolves mPromise with null; with
            // it hidden, the same index opens the report flow.
            when (position) {
                0 -> observable = mYDKShare.share(context, "weChatMoment", mShareModel)
                1 -> observable = mYDKShare.share(context, "weChat", mShareModel)
                2 -> observable = mYDKShare.share(context, "qq", mShareModel)
                3 -> observable = mYDKShare.share(context, "qZone", mShareModel)
                4 -> {
                    // Without a model, an empty string is copied, and the success toast still
                    // appears.
                    val link = mShareModel?.url ?: ""
                    copyText(link)
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                }
                5 -> {
                    if (mShouldHideQRCode) {
                        report()
                    } else {
                        mPromise?.resolve(null)
                    }
                }
                6 -> report()
            }


            if (mIsFromReact) {
                // Only positions 0–3 produce an observable, so copy, QR and report fire no
                // callbacks and no tracking; both branches subscribe the same observer.
                observable?.subscribe(nativeShareObserver as Observer<in Any>)
            } else {
                observable?.subscribe(nativeShareObserver as Observer<in Any>)
            }
            // Runs for every tap, straight after any subscription, so the popup closes before the
            // share result arrives.
            dismiss()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.share_tv_cancel) {
            dismiss()
        }
    }

    /**
     * 举报
     */
    private fun report() {
        // Reporting requires a logged-in user; otherwise the login modal opens instead.
        if (DAOManager.getInstance().loginServ.isLogin) {
            val bundle = Bundle()
            // Report type and kid come only from a CusShareModel; any other model sends empty
            // strings.
            val customModel = mShareModel as? CusShareModel
            bundle.putString("type", customModel?.reportModel?.type ?: "")
            bundle.putString("kid", customModel?.reportModel?.kid ?: "")
            Navigation.openRNPage(context, "PlatformReportScreen", bundle)
        } else {
            Navigation.openRNModal(context, "LoginScreen", null)
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.share_pop_up)
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 360)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 360)
    }

    /**
     * 分享
     */
    private val nativeShareObserver = object : Observer<HashMap<*, *>> {
        override fun onComplete() {}

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: HashMap<*, *>) {
            mShareCallbacks.get("successCallback")?.invoke(mShareTo)
            track()
        }

        override fun onError(e: Throwable) {
            // A cancel is recognised only by an exception whose message is exactly "cancel"; every
            // other failure goes to the error callback.
            if (e is Exception && e.message == "cancel") {
                mShareCallbacks.get("cancelCallback")?.invoke(mShareTo)
            } else {
                mShareCallbacks.get("errorCallback")?.invoke(mShareTo)
            }
            track()
        }
    }


    /**
     * The configuration lambda runs before showPopupWindow, so its setters take effect before the
     * popup appears.
     */
    fun show(func: ((SharePopupWindow) -> Unit)): SharePopupWindow {
        func.invoke(this)

        showPopupWindow()

        return this

    }

    /**
     * A null argument leaves any callback already stored under that key in place rather than
     * clearing it.
     */
    fun setShareCallback(
        success: ((Int) -> Unit)? = null,
        cancel: ((Int) -> Unit)? = null,
        error: ((Int) -> Unit)? = null
    ): SharePopupWindow {
        if (success != null) {
            mShareCallbacks.put("successCallback", success)
        }
        if (cancel != null) {
            mShareCallbacks.put("cancelCallback", cancel)
        }
        if (error != null) {
            mShareCallbacks.put("errorCallback", error)
        }
        return this
    }

    fun promise(promise: Promise): SharePopupWindow {

        this.mPromise = promise

        return this

    }

    fun platformType(platformType: String): SharePopupWindow {
        this.mPlatformType = platformType
        return this
    }


    /**
     *
     * 设置ShareModel
     */
    fun shareModel(shareModel: ShareModel): SharePopupWindow {
        this.mShareModel = shareModel
        return this
    }


    fun dismissOnTouchOutside(dismiss: Boolean): SharePopupWindow {

        setOutSideDismiss(dismiss);

        return this

    }

    fun from(isFromReact: Boolean): SharePopupWindow {
        mIsFromReact = isFromReact
        return this
    }


    fun shouldHideQRCode(hide: Boolean): SharePopupWindow {
        mShouldHideQRCode = hide
        // Example: calling with false on the six-item list inserts the QR entry, giving seven
        // items; calling with true afterwards removes it again. Repeated calls with the same value
        // change nothing.
        if (mShouldHideQRCode && mData.contains(mQRShareData)) {
            mData.remove(mQRShareData)
        } else if (!mShouldHideQRCode && !mData.contains(mQRShareData)){
            // Index 5 is valid because initRecyclerView has already grown the list to six items by
            // the time this runs.
            mData.add(5, mQRShareData)
        }
        mAdapter.notifyDataSetChanged()
        return this
    }

    fun eventName(eventName: String) {
        mEventName = eventName
    }


    private fun copyText(text: String) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", text)
        clipboardManager.primaryClip = clipData
    }

    private fun track() {
        // With an empty event name, no tracking event is sent.
        if (mEventName.length > 0) {
            GrowingIOUtil.track(
                mEventName, JSONObject().apply {
                    put(
                        "share_to", when (mShareTo) {
                            0 -> "朋友圈"
                            1 -> "微信"
                            2 -> "QQ好友"
                            3 -> "QQ空间"
                            4 -> "微博"
                            5 -> "复制链接"
                            6 -> "二维码"
                            else -> ""
                        }
                    )
                }
            )
        }
    }


}
