/*
 * An event from React that carries a type code, an optional message, and location ids and names.
 */
package com.valdaren.module_ui.location

data class LocationEvent(
    var type: Int,
    var message: String? = null,
    var ids: List<Long>? = null,
    var names: List<String>? = null
)
