package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class YQPostsStatusInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQPostsStatusInfo>() {
    /**
     * Each name's position here is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("posts_audit_status",
        "posts_user_cert_status", "posts_user_status", "posts_status")

    /**
     * One adapter serves all four fields because each is a nullable Int, and a JSON null yields
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "posts_audit_status")

    public override fun toString(): String = "GeneratedJsonAdapter(YQPostsStatusInfo)"

    public override fun fromJson(reader: JsonReader): YQPostsStatusInfo {
        var posts_audit_status: Int? = null
        var posts_user_cert_status: Int? = null
        var posts_user_status: Int? = null
        var posts_status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped, so unexpected keys never fail parsing.
            when (reader.selectName(options)) {
                0 -> posts_audit_status = nullableIntAdapter.fromJson(reader)
                1 -> posts_user_cert_status = nullableIntAdapter.fromJson(reader)
                2 -> posts_user_status = nullableIntAdapter.fromJson(reader)
                3 -> posts_status = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input stay null, and no field is required.
        return YQPostsStatusInfo(
            posts_audit_status = posts_audit_status,
            posts_user_cert_status = posts_user_cert_status,
            posts_user_status = posts_user_status,
            posts_status = posts_status
        )
    }

    /**
     * Null fields are dropped from the output unless the writer is set to serialize nulls.
     */
    public override fun toJson(writer: JsonWriter, value_: YQPostsStatusInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posts_audit_status")
        nullableIntAdapter.toJson(writer, value_.posts_audit_status)
        writer.name("posts_user_cert_status")
        nullableIntAdapter.toJson(writer, value_.posts_user_cert_status)
        writer.name("posts_user_status")
        nullableIntAdapter.toJson(writer, value_.posts_user_status)
        writer.name("posts_status")
        nullableIntAdapter.toJson(writer, value_.posts_status)
        writer.endObject()
    }
}
