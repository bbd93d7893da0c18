/*
 * Reads and writes EventData as a JSON object with the string keys boid, ssid and qscPlatform.
 * None of the three has a default, so fromJson needs no mask and no reflective constructor. It
 * collects the values in any key order, skips unknown keys and calls the constructor directly.
 * toJson writes the keys in the same fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventData>() {
    /**
     * The index order must match the when branches: boid is 0, ssid is 1 and qscPlatform is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("boid", "ssid", "qscPlatform")

    /**
     * The single String adapter is reused for all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "boid"
    )


    override fun toString(): String =
        "GeneratedJsonAdapter(" + "EventData" + ")"

    override fun fromJson(reader: JsonReader): EventData {
        var boid: String? = null
        var ssid: String? = null
        var qscPlatform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    boid = stringAdapter.fromJson(
                        reader
                    )
                    // A JSON null for any field throws unexpectedNull at once, while a missing key
                    // is caught only after endObject.
                    if (boid == null) {
                        throw Util.unexpectedNull("boid", "boid", reader)
                    }
                }
                1 -> {
                    ssid = stringAdapter.fromJson(
                        reader
                    )
                    if (ssid == null) {
                        throw Util.unexpectedNull("ssid", "ssid", reader)
                    }
                }
                2 -> {
                    qscPlatform = stringAdapter.fromJson(
                        reader
                    )
                    if (qscPlatform == null) {
                        throw Util.unexpectedNull("qscPlatform", "qscPlatform", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"boid":"b","ssid":"s"} arrives here with qscPlatform null and throws
        // missingProperty for qscPlatform; a duplicate key keeps its last value.
        return EventData(
            boid =
            boid ?: throw Util.missingProperty(
                "boid", "boid", reader
            ),
            ssid =
            ssid ?: throw Util.missingProperty(
                "ssid", "ssid", reader
            ),
            qscPlatform =
            qscPlatform ?: throw Util.missingProperty(
                "qscPlatform", "qscPlatform", reader
            )
        )
    }

    /**
     * A null input throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: EventData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("boid")
        stringAdapter.toJson(writer, value_.boid)
        writer.name("ssid")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("qscPlatform")
        stringAdapter.toJson(writer, value_.qscPlatform)
        writer.endObject()
    }
}
