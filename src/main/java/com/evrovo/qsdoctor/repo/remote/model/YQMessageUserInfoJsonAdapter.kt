/*
 * Maps JSON objects to YQMessageUserInfo and back, with both fields read and written through one
 * nullable String adapter. Unknown keys are skipped and missing keys leave fields null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQMessageUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQMessageUserInfo>() {

    /**
     * Indexes 0 and 1 must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * For example, {"avatar":"a","x":1} yields name null, avatar "a", and the unknown "x" is
     * discarded.
     */
    override fun fromJson(reader: JsonReader): YQMessageUserInfo {
        var name: String? = null
        var avatar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched names are left unread by selectName, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YQMessageUserInfo(
            name = name,
            avatar = avatar
        )
    }

    /**
     * A null item throws; callers needing null output wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: YQMessageUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(YQMessageUserInfo)"
    }
}
