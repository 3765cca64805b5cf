/*
 * Gson TypeAdapterFactory that routes String, numeric, Boolean and MyObject types to adapters that
 * read JSON null as an empty or zero value. For any other type it returns null, so Gson tries its
 * next factory. Each create call builds fresh adapter instances.
 */
package com.valdaren.network.http.transform

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 描述:NULL类型转换
 *
 */
class NullTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // rawType drops generic arguments. Kotlin's Int::class.java and the other numeric and
        // Boolean literals here are the primitive classes, so boxed types such as
        // java.lang.Integer match no branch.
        val rawType = type.rawType
        return when (rawType) {
            String::class.java -> StringTypeAdapter() as TypeAdapter<T>
            Int::class.java -> IntTypeAdapter() as TypeAdapter<T>
            // short and float fields take the Int and Double readings in their own width
            Short::class.java -> object : TypeAdapter<Short>() {
                override fun write(out: JsonWriter?, value: Short?) = IntTypeAdapter().write(out, value?.toInt())
                // toShort keeps the low 16 bits, so a JSON 70000 reads as 4464 and a JSON null
                // reads as 0.
                override fun read(jsonReader: JsonReader?) = IntTypeAdapter().read(jsonReader).toShort()
            } as TypeAdapter<T>
            Long::class.java -> LongTypeAdapter() as TypeAdapter<T>
            Double::class.java -> DoubleTypeAdapter() as TypeAdapter<T>
            Float::class.java -> object : TypeAdapter<Float>() {
                override fun write(out: JsonWriter?, value: Float?) = DoubleTypeAdapter().write(out, value?.toDouble())
                // Narrowing to Float rounds to the nearest float value; a JSON null reads as 0.0f.
                override fun read(jsonReader: JsonReader?) = DoubleTypeAdapter().read(jsonReader).toFloat()
            } as TypeAdapter<T>
            Boolean::class.java -> BooleanTypeAdapter() as TypeAdapter<T>
            MyObject::class.java -> MyObjectTypeAdapter(gson) as TypeAdapter<T>
            else -> null
        }
    }
}
