/*
 * Reads and writes YqUserCertCheckResp as a JSON object with the single member "is_yq_cert".
 * Unknown members are skipped while reading, and the flag is left null when its member is absent.
 * toJson rejects a null response with a NullPointerException, so callers writing nullable values
 * must wrap this adapter with nullSafe().
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YqUserCertCheckRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YqUserCertCheckResp>() {
    private val `options`: JsonReader.Options = JsonReader.Options.of("is_yq_cert")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "is_yq_cert")

    /**
     * Only index 0 is a known name, and a later repeat of "is_yq_cert" overwrites an earlier one.
     */
    override fun fromJson(reader: JsonReader): YqUserCertCheckResp {
        var is_yq_cert: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> is_yq_cert = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YqUserCertCheckResp(
                is_yq_cert = is_yq_cert,
        )
    }

    override fun toJson(writer: JsonWriter, value_: YqUserCertCheckResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_yq_cert")
        nullableBooleanAdapter.toJson(writer, value_.is_yq_cert)
        writer.endObject()
    }

    /**
     * Capacity 41 is the length of "GeneratedJsonAdapter(YqUserCertCheckResp)": 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("YqUserCertCheckResp").append(')')
    }
}
