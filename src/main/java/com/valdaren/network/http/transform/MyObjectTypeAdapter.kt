package com.valdaren.network.http.transform

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 描述: 任意JSON值 (an untyped JSON value, kept as parsed)
 */
class MyObject(var value: JsonElement? = null)

/**
 * 描述: MyObject 转换器, reads and writes the value as it stands in the JSON
 */
class MyObjectTypeAdapter(private val gson: Gson) : TypeAdapter<MyObject>() {

    override fun write(out: JsonWriter, value: MyObject?) {
        gson.toJson(value?.value, JsonElement::class.java, out)
    }

    override fun read(jsonReader: JsonReader): MyObject {
        return MyObject(gson.fromJson<JsonElement>(jsonReader, JsonElement::class.java))
    }
}
