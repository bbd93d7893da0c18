/*
 * Converts JSON objects to and from YQGetLikeUserInfo with Moshi's streaming API. fromJson keeps
 * each recognized key in a local variable and skips keys it does not know. It hands the nested
 * cert_info object to the adapter Moshi looks up for YQGetLikeUserInfoCertInfo, then builds the
 * instance. Only cert_status is required; the other four fields default to null. The order of the
 * options table, the when indexes and the toJson writes must stay aligned.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YQGetLikeUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQGetLikeUserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
            "cert_status", "cert_info")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "user_uuid")

    /**
     * Int::class.java is the primitive type, so this adapter works with a non-null Int and
     * cert_status is always written as a number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "cert_status")

    private val nullableYQGetLikeUserInfoCertInfoAdapter: JsonAdapter<YQGetLikeUserInfoCertInfo?> =
            moshi.adapter(YQGetLikeUserInfoCertInfo::class.java, emptySet(), "cert_info")

    /**
     * Capacity 39 equals 21 + 17 + 1, the lengths of the prefix, the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("YQGetLikeUserInfo").append(')') }

    override fun fromJson(reader: JsonReader): YQGetLikeUserInfo {
        var user_uuid: String? = null
        var name: String? = null
        var avatar: String? = null
        var cert_status: Int? = null
        var cert_info: YQGetLikeUserInfoCertInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user_uuid = nullableStringAdapter.fromJson(reader)

                1 -> name = nullableStringAdapter.fromJson(reader)

                2 -> avatar = nullableStringAdapter.fromJson(reader)

                // A null result here is rejected at once with an error naming cert_status instead
                // of being treated as absent.
                3 -> cert_status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cert_status",
                        "cert_status", reader)

                4 -> cert_info = nullableYQGetLikeUserInfoCertInfoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If cert_status is still null here, the key never appeared and the build fails with
        // missingProperty; for example {"name":"x"} throws, while {"cert_status":0} succeeds with
        // the other fields null.
        return YQGetLikeUserInfo(
                user_uuid = user_uuid,
                name = name,
                avatar = avatar,
                cert_status = cert_status ?: throw Util.missingProperty("cert_status", "cert_status",
                        reader),
                cert_info = cert_info
                )
    }

    override fun toJson(writer: JsonWriter, value_: YQGetLikeUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_uuid")
        nullableStringAdapter.toJson(writer, value_.user_uuid)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)

        writer.name("cert_status")
        intAdapter.toJson(writer, value_.cert_status)

        writer.name("cert_info")
        nullableYQGetLikeUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)

        writer.endObject()
    }
}
