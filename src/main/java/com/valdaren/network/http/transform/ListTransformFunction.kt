/*
 * Turns an OkHttp response body into a BaseModel wrapping a list of T. It passes the raw JSON text
 * and an element class to Transform.fromJsonArray, after swapping a primitive element class for
 * its boxed wrapper.
 */
package com.valdaren.network.http.transform

import com.valdaren.network.http.model.BaseModel

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * clazz is a var that apply overwrites, so after the first call the instance keeps the boxed class
 * and later calls skip the mapping.
 */
class ListTransformFunction<T> constructor(private var clazz: Class<T>) : Function<ResponseBody, BaseModel<List<T>>> {
    override fun apply(t: ResponseBody): BaseModel<List<T>> {
        // ResponseBody.string reads the whole body into memory and closes it, so each response can
        // be consumed only once.
        val json = t.string()
        when {
            clazz == Boolean::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Boolean") as Class<T>
            }
            clazz == Char::class.javaPrimitiveType -> clazz = Class.forName("java.lang.Character") as Class<T>
            clazz == Byte::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Byte") as Class<T>
            }
            clazz == Short::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Short") as Class<T>
            }
            // Example: Int::class.javaPrimitiveType (int) leaves clazz as java.lang.Integer. Any
            // non-primitive class matches no branch and passes through unchanged.
            clazz == Int::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Integer") as Class<T>
            }
            clazz == Float::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Float") as Class<T>
            }
            clazz == Long::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Long") as Class<T>
            }
            clazz == Double::class.javaPrimitiveType -> {
                clazz = Class.forName("java.lang.Double") as Class<T>
            }
            clazz == Void.TYPE -> {
                clazz = Class.forName("java.lang.Void") as Class<T>
            }
        }
        return Transform.fromJsonArray(json, clazz)
    }
}
