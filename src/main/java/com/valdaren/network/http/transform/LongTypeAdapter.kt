/*
 * Gson adapter for Long values: a JSON null reads as 0 and a null Long writes as JSON null.
 */
package com.valdaren.network.http.transform

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 描述: Long类型转换控制器，解析为0
 *
 */
class LongTypeAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter?, value: Long?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value(value)
    }

    override fun read(jsonReader: JsonReader?): Long {
        if (jsonReader?.peek() == JsonToken.NULL) {
            jsonReader?.nextNull()
            // The literal 0 takes the Long type from the function's return type.
            return 0
        }
        // The elvis fallback applies only when the reader itself is null.
        return jsonReader?.nextLong() ?: 0
    }
}
