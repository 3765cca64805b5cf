/*
 * Shows a failure message on the live activity's UI thread, at most once every three seconds.
 */
package com.valdaren.network.http.toast

import android.text.TextUtils
import ydk.core.activityresult.RxActivityResult

object ShowFailedMsg {

    @Volatile
    private var showTime: Long = 0

    fun showFailedMsg(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        val elapsed = System.currentTimeMillis() - showTime
        if (elapsed < 3000) {
            //3秒内只弹一次
            return
        }
        // The time is stored before the activity lookup, so the quiet period starts even when no
        // activity is live.
        showTime = System.currentTimeMillis()
        val currentActivity = RxActivityResult.getLiveActivity()
        currentActivity?.runOnUiThread(FailedMsgRunnable(message))
    }
}
