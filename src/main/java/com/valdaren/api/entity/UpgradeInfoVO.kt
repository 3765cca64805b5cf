package com.valdaren.api.entity

/**
 * Flags are Ints, 1 set and 0 unset; all fields default to null, so test flag == 1, because flag
 * != 0 treats a null flag as set.
 */
data class UpgradeInfoVO(
    var dataUpgradeFlag: Int? = null, /* 否需要数据升级（数据字典变化或者重新加载缓存）标志 1有升级 0无升级 */
    var devType: Int? = null, /* 端标志：0-未知，1-pc，2-Android，3-ios，4-WPhone（Windows Phone），5-H5，99-全平台 */
    var forceUpgradeFlag: Int? = null, /* 是否需要强制升级标志，1有升级 0无升级 */
    var downloadUrl: String? = null, /* 最新版下载地址 */
    var logoutFlag: Int? = null, /* 是否强制更新用户注销标志，1有升级 0无升级 */
    var newDataVersion: Int? = null, /* 最新版本的数据源表版本(version，从整型数字1开始递增) */
    var clearCacheFlag: Int? = null, /* 是否需要数据清除缓存标志，1有升级 0无升级 */
    var authType: String? = null, /* 实名认证提供者标识（0、3为app内部 1，idcard  2,ecloud 4,hengchong） */
    var upgradeNotice: String? = null, /* 升级公告 */
    var newAppVersion: String? = null, /* 最新版本的版本名称（versionName:string） */
    var upgradeFlag: Int? = null /* 是否需要APP版本升级标志，1有升级 0无升级 */
)
