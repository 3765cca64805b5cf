/*
 * Bundles user display fields, two Int values, an invite code and a ReceiveRewardVO into one
 * object; every field is nullable and defaults to null.
 */
package com.valdaren.api.entity

data class UserBaseInfoAggregationVO(
        var userImg: String? = null,               //用户头像
        var orderNumbers: Int? = null,            //抢单数量
        var userTag: Int? = null,                 //用户标签
        var inviteCode: String? = null,            //邀请码
        var receiveRewardVO: ReceiveRewardVO? = null,  //邀请奖励
        var userNickName: String? = null          //用户昵称

)
