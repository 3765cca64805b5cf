/*
 * Bridges the notification store behind DAOManager to JavaScript, with calls to page through the
 * list, mark one notification read, delete one or delete all. Listing builds an RxJava Observable
 * with no scheduler set, so it runs on the subscribing thread. It loads one page, parses each
 * entity's resource JSON into ResourceData and resolves the list as a writable array. A null page
 * becomes a rejection. The other calls act directly and resolve true.
 */
package com.valdaren.pointspay.react.module

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.valdaren.database.DAOManager
import com.valdaren.database.entity.notification.NotificationEntity
import com.valdaren.database.entity.notification.ResourceData
import io.reactivex.Observable
import ydk.react.ArgumentsUtils

class NotificationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "NotificationModule"

    }

    var TAG = "Notification_Tag"

    @ReactMethod
    fun getNotificationList(pageSize: Int, pageNumber: Int, promise: Promise) {
        // Emission is synchronous here, so subscribe returns only after the promise has been
        // settled.
        Observable.create<List<NotificationEntity>> {
            val gson = Gson()
            val notifications = DAOManager.getInstance().notificationServer.getNotifications(pageSize, pageNumber)
            Log.i(TAG, "getNotificationList" + notifications?.toString() + "  thread:" + Thread.currentThread().name)
            if (notifications == null) {
                it.onError(NullPointerException("notifications is null"))
            } else {
                // map is used only to set resourceParsed on each entity in place, and the original
                // list is what gets emitted.
                notifications.map { entity ->
                    entity.resourceParsed = gson.fromJson(entity.resource, ResourceData::class.java)
                }
                it.onNext(notifications)
                it.onComplete()
            }
        }.subscribe({
            promise.resolve(ArgumentsUtils.toWritableArray(it))
        }, {
            promise.reject(it)
        })
    }

    @ReactMethod
    fun markAsRead(messageId: String, promise: Promise) {
        DAOManager.getInstance().notificationServer.markAsRead(messageId)
        promise.resolve(true)
    }

    @ReactMethod
    fun update(messageId: String, promise: Promise) {
        promise.resolve(true)
    }

    @ReactMethod
    fun delete(messageId: String, promise: Promise) {
        DAOManager.getInstance().notificationServer.delete(messageId)
        promise.resolve(true)
    }

    @ReactMethod
    fun deleteAll(promise: Promise) {
        DAOManager.getInstance().notificationServer.deleteAll()
        promise.resolve(true)
    }
}
