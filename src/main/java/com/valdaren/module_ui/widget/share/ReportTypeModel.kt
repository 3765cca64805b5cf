/*
 * Holds a report type and its kid, both as mutable strings.
 */
package com.valdaren.module_ui.widget.share

data class ReportTypeModel(var type: String, var kid: String)
