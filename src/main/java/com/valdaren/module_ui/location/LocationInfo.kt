/*
 * A process-wide holder for an automatic location and a user-chosen location.
 */
package com.valdaren.module_ui.location

object LocationInfo {

    var autoLocation: LInfo? = null

    var userChooseLocation: LInfo? = null

}
