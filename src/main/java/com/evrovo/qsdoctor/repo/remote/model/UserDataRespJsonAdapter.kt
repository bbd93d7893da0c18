/*
 * Converts UserDataResp to and from a JSON object with the keys user_info, counter_info and
 * is_follow. Each value is handed to an adapter obtained from the supplied Moshi instance.
 * fromJson collects the values while it scans the object and builds the result only after the
 * object closes. toJson writes all three keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDataRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDataResp>() {
    /**
     * The position of each name sets the index that selectName returns, so this order must match
     * the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_info", "counter_info",
        "is_follow")

    private val nullableYQUserInfoAdapter: JsonAdapter<YQUserInfo?> =
        moshi.adapter(YQUserInfo::class.java, emptySet(), "user_info")

    private val nullableYQCounterInfoAdapter: JsonAdapter<YQCounterInfo?> =
        moshi.adapter(YQCounterInfo::class.java, emptySet(), "counter_info")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_follow")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("UserDataResp").append(')') }

    override fun fromJson(reader: JsonReader): UserDataResp {
        reader.beginObject()
        var user_info: YQUserInfo? = null
        var counter_info: YQCounterInfo? = null
        var is_follow: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user_info = nullableYQUserInfoAdapter.fromJson(reader)
                1 -> counter_info = nullableYQCounterInfoAdapter.fromJson(reader)
                2 -> is_follow = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input stay null, so {"is_follow":true} gives null user_info and
        // counter_info.
        return UserDataResp(
            user_info = user_info,
            counter_info = counter_info,
            is_follow = is_follow
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDataResp?) {
        // A null object is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_info")
        nullableYQUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("counter_info")
        nullableYQCounterInfoAdapter.toJson(writer, value_.counter_info)
        writer.name("is_follow")
        nullableBooleanAdapter.toJson(writer, value_.is_follow)
        writer.endObject()
    }
}
