package com.valdaren.market

/**
 * One option of the filter panel: [type] is the tab it belongs to (0 categories, 2 distance,
 * 3 delivery), [label] is reported instead of [name] when set, [parentKid] is the top-level
 * category of a subcategory.
 */
class OptionsEntity(var name: String?, var kid: String?, var isSelected: Boolean?) {
    var type: Int = 0
    var label: String? = null
    var imgurl: String? = null
    var parentKid: String? = null
    var disabled: Boolean = false
}
