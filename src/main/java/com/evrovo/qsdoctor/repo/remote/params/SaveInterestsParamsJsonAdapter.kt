/*
 * Converts between JSON objects and SaveInterestsParams with Moshi. fromJson reads the one
 * dept_codes list, skips any other key, and fails if that list is absent or null. toJson writes
 * the list back under the same key. Because the class has no defaulted parameter, there is no mask
 * and no reflected constructor.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveInterestsParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SaveInterestsParams>() {
    /**
     * selectName returns 0 for dept_codes and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dept_codes")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "dept_codes")

    /**
     * The capacity 41 is the exact output length: 21 + 19 ("SaveInterestsParams") + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SaveInterestsParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveInterestsParams {
        var deptCodes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    deptCodes = this.listOfStringAdapter.fromJson(reader)
                    if (deptCodes == null) {
                        // The error names the property interests together with the JSON key
                        // dept_codes.
                        throw Util.unexpectedNull("interests", "dept_codes", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key never appeared, deptCodes is still null here, so a missing-property error
        // is thrown rather than an instance with an empty list being built.
        return if (deptCodes == null) {
            throw Util.missingProperty("interests", "dept_codes", reader)
        } else {
            SaveInterestsParams(deptCodes)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SaveInterestsParams?) {
        // A null value cannot be written as an object; callers that need JSON null must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("dept_codes")
            this.listOfStringAdapter.toJson(writer, value_.interests)
            writer.endObject()
        }
    }
}
