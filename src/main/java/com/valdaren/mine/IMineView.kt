/*
 * Callbacks the presenter uses to deliver the order-tab counts and the user's profile.
 */
package com.valdaren.mine

import com.valdaren.api.entity.UserBaseInfoAggregationVO
import com.valdaren.module_core.base.IBaseView

interface IMineView : IBaseView {

    fun onNoticeNumRefresh(data: List<Int>)

    fun onNewInfoLoaded(data: UserBaseInfoAggregationVO)

}
