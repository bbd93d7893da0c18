/*
 * Reads and writes LogoutV2Params as a JSON object with medToken and qscToken, handing each
 * token's body to the adapter Moshi supplies for its type. Both fields are nullable and have no
 * defaults, so fromJson needs no presence mask or reflective constructor. A missing key and an
 * explicit null both leave a field null. toJson passes null values to the token adapters
 * unchanged.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.evrovo.qsdoctor.repo.remote.model.MedTokenV2
import com.evrovo.qsdoctor.repo.remote.model.QscTokenV2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogoutV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutV2Params>() {
    private val options: JsonReader.Options = JsonReader.Options.of("medToken", "qscToken")

    private val nullableMedTokenV2Adapter: JsonAdapter<MedTokenV2?> =
        moshi.adapter(MedTokenV2::class.java, emptySet(), "medToken")

    private val nullableQscTokenV2Adapter: JsonAdapter<QscTokenV2?> =
        moshi.adapter(QscTokenV2::class.java, emptySet(), "qscToken")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LogoutV2Params").append(')') }

    override fun fromJson(reader: JsonReader): LogoutV2Params {
        var medToken: MedTokenV2? = null
        var qscToken: QscTokenV2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> medToken = nullableMedTokenV2Adapter.fromJson(reader)
                1 -> qscToken = nullableQscTokenV2Adapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An empty object {} yields LogoutV2Params(null, null).
        return LogoutV2Params(medToken, qscToken)
    }

    override fun toJson(writer: JsonWriter, value_: LogoutV2Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medToken")
        nullableMedTokenV2Adapter.toJson(writer, value_.medToken)
        writer.name("qscToken")
        nullableQscTokenV2Adapter.toJson(writer, value_.qscToken)
        writer.endObject()
    }

}
