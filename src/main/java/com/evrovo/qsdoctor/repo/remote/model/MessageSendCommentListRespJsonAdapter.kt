/*
 * Reads and writes MessageSendCommentListResp as a JSON object with Moshi, using one adapter per
 * property, each built once in the constructor. total_count and list are required. A JSON null for
 * either throws as soon as it is read, and a missing key throws only after the whole object has
 * been consumed. cert_status and has_data stay null when their value is null or their key is
 * absent. Unknown keys are skipped, a repeated key keeps its last value, and toJson writes all
 * four names in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MessageSendCommentListRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageSendCommentListResp>() {
    /**
     * Option indexes 0 to 3 map to the branches of the when in fromJson, so reordering these names
     * means reordering those branches too.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("total_count", "cert_status", "has_data", "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "total_count")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "cert_status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_data")

    private val listOfYQMessageSendCommentItemAdapter: JsonAdapter<List<YQMessageSendCommentItem>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            YQMessageSendCommentItem::class.java), emptySet(), "list")

    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("MessageSendCommentListResp").append(')') }

    public override fun fromJson(reader: JsonReader): MessageSendCommentListResp {
        // total_count is held as nullable so that a key that never appears can be told apart from
        // a present one, and it is checked after endObject.
        var total_count: Int? = null
        var cert_status: Int? = null
        var has_data: Boolean? = null
        var list: List<YQMessageSendCommentItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"total_count":null} throws here and names total_count before any
                // later key is read.
                0 -> total_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total_count", "total_count", reader)
                1 -> cert_status = nullableIntAdapter.fromJson(reader)
                2 -> has_data = nullableBooleanAdapter.fromJson(reader)
                3 -> list = listOfYQMessageSendCommentItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageSendCommentListResp(
            total_count = total_count ?: throw Util.missingProperty("total_count",
                    "total_count", reader),
            cert_status = cert_status,
            has_data = has_data,
            list = list ?: throw Util.missingProperty("list", "list", reader),
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: MessageSendCommentListResp?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_count")
        intAdapter.toJson(writer, value_.total_count)
        writer.name("cert_status")
        nullableIntAdapter.toJson(writer, value_.cert_status)
        writer.name("has_data")
        nullableBooleanAdapter.toJson(writer, value_.has_data)
        writer.name("list")
        listOfYQMessageSendCommentItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
