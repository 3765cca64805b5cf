/*
 * One order tab's title, icon, target screen, arguments and badge style.
 */
package com.valdaren.mine

import android.os.Bundle

class TabOption(
        val title :String,
        val icon :Int,
        val jump :String
) {

    var withUnread = false
    var args = Bundle()
}
