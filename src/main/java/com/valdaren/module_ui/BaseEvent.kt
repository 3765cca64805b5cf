/*
 * An immutable event value that holds only a string type.
 */
package com.valdaren.module_ui

data class BaseEvent(val type: String)
