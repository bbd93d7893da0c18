/*
 * Reads and writes a SiteMessageBadgeResp as a JSON object with the keys unreadCount and
 * hasUnread, using Moshi's boxed Int and Boolean adapters for each value. Reading walks the object
 * once and keeps the last value seen for each key. Keys that are absent and keys given as JSON
 * null both end up as null in the result. Writing always emits both names in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SiteMessageBadgeRespJsonAdapter(moshi: Moshi) : JsonAdapter<SiteMessageBadgeResp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("unreadCount", "hasUnread")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "unreadCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasUnread")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SiteMessageBadgeResp" + ")"

    override fun fromJson(reader: JsonReader): SiteMessageBadgeResp {
        var unreadCount: Int? = null
        var hasUnread: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so 0 and 1 must stay in
            // the same order as the Options.of arguments.
            when (reader.selectName(options)) {
                0 -> unreadCount = nullableIntAdapter.fromJson(reader)
                1 -> hasUnread = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SiteMessageBadgeResp(
            unreadCount = unreadCount,
            hasUnread = hasUnread,
        )
    }

    /**
     * Whether a null property is actually written depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SiteMessageBadgeResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unreadCount")
        nullableIntAdapter.toJson(writer, value.unreadCount)
        writer.name("hasUnread")
        nullableBooleanAdapter.toJson(writer, value.hasUnread)
        writer.endObject()
    }
}
