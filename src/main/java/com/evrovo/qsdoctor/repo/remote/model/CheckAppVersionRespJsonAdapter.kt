/*
 * Converts between JSON objects and CheckAppVersionResp, reading keys through a fixed name table
 * and writing them back in a set order. Both directions share two delegate adapters, one for
 * nullable Booleans and one for nullable Strings, built once from the Moshi instance. Reading
 * fills six locals and builds the object only after the closing brace, while writing emits all six
 * keys.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 返回实体类 Adapter
 */
internal class CheckAppVersionRespJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CheckAppVersionResp>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 5 must follow this order or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("forceUpdate",
        "latestVersion",
        "latestVersionDesc",
        "latestVersionSize",
        "latestVersionTime",
        "needUpdate")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can map to null; the last argument
     * is the name Moshi uses in error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "forceUpdate")
    /**
     * One instance serves all four String fields, though its label names only the first.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "latestVersion")

    override fun toString(): String = "GeneratedJsonAdapter(CheckAppVersionResp)"

    override fun fromJson(reader: JsonReader): CheckAppVersionResp {
        var forceUpdate: Boolean? = null
        var latestVersion: String? = null
        var latestVersionDesc: String? = null
        var latestVersionSize: String? = null
        var latestVersionTime: String? = null
        var needUpdate: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1, a missing key leaves its local null, and a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    forceUpdate = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    latestVersion = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    latestVersionDesc = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    latestVersionSize = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    latestVersionTime = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    needUpdate = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping both the name and its value moves the reader to the next key, so
                    // unknown server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckAppVersionResp(
                forceUpdate = forceUpdate,
                latestVersion = latestVersion,
                latestVersionDesc = latestVersionDesc,
                latestVersionSize = latestVersionSize,
                latestVersionTime = latestVersionTime,
                needUpdate = needUpdate
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckAppVersionResp?) {
        if (value_ == null) {
            // Only the outer object is rejected; null properties are still handed to the delegates
            // after their names are written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("forceUpdate")
        nullableBooleanAdapter.toJson(writer, value_.forceUpdate)
        writer.name("latestVersion")
        nullableStringAdapter.toJson(writer, value_.latestVersion)
        writer.name("latestVersionDesc")
        nullableStringAdapter.toJson(writer, value_.latestVersionDesc)
        writer.name("latestVersionSize")
        nullableStringAdapter.toJson(writer, value_.latestVersionSize)
        writer.name("latestVersionTime")
        nullableStringAdapter.toJson(writer, value_.latestVersionTime)
        writer.name("needUpdate")
        nullableBooleanAdapter.toJson(writer, value_.needUpdate)
        writer.endObject()
    }
}
