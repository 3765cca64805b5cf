/*
 * Gson adapter for Int values that reads a JSON null as 0 and writes a null Int as JSON null.
 */
package com.valdaren.network.http.transform

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 描述: int类型数字转换器，转换为 0
 *
 */
class IntTypeAdapter : TypeAdapter<Int>() {

    override fun write(out: JsonWriter?, value: Int?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value(value)
    }

    override fun read(jsonReader: JsonReader?): Int {
        // The null token must be consumed with nextNull so the reader moves past it before the
        // next value is read.
        if (jsonReader?.peek() == JsonToken.NULL) {
            jsonReader?.nextNull()
            return 0
        }
        // nextInt also parses a numeric string such as "12", but throws for a value like 1.5 that
        // is not an exact int.
        return jsonReader?.nextInt() ?: 0

    }
}
