package com.valdaren.network.http.transform

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * 描述:NULL类型转换
 *
 */
class NullTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Returning null hands every unlisted type back to Gson's own adapters.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Int::class.java and the like are primitive classes, so boxed fields such as Integer are
        // not matched.
        return when (rawType) {
            String::class.java -> StringTypeAdapter() as TypeAdapter<T>
            Int::class.java, Short::class.java -> IntTypeAdapter() as TypeAdapter<T>
            Long::class.java -> LongTypeAdapter() as TypeAdapter<T>
            Double::class.java, Float::class.java -> DoubleTypeAdapter() as TypeAdapter<T>
            Boolean::class.java -> BooleanTypeAdapter() as TypeAdapter<T>
            MyObject::class.java -> MyObjectTypeAdapter(gson) as TypeAdapter<T>
            else -> null
        }
    }
}
