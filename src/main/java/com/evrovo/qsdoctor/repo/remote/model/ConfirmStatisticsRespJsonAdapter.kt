/*
 * Reads and writes ConfirmStatisticsResp as a JSON object in which every field is optional.
 * fromJson starts all three values at null and sets one only when its name matches options, so a
 * missing field and an explicit JSON null both end as null, and nothing throws for absence;
 * unknown names are skipped. The two count fields share a single boxed Int adapter. toJson writes
 * the names in a fixed order and passes null values on to the writer's null handling.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ConfirmStatisticsResp 的 Moshi JsonAdapter
 *
 * 说明：
 * - 字段：confirmedCount、hasUnconfirmed、pendingCount，均可为空。
 */
class ConfirmStatisticsRespJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmStatisticsResp>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("confirmedCount", "hasUnconfirmed", "pendingCount")
    /**
     * The boxed Integer type, unlike the primitive, gives an adapter that accepts and emits JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "confirmedCount")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasUnconfirmed")

    override fun fromJson(reader: JsonReader): ConfirmStatisticsResp {
        var confirmedCount: Int? = null
        var hasUnconfirmed: Boolean? = null
        var pendingCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order; for {"pendingCount":3,"extra":1} only case 2 and
            // case -1 run, giving (null, null, 3).
            when (reader.selectName(options)) {
                0 -> confirmedCount = nullableIntAdapter.fromJson(reader)
                1 -> hasUnconfirmed = nullableBooleanAdapter.fromJson(reader)
                2 -> pendingCount = nullableIntAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return ConfirmStatisticsResp(
            confirmedCount = confirmedCount,
            hasUnconfirmed = hasUnconfirmed,
            pendingCount = pendingCount,
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfirmStatisticsResp?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("confirmedCount")
        nullableIntAdapter.toJson(writer, value.confirmedCount)
        writer.name("hasUnconfirmed")
        nullableBooleanAdapter.toJson(writer, value.hasUnconfirmed)
        writer.name("pendingCount")
        nullableIntAdapter.toJson(writer, value.pendingCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfirmStatisticsResp)"
}
