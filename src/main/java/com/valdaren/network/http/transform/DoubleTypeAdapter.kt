package com.valdaren.network.http.transform

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 描述: Double类型解析控制器，解析为0.0
 *
 */
class DoubleTypeAdapter : TypeAdapter<Double>() {

    override fun write(out: JsonWriter?, value: Double?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value(value)
    }

    override fun read(jsonReader: JsonReader?): Double {
        // A JSON null is consumed and read as 0.0; Float fields read through this adapter in the
        // factory.
        if (jsonReader?.peek() == JsonToken.NULL) {
            jsonReader?.nextNull()
            return 0.0
        }
        return jsonReader?.nextDouble() ?: 0.0
    }
}
