/*
 * Converts VideoPageParams to and from JSON objects keyed by the seven property names. fromJson
 * records in a bit mask which properties appeared. When all seven appeared it calls the primary
 * constructor; otherwise it uses the Kotlin default-arguments constructor, found by reflection, so
 * absent properties keep their declared defaults. toJson writes every property in declaration
 * order through the per-type adapters that Moshi supplies at construction.
 */
package com.evrovo.qsdoctor.feature.videotask.base.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoPageParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoPageParams>() {

    /**
     * Caches the defaults constructor found by reflection. Volatile makes a value set by one
     * thread visible to the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoPageParams>? = null
    /**
     * The index order here is the order the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
            "description", "videoUri", "prompt", "promptTitle", "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "userId")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VideoPageParams").append(')') }

    override fun fromJson(reader: JsonReader): VideoPageParams {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var videoUri: String? = null
        var prompt: String? = null
        var promptTitle: String? = null
        var userId: Long? = null
        // All bits start set, and reading a property clears its own bit (id is bit 0, through
        // userId at bit 6), so a bit that stays set marks an absent property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // An explicit JSON null for id fails here instead of being stored, because id is
              // non-null.
              id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                      reader)
              mask0 = mask0 and 0x1.inv()
            }
            1 -> {
              title = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x2.inv()
            }
            2 -> {
              description = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x4.inv()
            }
            3 -> {
              videoUri = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x8.inv()
            }
            4 -> {
              prompt = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x10.inv()
            }
            5 -> {
              promptTitle = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x20.inv()
            }
            6 -> {
              userId = nullableLongAdapter.fromJson(reader)
              mask0 = mask0 and 0x40.inv()
            }
          }
        }
        reader.endObject()
        // Clearing all seven bits leaves 0xffffff80. Example: a document with only id and userId
        // clears bits 0 and 6 and leaves bits 1–5 set, so the else branch runs and title through
        // promptTitle take their defaults.
        return if (mask0 == 0xffffff80.toInt()) {
          VideoPageParams(
            id = id as String,
            title = title,
            description = description,
            videoUri = videoUri,
            prompt = prompt,
            promptTitle = promptTitle,
            userId = userId
          )
        } else {
          // Missing properties fall back to the constructor's default values
          val localConstructor: Constructor<VideoPageParams> = this.constructorRef ?:
              VideoPageParams::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // The trailing mask tells the defaults constructor which arguments to replace, and the
          // null fills the marker parameter. An absent id is passed as null and replaced by the
          // empty-string default.
          localConstructor.newInstance(
            id,
            title,
            description,
            videoUri,
            prompt,
            promptTitle,
            userId,
            mask0,
            null
          )
        }
    }

    /**
     * Null values go through nullableStringAdapter and nullableLongAdapter, so whether a null
     * property appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: VideoPageParams?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value.title)
      writer.name("description")
      nullableStringAdapter.toJson(writer, value.description)
      writer.name("videoUri")
      nullableStringAdapter.toJson(writer, value.videoUri)
      writer.name("prompt")
      nullableStringAdapter.toJson(writer, value.prompt)
      writer.name("promptTitle")
      nullableStringAdapter.toJson(writer, value.promptTitle)
      writer.name("userId")
      nullableLongAdapter.toJson(writer, value.userId)
      writer.endObject()
    }
}
