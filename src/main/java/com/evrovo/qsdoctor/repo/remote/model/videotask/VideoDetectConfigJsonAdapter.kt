/*
 * Parses and writes VideoDetectConfig as a JSON object whose six keys must all be present and
 * non-null. fromJson reads each key through its delegate adapter into a nullable local and rejects
 * an explicit JSON null at once. After endObject it rejects any key that never appeared, and only
 * then builds the data class. toJson writes the six keys in a fixed order under their JSON names,
 * so fromJson can read its output back. One string adapter serves all four string fields.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDetectConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoDetectConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "platform", "app_config",
        "created_at", "updated_at")

    /**
     * Built for the primitive long type, which matches the non-null id property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    private val appConfigAdapter: JsonAdapter<AppConfig> = moshi.adapter(AppConfig::class.java, emptySet(),
        "appConfig")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("VideoDetectConfig").append(')')
    }

    public override fun fromJson(reader: JsonReader): VideoDetectConfig {
        // Every local starts null, so that fromJson can tell a key that was never seen from one
        // that was read.
        var id: Long? = null
        var version: String? = null
        var platform: String? = null
        var appConfig: AppConfig? = null
        var createdAt: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here through Util.unexpectedNull, which is given both the
                // property name and the JSON key, for example createdAt and created_at. A
                // duplicate key overwrites the earlier value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                2 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "platform", reader)
                3 -> appConfig = appConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appConfig",
                        "app_config", reader)
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "created_at", reader)
                5 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                        "updated_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not listed in options are skipped together with their values, so extra
                    // fields never fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key was absent, so Util.missingProperty fails
        // the parse. For example, a payload without updated_at throws even when the other five
        // keys parsed.
        return VideoDetectConfig(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            appConfig = appConfig ?: throw Util.missingProperty("appConfig", "app_config", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VideoDetectConfig?) {
        // Writing a null VideoDetectConfig throws a NullPointerException instead of writing JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("app_config")
        appConfigAdapter.toJson(writer, value_.appConfig)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
