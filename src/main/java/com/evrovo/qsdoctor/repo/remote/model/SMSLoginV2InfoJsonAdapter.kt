/*
 * Reads and writes SMSLoginV2Info as a JSON object whose keys equal the property names, handing
 * the two token objects to their own Moshi adapters and the grayscale flag and type to boolean and
 * string adapters. Every field is optional: fromJson leaves missing or null keys null and skips
 * unknown ones, then builds the object once the closing brace has been read.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SMSLoginV2InfoJsonAdapter(moshi: Moshi) : JsonAdapter<SMSLoginV2Info>() {
  private val options: JsonReader.Options = JsonReader.Options.of("medToken", "qscToken",
      "grayscaleEnabled", "grayscaleType")

  private val nullableMedTokenV2Adapter: JsonAdapter<MedTokenV2?> =
      moshi.adapter(MedTokenV2::class.java, emptySet(), "medToken")

  private val nullableQscTokenV2Adapter: JsonAdapter<QscTokenV2?> =
      moshi.adapter(QscTokenV2::class.java, emptySet(), "qscToken")

  /**
   * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, whose Moshi adapter
   * accepts null; the primitive type from Boolean::class.java would reject a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "grayscaleEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "grayscaleType")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SMSLoginV2Info").append(')') }

  override fun fromJson(reader: JsonReader): SMSLoginV2Info {
    var medToken: MedTokenV2? = null
    var qscToken: QscTokenV2? = null
    var grayscaleEnabled: Boolean? = null
    var grayscaleType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> medToken = nullableMedTokenV2Adapter.fromJson(reader)
        1 -> qscToken = nullableQscTokenV2Adapter.fromJson(reader)
        2 -> grayscaleEnabled = nullableBooleanAdapter.fromJson(reader)
        3 -> grayscaleType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SMSLoginV2Info(
        medToken = medToken,
        qscToken = qscToken,
        grayscaleEnabled = grayscaleEnabled,
        grayscaleType = grayscaleType
    )
  }

  override fun toJson(writer: JsonWriter, value_: SMSLoginV2Info?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as options, which is also the constructor's parameter
    // order.
    writer.beginObject()
    writer.name("medToken")
    nullableMedTokenV2Adapter.toJson(writer, value_.medToken)
    writer.name("qscToken")
    nullableQscTokenV2Adapter.toJson(writer, value_.qscToken)
    writer.name("grayscaleEnabled")
    nullableBooleanAdapter.toJson(writer, value_.grayscaleEnabled)
    writer.name("grayscaleType")
    nullableStringAdapter.toJson(writer, value_.grayscaleType)
    writer.endObject()
  }
}
