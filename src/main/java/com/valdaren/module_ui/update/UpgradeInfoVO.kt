/*
 * Result of an upgrade check: integer flags for plain, forced and data upgrade, cache clearing and
 * logout, plus the device type, notice text, download address and the new app and data versions.
 */
package com.valdaren.module_ui.update

data class UpgradeInfoVO(
        val clearCacheFlag: Int,                    //        清除缓存标识
        val devType: Int,                    //        设备类型
        val forceUpgradeFlag: Int,                    //        强制升级标识
        val logoutFlag: Int,                    //        注销标识
        val newAppVersion: String,          //        新版本升级信息版本号
        val upgradeFlag: Int,                    //        升级标识
        val upgradeNotice: String,          //        升级通知
        val downloadUrl: String,
        val dataUpgradeFlag: Int,       //数据热更新标识
        val newDataVersion: Int        //新配置的版本号

)
