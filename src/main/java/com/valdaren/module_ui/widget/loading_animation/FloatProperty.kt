/*
 * Property base class that routes set to an abstract setValue taking the target and a Float.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.util.Property

abstract class FloatProperty<T>(name: String) : Property<T, Float>(
    Float::class.java, name
) {

    override fun set(t: T, value: Float) {
        setValue(t, value)
    }

    abstract fun setValue(t: T, value: Float)

}
