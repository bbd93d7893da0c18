/*
 * Converts PwdTokenV2Info to and from JSON with Moshi, handing the two token objects to the
 * adapters Moshi supplies for MedTokenV2 and QscTokenV2. Reading collects each known key into a
 * nullable local in any order, skips unknown keys, and builds the object after the closing brace.
 * The token fields accept either a JSON null or an absent key and end up null. grayscaleEnabled
 * and grayscaleType must be present and non-null. Writing passes all four fields, null tokens
 * included, to their adapters in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PwdTokenV2InfoJsonAdapter(moshi: Moshi) : JsonAdapter<PwdTokenV2Info>() {
    /**
     * The index order sets selectName's results: medToken is 0 and grayscaleType is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medToken", "qscToken",
            "grayscaleEnabled", "grayscaleType")
    private val nullableMedTokenV2Adapter: JsonAdapter<MedTokenV2?> = moshi.adapter(MedTokenV2::class.java,
            emptySet(), "medToken")
    private val nullableQscTokenV2Adapter: JsonAdapter<QscTokenV2?> = moshi.adapter(QscTokenV2::class.java,
            emptySet(), "qscToken")
    /**
     * Adapter for the primitive boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "grayscaleEnabled")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "grayscaleType")

    override fun toString(): String = "GeneratedJsonAdapter(PwdTokenV2Info)"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PwdTokenV2Info {
        var medToken: MedTokenV2? = null
        var qscToken: QscTokenV2? = null
        var grayscaleEnabled: Boolean? = null
        var grayscaleType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null and a missing medToken key both
                // leave the field null.
                0 -> medToken = nullableMedTokenV2Adapter.fromJson(reader)
                1 -> qscToken = nullableQscTokenV2Adapter.fromJson(reader)
                // Unlike the token fields, a JSON null for this flag throws at once.
                2 -> grayscaleEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grayscaleEnabled", "grayscaleEnabled", reader)
                3 -> grayscaleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grayscaleType", "grayscaleType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, nested or not, keeps the reader aligned on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two required fields can throw here; for example, the input
        // {"grayscaleEnabled":true} fails with an error naming grayscaleType.
        return PwdTokenV2Info(
                medToken = medToken,
                qscToken = qscToken,
                grayscaleEnabled = grayscaleEnabled ?: throw Util.missingProperty("grayscaleEnabled", "grayscaleEnabled", reader),
                grayscaleType = grayscaleType ?: throw Util.missingProperty("grayscaleType", "grayscaleType", reader)
        )
    }

    /**
     * A null value is rejected before any output is written.
     */
    override fun toJson(writer: JsonWriter, value_: PwdTokenV2Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medToken")
        nullableMedTokenV2Adapter.toJson(writer, value_.medToken)
        writer.name("qscToken")
        nullableQscTokenV2Adapter.toJson(writer, value_.qscToken)
        writer.name("grayscaleEnabled")
        booleanAdapter.toJson(writer, value_.grayscaleEnabled)
        writer.name("grayscaleType")
        stringAdapter.toJson(writer, value_.grayscaleType)
        writer.endObject()
    }
}
