/*
 * Converts UserCenterConfigResp to and from JSON, delegating each list element to whatever adapter
 * Moshi holds for ConfigItem. fromJson reads the single items key and throws if it is null or
 * never appears. toJson writes it back under the same key.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserCenterConfigRespJsonAdapter(moshi: Moshi) : JsonAdapter<UserCenterConfigResp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized List<ConfigItem> type lets Moshi build a list adapter that decodes each
     * array element through the ConfigItem adapter.
     */
    private val listOfConfigItemAdapter: JsonAdapter<List<ConfigItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConfigItem::class.java),
                    emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(UserCenterConfigResp)"

    override fun fromJson(reader: JsonReader): UserCenterConfigResp {
        reader.beginObject()
        var items: List<ConfigItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and passes; only a JSON null fails here.
                    items = listOfConfigItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // items is still null here only when the key was absent, and that case raises a missing
        // property error instead.
        return UserCenterConfigResp(
                items =
                items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserCenterConfigResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfConfigItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
