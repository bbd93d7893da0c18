/*
 * Converts a function-center JSON object to and from FunctionItem, matching the keys icon, name,
 * jumpUrl and loginVerification to nullable string properties through one shared string adapter.
 * No property has a default, so fromJson calls the constructor directly, and any key absent from
 * the JSON leaves its property null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FunctionItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FunctionItem>() {

  private val options: JsonReader.Options = JsonReader.Options.of("icon","name","jumpUrl","loginVerification")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "icon")

  override fun toString(): String = "GeneratedJsonAdapter(FunctionItem)"

  /**
   * Returns a non-null item; an empty JSON object yields one with all four properties null.
   */
  override fun fromJson(reader: JsonReader): FunctionItem {
    reader.beginObject()
    var icon: String? = null
    var name: String? = null
    var jumpUrl: String? = null
    var loginVerification: String? = null

    while(reader.hasNext()) {
      when(reader.selectName(this.options)) {
        -1 -> {
          // Keys outside the options list are skipped together with their value, so extra fields
          // from the server do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          icon = this.nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
        }

        2 ->{
          jumpUrl = this.nullableStringAdapter.fromJson(reader)
        }
        3->{
          loginVerification = this.nullableStringAdapter.fromJson(reader)
        }

        else -> {
        }
      }
    }

    reader.endObject()
    return FunctionItem(
        icon = icon,
        name = name,
        jumpUrl = jumpUrl,
        loginVerification = loginVerification
    )
  }

  /**
   * Writes all four keys in declaration order and hands null properties to the string adapter
   * rather than skipping them here.
   */
  override fun toJson(writer: JsonWriter, value_: FunctionItem?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("icon")
    this.nullableStringAdapter.toJson(writer, value_.icon)

    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)

    writer.name("jumpUrl")
    this.nullableStringAdapter.toJson(writer, value_.jumpUrl)

    writer.name("loginVerification")
    this.nullableStringAdapter.toJson(writer, value_.loginVerification)

    writer.endObject()
  }
}
