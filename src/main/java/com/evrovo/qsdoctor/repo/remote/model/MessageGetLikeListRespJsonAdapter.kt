/*
 * Reads and writes MessageGetLikeListResp as a JSON object with Moshi, matching the comment-list
 * adapter field for field. fromJson collects values in local nullables during one pass over the
 * keys. It checks that total_count and list were present only after endObject. toJson always emits
 * the four keys in the same order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageGetLikeListRespJsonAdapter(moshi: Moshi) : JsonAdapter<MessageGetLikeListResp>() {
    /**
     * Branch numbers in fromJson are positions in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "cert_status", "has_data", "list")

    /**
     * Primitive int adapter, so total_count cannot be null in JSON.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total_count")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cert_status")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_data")
    /**
     * Built from a parameterized List type, so each element goes through the YQMessageGetLikeItem
     * adapter.
     */
    private val listOfYQMessageGetLikeItemAdapter: JsonAdapter<List<YQMessageGetLikeItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, YQMessageGetLikeItem::class.java), emptySet(), "list")

    override fun toString(): String = "GeneratedJsonAdapter(MessageGetLikeListResp)"

    override fun fromJson(reader: JsonReader): MessageGetLikeListResp {
        var total_count: Int? = null
        var cert_status: Int? = null
        var has_data: Boolean? = null
        var list: List<YQMessageGetLikeItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> total_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_count", "total_count", reader)
                1 -> cert_status = nullableIntAdapter.fromJson(reader)
                2 -> has_data = nullableBooleanAdapter.fromJson(reader)
                // A list key that is present but null throws unexpectedNull, which differs from
                // the missingProperty thrown when the key is absent.
                3 -> list = listOfYQMessageGetLikeItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    // Unrecognised keys are skipped rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value; cert_status and has_data stay null if absent.
        return MessageGetLikeListResp(
            total_count = total_count ?: throw Util.missingProperty("total_count", "total_count", reader),
            cert_status = cert_status,
            has_data = has_data,
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageGetLikeListResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null cert_status or has_data are still named here; whether they appear depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("total_count")
        intAdapter.toJson(writer, value_.total_count)
        writer.name("cert_status")
        nullableIntAdapter.toJson(writer, value_.cert_status)
        writer.name("has_data")
        nullableBooleanAdapter.toJson(writer, value_.has_data)
        writer.name("list")
        listOfYQMessageGetLikeItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
