/*
 * One entry in ExpressVO's detail list: datetime, zone and remark, all nullable strings.
 */
package com.valdaren.api.entity

data class ExpressDetailVO(
        var datetime: String? = null,
        var zone: String? = null,
        var remark: String? = null
)
