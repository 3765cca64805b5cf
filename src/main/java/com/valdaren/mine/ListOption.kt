/*
 * One menu row: its title, icon, target screen, arguments and optional placement.
 */
package com.valdaren.mine

import android.os.Bundle

class ListOption(
        val title :String,
        val icon :Int,
        val jump :String
) {

    var preferPosition = -1     //将该Item插入到第几个后面开始排列
    var specifyId = -1
    var args = Bundle()
}
