/*
 * Reads and writes ConfigItem as a JSON object whose type and show fields are both required.
 * fromJson loops over the object's names, maps each to an index through options, and hands the
 * value to the matching primitive adapter; unknown names and their values are skipped. Presence is
 * checked only after endObject, so the whole object is consumed before a missing field is
 * reported. toJson writes type then show.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ConfigItem 的 Moshi JsonAdapter
 *
 * 说明：
 * - 字段：type -> 数字，show -> 布尔。
 */
class ConfigItemJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigItem>() {
    /** 字段选项索引：0=type、1=show */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "show")
    /** type 字段使用整数适配器 */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")
    /** show 字段使用布尔适配器 */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "show")

    override fun fromJson(reader: JsonReader): ConfigItem {
        var type: Int? = null
        var show: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so with {"type":1,"type":2} type ends
            // as 2.
            when (reader.selectName(options)) {
                0 -> { type = intAdapter.fromJson(reader); if (type == null) throw Util.unexpectedNull("type", "type", reader) }
                1 -> { show = booleanAdapter.fromJson(reader); if (show == null) throw Util.unexpectedNull("show", "show", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For {"show":true} the loop ends with type still null, and this throws.
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (show == null) throw Util.missingProperty("show", "show", reader)
        return ConfigItem(type, show)
    }

    override fun toJson(writer: JsonWriter, value: ConfigItem?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type"); intAdapter.toJson(writer, value.type)
        writer.name("show"); booleanAdapter.toJson(writer, value.show)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfigItem)"
}
