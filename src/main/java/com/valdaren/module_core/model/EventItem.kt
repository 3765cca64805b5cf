package com.valdaren.module_core.model

/** An EventBus message: who receives it, what kind it is, and an optional payload. */
class EventItem @JvmOverloads constructor(val receiveObj: Int, val msgType: Int, val ob: Any? = null)
