package com.valdaren.module_core.common

import com.valdaren.module_core.model.EventItem
import org.greenrobot.eventbus.EventBus

/**
 *  发送响应消息
 *  接收对象（必传）
 *  消息类型 （必传）
 *  携带数据（此参数可以不传）
 */
object EB {

    /**
     * @param receiveObj : Int  接收对象
     * @param msgType : Int  消息类型
     */
    fun send(receiveObj : Int,msgType : Int){
        // Every EventItem subscriber on the default EventBus receives this, on its own thread
        // mode.
        EventBus.getDefault().post(EventItem(receiveObj, msgType))
    }

    /**
     * @param receiveObj : Int  接收对象
     * @param msgType : Int  消息类型
     * @param ob  : Object 携带数据
     */
    fun send(receiveObj : Int,msgType : Int,ob : Any){
        // ob cannot be null; use the two-argument overload without payload.
        EventBus.getDefault().post(EventItem(receiveObj, msgType,ob))
    }
}
