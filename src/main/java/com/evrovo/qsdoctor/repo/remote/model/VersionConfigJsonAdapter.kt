/*
 * Maps a JSON object with an optional "version" member to VersionConfig, passing the nested object
 * to the Version adapter that Moshi supplies. Unknown names are skipped. A missing key and an
 * explicit null both leave version null, so fromJson does not fail when the key is absent.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val nullableVersionAdapter: JsonAdapter<Version?> = moshi.adapter(Version::class.java,
        emptySet(), "version")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VersionConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): VersionConfig {
        var version: Version? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated version key overwrites the earlier one.
                0 -> version = nullableVersionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return VersionConfig(
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value_: VersionConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        // A null version is handled by the nullable adapter rather than rejected, unlike a null
        // VersionConfig above.
        nullableVersionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
