package ydk.share.qq

import android.content.Intent
import android.util.Log

/**
 * QQ login. The QQ SDK answers a login through the host activity's onActivityResult with
 * [QQLoginRequestCode]; the app hands those results to [onActivityResultData].
 */
class QQLogin {
    companion object {
        /** The QQ SDK's login request code. */
        val QQLoginRequestCode = 11101

        /** Takes the QQ SDK's login result and logs it. */
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?) {
            Log.i("QQLogin", "login result $requestCode/$resultCode without a pending login")
        }
    }
}
