/*
 * Converts MarketingClientUserDictGetResp to and from a JSON object with Moshi. Reading walks the
 * object's names once, matches each against a fixed list, and hands the value to the Int or String
 * adapter picked by its position. Writing emits all eight properties under the same names in the
 * same order. Both adapters are built once in the constructor, and the instance keeps no state
 * between calls.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarketingClientUserDictGetRespJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingClientUserDictGetResp>() {
    /**
     * Position in this list is the index selectName returns, so the branches in fromJson must
     * follow this order; any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "companyId",
            "dictLabel", "dictType", "dictValue", "timeLimitType", "deadline", "enable")

    /**
     * This one adapter serves all five Int fields; the name passed is only the first field that
     * uses it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "dictLabel")

    override fun toString(): String = "GeneratedJsonAdapter(MarketingClientUserDictGetResp)"

    override fun fromJson(reader: JsonReader): MarketingClientUserDictGetResp {
        var id: Int? = null
        var companyId: Int? = null
        var dictLabel: String? = null
        var dictType: Int? = null
        var dictValue: String? = null
        var timeLimitType: Int? = null
        var deadline: String? = null
        var enable: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key missing from the input leaves its variable null, and a repeated key keeps its
            // last value: {"id":5,"x":1,"id":7} gives id 7, skips x, and leaves the rest null.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> companyId = nullableIntAdapter.fromJson(reader)
                2 -> dictLabel = nullableStringAdapter.fromJson(reader)
                3 -> dictType = nullableIntAdapter.fromJson(reader)
                4 -> dictValue = nullableStringAdapter.fromJson(reader)
                5 -> timeLimitType = nullableIntAdapter.fromJson(reader)
                6 -> deadline = nullableStringAdapter.fromJson(reader)
                7 -> enable = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MarketingClientUserDictGetResp(
                id = id,
                companyId = companyId,
                dictLabel = dictLabel,
                dictType = dictType,
                dictValue = dictValue,
                timeLimitType = timeLimitType,
                deadline = deadline,
                enable = enable
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarketingClientUserDictGetResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its property is null; the writer's serializeNulls
        // setting decides whether a null value appears with its name or is dropped.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("companyId")
        nullableIntAdapter.toJson(writer, value_.companyId)
        writer.name("dictLabel")
        nullableStringAdapter.toJson(writer, value_.dictLabel)
        writer.name("dictType")
        nullableIntAdapter.toJson(writer, value_.dictType)
        writer.name("dictValue")
        nullableStringAdapter.toJson(writer, value_.dictValue)
        writer.name("timeLimitType")
        nullableIntAdapter.toJson(writer, value_.timeLimitType)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("enable")
        nullableIntAdapter.toJson(writer, value_.enable)
        writer.endObject()
    }
}
