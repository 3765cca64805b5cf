/*
 * Gson adapter for Boolean values. Reading turns a JSON null into false, but writing a null
 * Boolean still emits JSON null, so null does not survive a write-then-read round trip.
 */
package com.valdaren.network.http.transform

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 描述:Boolean类型解析器，解析为false
 *
 */
class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter?, value: Boolean?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value(value)
    }

    override fun read(jsonReader: JsonReader?): Boolean {
        if (jsonReader?.peek() == JsonToken.NULL) {
            jsonReader?.nextNull()
            return false
        }
        // Gson's nextBoolean throws if the token is a string such as "true" rather than a real
        // JSON boolean.
        return jsonReader?.nextBoolean() ?: false

    }
}
