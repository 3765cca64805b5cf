/*
 * Provides one lazily created instance of a class that can only be constructed privately.
 */
package com.valdaren.module_core.common

class ActivityStackManager  private constructor() {

    companion object {
        val instance: ActivityStackManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED,initializer = {
            ActivityStackManager()
        })
    }

}
