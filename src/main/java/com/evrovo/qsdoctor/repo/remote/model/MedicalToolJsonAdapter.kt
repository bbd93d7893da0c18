package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedicalToolJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalTool>() {

    /**
     * The index of each name here picks the when branch in fromJson. Reordering these names
     * without renumbering the branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chineseName", "englishName", "show", "jumpPath")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chineseName")

    /**
     * This is a primitive boolean adapter, so "show" can never be read back as null. A null or
     * missing "show" always ends in an exception.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "show")

    override fun toString(): String {
        return "GeneratedJsonAdapter(MedicalTool)"
    }

    override fun fromJson(reader: JsonReader): MedicalTool {
        reader.beginObject()
        var chineseName: String? = null
        var englishName: String? = null
        // Null here means the key has not been seen yet. Any value still null after the loop was
        // absent from the object.
        var isShow: Boolean? = null
        var jumpPath: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected right away. A key that is absent is rejected
                // only after the object ends.
                0 -> chineseName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chineseName",
                        "chineseName",
                        reader
                    )

                1 -> englishName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "englishName",
                        "englishName",
                        reader
                    )

                2 -> isShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "show",
                    "show",
                    reader
                )

                3 -> jumpPath =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpPath",
                        "jumpPath",
                        reader
                    )

                -1 -> {
                    // Keys not in options are ignored rather than rejected. The name and its value
                    // must both be skipped, or the next selectName would read the value as a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields are required, and a missing key throws naming that field. If a key
        // repeats, the last value wins.
        return MedicalTool(
            chineseName = chineseName
                ?: throw Util.missingProperty("chineseName", "chineseName", reader),
            englishName = englishName
                ?: throw Util.missingProperty("englishName", "englishName", reader),
            show = isShow
                ?: throw Util.missingProperty("show", "show", reader),
            jumpPath = jumpPath
                ?: throw Util.missingProperty("jumpPath", "jumpPath", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MedicalTool?) {
        if (value_ == null) {
            // Null is not handled here. Callers that need nullable output wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chineseName")
        stringAdapter.toJson(writer, value_.chineseName)
        writer.name("englishName")
        stringAdapter.toJson(writer, value_.englishName)
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("jumpPath")
        stringAdapter.toJson(writer, value_.jumpPath)
        writer.endObject()
    }
}
