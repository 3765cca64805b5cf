/*
 * Pairs a share target's display name with its image resource id.
 */
package com.valdaren.module_ui.widget.share

data class ShareBean(var name: String, var imageSrc: Int)
