/*
 * Reads and writes TaskDetailParams as a JSON object keyed by its own property names. fromJson
 * requires id and records in mask0 whether userSource arrived. If it did, the ordinary constructor
 * is called; otherwise a cached synthetic constructor is invoked by reflection so the class
 * default fills userSource. toJson always writes both keys.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskDetailParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskDetailParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userSource")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<TaskDetailParams>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TaskDetailParams").append(')') }

  override fun fromJson(reader: JsonReader): TaskDetailParams {
    var id: String? = null
    var userSource: String? = null
    // Bit 1 stands for userSource, the second constructor parameter; starting at -1 leaves every
    // bit set, which means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          userSource = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userSource", "userSource", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"42"} never clears bit 1, so mask0 stays -1 and the reflective path gives
    // userSource "1"; adding "userSource":"2" makes mask0 0xfffffffd and takes the direct call.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskDetailParams(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          userSource = userSource!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TaskDetailParams> = this.constructorRef ?:
        TaskDetailParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The signature is the two declared Strings, the Int mask and the marker type; storing it
        // in constructorRef lets later calls skip the lookup.
        this.constructorRef = it }
    // userSource is null on this path because its key was absent, and the set bit makes the
    // constructor replace it with "1".
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        userSource,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskDetailParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both properties are written under the same keys fromJson reads, so output parses back to an
    // equal value.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userSource")
    stringAdapter.toJson(writer, value_.userSource)
    writer.endObject()
  }
}
