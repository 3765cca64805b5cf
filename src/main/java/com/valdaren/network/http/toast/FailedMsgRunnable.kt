package com.valdaren.network.http.toast

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows a failure message as a short toast; run on the UI thread.
 */
class FailedMsgRunnable(private val message: String?) : Runnable {
    override fun run() {
        ToastUtils.showShort(message)
    }
}
