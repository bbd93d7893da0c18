/*
 * Reads and writes MeDelParams as a JSON object holding posts_id. Because posts_id has no default,
 * fromJson needs no mask or reflective constructor. It reads the key through intAdapter, skips
 * unknown names and builds the object directly.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class MeDelParamsJsonAdapter(moshi: Moshi) : JsonAdapter<MeDelParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("posts_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "posts_id")

  /**
   * Capacity 33 is 21 + 11 + 1 characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MeDelParams").append(')') }

  public override fun fromJson(reader: JsonReader): MeDelParams {
    // Stays null unless the key appears, and an explicit JSON null throws at once through
    // unexpectedNull.
    var posts_id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> posts_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posts_id",
            "posts_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing posts_id throws through missingProperty, so {} fails while {"posts_id":7} yields
    // MeDelParams(7).
    return MeDelParams(
        posts_id = posts_id ?: throw Util.missingProperty("posts_id", "posts_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MeDelParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posts_id")
    intAdapter.toJson(writer, value_.posts_id)
    writer.endObject()
  }
}
