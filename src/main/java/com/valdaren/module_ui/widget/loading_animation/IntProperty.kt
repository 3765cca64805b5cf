/*
 * Property base class that routes set to an abstract setValue taking the target and an Int.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.util.Property

abstract class IntProperty<T>(name: String) : Property<T, Int>(
    Int::class.java, name
) {

    override fun set(t: T, value: Int) {
        setValue(t, value)
    }

    abstract fun setValue(t: T, value: Int)

}
