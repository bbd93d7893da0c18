/*
 * Converts Classification to and from a JSON object keyed id, name and defaultFlag, using Moshi.
 * The Long and String adapters are fetched once at construction and reused, and id and defaultFlag
 * share the one Long adapter. fromJson collects each field into a nullable local while scanning
 * the object, so keys may come in any order, and builds the value only after endObject. toJson
 * always writes the three keys in the same fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClassificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Classification>() {
  /**
   * selectName returns an index into this list, so the branches 0, 1 and 2 in fromJson must keep
   * the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "defaultFlag")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Classification").append(')')
    }

  override fun fromJson(reader: JsonReader): Classification {
    var id: Long? = null
    var name: String? = null
    var defaultFlag: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = longAdapter.fromJson(reader)
            // An explicit JSON null for id fails here at once with its path, before the
            // missing-property check further down is reached.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
            }
          }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader)
            }
          }
        2 -> {
            defaultFlag = longAdapter.fromJson(reader)
            if (defaultFlag == null) {
              throw Util.unexpectedNull("defaultFlag", "defaultFlag", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, so building the value throws a
    // missing-property error; a key seen twice keeps its last value.
    return Classification(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        defaultFlag = defaultFlag ?: throw Util.missingProperty("defaultFlag", "defaultFlag", reader)
        )
  }

  /**
   * A null value is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Classification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("defaultFlag")
    longAdapter.toJson(writer, value_.defaultFlag)
    writer.endObject()
  }
}
