/*
 * Reads and writes PPIParams as a JSON object whose only known key is app_key, using a String
 * adapter from the supplied Moshi, and skips any other key. Because app_key is optional, fromJson
 * records in mask0 whether it was seen. It then picks between the primary constructor and a cached
 * Kotlin defaults constructor.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PPIParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  @Volatile
  private var constructorRef: Constructor<PPIParams>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PPIParams").append(')') }

  override fun fromJson(reader: JsonReader): PPIParams {
    var app_key: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
              "app_key", reader)
          // Clears bit 0: -1 and -2 gives -2, marking app_key as supplied.
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // app_key!! cannot fail here, because the bit is cleared only right after assignment.
    if (mask0 == -2) {
      return PPIParams(
        app_key = app_key!!
      )
    } else {
      // For an empty object {}, mask0 stays -1 and app_key is null, so the defaults constructor
      // substitutes the class default; the last null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PPIParams> = this.constructorRef
          ?: PPIParams::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        app_key,
        mask0,
        null
      )
    }
  }

  /**
   * A non-null value always produces an app_key entry, even when it holds the default.
   */
  override fun toJson(writer: JsonWriter, value_: PPIParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.endObject()
  }
}
