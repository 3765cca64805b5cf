/*
 * Mutable report record in which every field, including the numeric id, is nullable and starts as
 * null.
 */
package com.valdaren.module_ui.model

data class Report(
    var type: String? = null,
    var subType: String? = null,
    var time: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var targetScreen: String? = null,
    var id: Long? = null
)
