/*
 * Share model that adds an event name, event data and report details.
 */
package com.valdaren.module_ui.widget.share

import ydk.share.ShareModel

data class CusShareModel(var eventName: String? = null, var eventData: Any? = null, var reportModel: ReportTypeModel? = null) : ShareModel()
