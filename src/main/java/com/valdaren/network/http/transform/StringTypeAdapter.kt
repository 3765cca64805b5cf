/*
 * Gson adapter for String values: a JSON null reads as an empty string, while a null String still
 * writes as JSON null.
 */
package com.valdaren.network.http.transform

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 描述: 字符串类型的转换，null 转换为""
 *
 */
class StringTypeAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter?, value: String?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value(value)
    }

    override fun read(jsonReader: JsonReader?): String {
        if (jsonReader?.peek() == JsonToken.NULL) {
            jsonReader?.nextNull()
            return ""
        }
        // nextString returns a JSON number as its text, so 5 reads as "5". A boolean token makes
        // it throw.
        return jsonReader?.nextString() ?: ""
    }
}
