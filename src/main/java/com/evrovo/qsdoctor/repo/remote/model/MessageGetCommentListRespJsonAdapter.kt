/*
 * Converts MessageGetCommentListResp to and from a JSON object using Moshi. fromJson makes one
 * pass over the object's keys and picks a branch for each key by its position in options. It holds
 * the values in local nullables and builds the response only after endObject, so required fields
 * are checked last. toJson writes all four keys in a fixed order, using the same child adapters,
 * which are resolved once when the adapter is created.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageGetCommentListRespJsonAdapter(moshi: Moshi) : JsonAdapter<MessageGetCommentListResp>() {
    /**
     * selectName returns the index of the matched string here, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "cert_status", "has_data", "list")

    /**
     * Int::class.java is the primitive int, whose adapter rejects a JSON null for total_count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total_count")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cert_status")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_data")
    private val listOfYQMessageGetCommentItemAdapter: JsonAdapter<List<YQMessageGetCommentItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, YQMessageGetCommentItem::class.java), emptySet(), "list")

    override fun toString(): String = "GeneratedJsonAdapter(MessageGetCommentListResp)"

    override fun fromJson(reader: JsonReader): MessageGetCommentListResp {
        // Null means the key has not been read yet.
        var total_count: Int? = null
        var cert_status: Int? = null
        var has_data: Boolean? = null
        var list: List<YQMessageGetCommentItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> total_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_count", "total_count", reader)
                1 -> cert_status = nullableIntAdapter.fromJson(reader)
                2 -> has_data = nullableBooleanAdapter.fromJson(reader)
                3 -> list = listOfYQMessageGetCommentItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    // -1 means an unknown key; skipping both its name and its value lets extra
                    // fields pass without an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total_count":3,"list":[]} gives total 3, an empty list and both flags null,
        // while dropping list throws missingProperty.
        return MessageGetCommentListResp(
            total_count = total_count ?: throw Util.missingProperty("total_count", "total_count", reader),
            cert_status = cert_status,
            has_data = has_data,
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageGetCommentListResp?) {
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
        listOfYQMessageGetCommentItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
