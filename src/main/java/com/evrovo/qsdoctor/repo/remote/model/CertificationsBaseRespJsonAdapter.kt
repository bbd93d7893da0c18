package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("Unused", "RedundantVisibilityModifier", "FunctionName", "REDUNDANT_PROJECTION", "PropertyName")
class CertificationsBaseRespJsonAdapter(moshi: Moshi) : JsonAdapter<CertificationsBaseResp>() {
    /**
     * Position in this list is the index fromJson switches on, so reorder both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_info",
            "anonymous_user_info")

    private val nullableCertificationsUserInfoAdapter: JsonAdapter<CertificationsUserInfo?> =
            moshi.adapter<CertificationsUserInfo?>(CertificationsUserInfo::class.java, emptySet(),
            "user_info")

    private val nullableCertificationsAnonymousInfoAdapter:
            JsonAdapter<CertificationsAnonymousInfo?> =
            moshi.adapter<CertificationsAnonymousInfo?>(CertificationsAnonymousInfo::class.java,
            emptySet(), "anonymous_user_info")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CertificationsBaseResp").append(')')
    }

    override fun fromJson(reader: JsonReader): CertificationsBaseResp {
        var user_info: CertificationsUserInfo? = null
        var anonymous_user_info: CertificationsAnonymousInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not listed in options.
            when (reader.selectName(options)) {
                0 -> user_info = nullableCertificationsUserInfoAdapter.fromJson(reader)
                1 -> anonymous_user_info = nullableCertificationsAnonymousInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the input leave their property null, and a repeated key keeps its last
        // value.
        return CertificationsBaseResp(
                user_info = user_info,
                anonymous_user_info = anonymous_user_info
        )
    }

    override fun toJson(writer: JsonWriter, value_: CertificationsBaseResp?) {
        if (value_ == null) {
            // Only the outer value must be non-null. Each field may still be null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written. Unless the writer serializes nulls, a null value drops
        // its name too.
        writer.name("user_info")
        nullableCertificationsUserInfoAdapter.toJson(writer, value_.user_info)
        writer.name("anonymous_user_info")
        nullableCertificationsAnonymousInfoAdapter.toJson(writer, value_.anonymous_user_info)
        writer.endObject()
    }
}
