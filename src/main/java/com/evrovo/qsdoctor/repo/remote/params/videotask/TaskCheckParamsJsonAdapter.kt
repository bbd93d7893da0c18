/*
 * Converts TaskCheckParams to and from a JSON object with the keys title, id and userSource, using
 * one shared String adapter for all three. fromJson reads the fields into locals, skips unknown
 * keys and records in a bit mask whether userSource was read. If it was, the class's constructor
 * is called directly. If not, a reflected constructor that takes the mask lets the class supply
 * its own default for userSource. A JSON null for any key, or a missing title or id, throws.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskCheckParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskCheckParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "userSource")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<TaskCheckParams>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TaskCheckParams").append(')')
    }

  override fun fromJson(reader: JsonReader): TaskCheckParams {
    var title: String? = null
    var id: String? = null
    var userSource: String? = null
    // While bit 2 is set, userSource has not been read and needs its default. Clearing that bit
    // from -1 gives -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> {
          userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -5 means userSource was read. The !! cannot fail because a JSON null for
    // userSource has already thrown.
    if (mask0 == -5) {
      return TaskCheckParams(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userSource = userSource!!
      )
    }
    // The constructor is looked up by reflection the first time it is needed and then cached. On
    // this path userSource is null and mask0 is -1.
    val localConstructor = constructorRef ?:
        TaskCheckParams::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      title ?: throw Util.missingProperty("title", "title", reader),
      id ?: throw Util.missingProperty("id", "id", reader),
      userSource,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskCheckParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userSource")
    stringAdapter.toJson(writer, value_.userSource)
    writer.endObject()
  }
}
