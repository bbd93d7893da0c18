/*
 * Converts YQSendCommentUserInfo to and from JSON with Moshi and reuses whichever adapter Moshi
 * has for the nested cert_info object. Only cert_status is non-null in the data class. fromJson
 * therefore reads it into a nullable local and throws if the value comes back null or the key
 * never appears.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YQSendCommentUserInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<YQSendCommentUserInfo>() {
    /**
     * Index order here must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_uuid", "name", "avatar", "cert_status", "cert_info")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "user_uuid")

    /**
     * Int::class.java requests the primitive int adapter, which is not null-safe, unlike the boxed
     * javaObjectType lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cert_status")

    private val nullableYQSendCommentUserInfoCertInfoAdapter:
            JsonAdapter<YQSendCommentUserInfoCertInfo?> =
        moshi.adapter(
            YQSendCommentUserInfoCertInfo::class.java,
            emptySet(), "cert_info"
        )

    /**
     * 43 is 21 characters of prefix, 21 of class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("YQSendCommentUserInfo")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): YQSendCommentUserInfo {
        reader.beginObject()
        var user_uuid: String? = null
        var name: String? = null
        var avatar: String? = null
        // Kept nullable so a key that never appeared can be told apart from one that was read.
        var cert_status: Int? = null
        var cert_info: YQSendCommentUserInfoCertInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user_uuid = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> avatar = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null is reported through Util.unexpectedNull instead of being
                // stored.
                3 -> cert_status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cert_status", "cert_status", reader
                )
                4 -> cert_info = nullableYQSendCommentUserInfoCertInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If cert_status never appeared, Util.missingProperty supplies the exception; the other
        // four properties may stay null.
        return YQSendCommentUserInfo(
            user_uuid = user_uuid,
            name = name,
            avatar = avatar,
            cert_status = cert_status ?: throw Util.missingProperty(
                "cert_status",
                "cert_status", reader
            ),
            cert_info = cert_info
        )
    }

    override fun toJson(writer: JsonWriter, value_: YQSendCommentUserInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All five keys are written in the same order as options.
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
        nullableYQSendCommentUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
        writer.endObject()
    }
}
