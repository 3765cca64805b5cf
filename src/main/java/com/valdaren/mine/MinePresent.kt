/*
 * Supplies the fixed tab and row options for the mine screen and loads the profile and order
 * counts. Both fetches run on the io scheduler, deliver to mRealView on the main thread, and
 * register their disposables through addSubscribe. mRealView is null-checked, so a result that
 * arrives with no view attached is dropped.
 */
package com.valdaren.mine

import com.valdaren.api.entity.OrderStatusUserResult
import com.valdaren.api.provider.ProvideOrderApiServer
import com.valdaren.api.provider.ProvidePlatformUserApiServer
import com.valdaren.module_core.base.presenter.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MinePresent : BasePresenter<IMineView>() {

    /**
     * The tab order must match the order of sortNoticeNum, because the fragment pairs counts with
     * tabs by index.
     */
    fun getTabsOptions() :Array<TabOption> = arrayOf(
            TabOption("待支付", R.drawable.mine_icon_topay, "OrderScreen").apply {
                // OrderScreen receives the initial tab as a string: 1 to 3 for these tabs. The
                // refund tab passes no arguments.
                args.putString("defaultIndex", "1")
                withUnread = true
            },
            TabOption("待发货", R.drawable.mine_icon_tosend, "OrderScreen").apply {
                args.putString("defaultIndex", "2")
            },
            TabOption("待使用", R.drawable.mine_icon_touse, "OrderScreen").apply {
                args.putString("defaultIndex", "3")
            },
            TabOption("退款/售后", R.drawable.mine_icon_service, "RefundScreen")
    )

    /**
     * A null result or a null field becomes 0, so the list always holds four counts in tab order.
     */
    private fun sortNoticeNum(data: OrderStatusUserResult?) = listOf(data?.waitPay, data?.waitDelivery, data?.waitUsed, data?.waitRefund).map { it ?: 0 }

    fun getListOptions(): Array<ListOption> = arrayOf(
            ListOption("我的收货地址", R.drawable.mine_icon_addr, "AddressListScreen"),
            ListOption("设置", R.drawable.mine_icon_settings, "SettingScreen")
    )

    /**
     * Position 2 puts this row after the address and invite-code rows when both are shown.
     */
    fun getMineSpreadItem() = ListOption("我关联的客户", R.drawable.mine_icon_sprea, "MyPromotionScreen").apply {
        preferPosition = 2
        specifyId = R.id.my_spread_id
    }

    fun getInvitationCodeItem(promotionCode :String) = ListOption("我的商户推荐码", R.drawable.mine_icon_code, "PromotionQRScreen").apply {
        preferPosition = 1
        specifyId = R.id.invite_code_id
        args.putString("promotionCode", promotionCode)
    }

    fun fetchNewInfo() {
        val disposable = ProvidePlatformUserApiServer.provideUserBaseInfosServer()
                .queryUserBaseInfoAggregationVO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    mRealView?.onNewInfoLoaded(it.data)
                }, {
                    it.printStackTrace()
                    // A profile failure is reported to the view; an order-count failure below is
                    // only printed, and the counts stay as they were.
                    mRealView?.showError(it)
                })
        addSubscribe(disposable)
    }

    fun fetchOrderInfo() {
        val disposable = ProvideOrderApiServer.provideOrdersServer()
                .userOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    mRealView?.onNoticeNumRefresh(sortNoticeNum(it?.data))
                }, {
                    it.printStackTrace()
                })
        addSubscribe(disposable)
    }

}
