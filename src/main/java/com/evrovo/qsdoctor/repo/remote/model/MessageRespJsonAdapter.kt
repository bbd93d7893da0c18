/*
 * Converts MessageResp to and from a JSON object with Moshi, passing count to an Int adapter and
 * list to a MutableList<YQMessageItem> adapter, both built once in the constructor. fromJson
 * matches keys against a prebuilt options table, keeps the last value seen for a repeated key,
 * skips unknown keys and leaves absent keys null. toJson writes both names every time and hands a
 * null field to its adapter as is.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MessageRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageResp>() {
    /**
     * Indexes here (count = 0, list = 1) must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    private val nullableListOfYQMessageItemAdapter: JsonAdapter<MutableList<YQMessageItem>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            YQMessageItem::class.java), emptySet(), "list")

    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("MessageResp").append(')') }

    public override fun fromJson(reader: JsonReader): MessageResp {
        var count: Int? = null
        var list: MutableList<YQMessageItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so {"count":3,"extra":1} sets
            // count to 3 and discards extra.
            when (reader.selectName(options)) {
                0 -> count = nullableIntAdapter.fromJson(reader)
                1 -> list = nullableListOfYQMessageItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageResp(
            count = count,
            list = list,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MessageResp?): Unit {
        if (value_ == null) {
            // A null top-level value is rejected here, and wrapping this adapter with nullSafe()
            // makes it write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("list")
        nullableListOfYQMessageItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
