/*
 * Converts PiiList to and from JSON objects, handing each field's value to a String or
 * List<String> adapter taken from the Moshi instance at construction. fromJson matches each key to
 * an index in options, stores the value in a local, and builds the PiiList only after the object
 * closes, so key order in the input does not matter. toJson writes the three keys in a fixed
 * order. Only userQscId and basicInfos are required; either one being null or absent throws.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PiiListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PiiList>() {
  /**
   * Indices 0, 1 and 2 follow this key order and must stay in step with the branches of the when
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_qsc_id", "basic_infos",
      "device_infos")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userQscId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "basicInfos")

  /**
   * This asks Moshi for the same List<String> type as listOfStringAdapter; only the declared
   * nullability differs, which decides whether a JSON null is rejected or kept.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "deviceInfos")

  /**
   * Capacity 29 is the exact length of the result: 21 characters of prefix, 7 for PiiList and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PiiList").append(')') }

  override fun fromJson(reader: JsonReader): PiiList {
    var userQscId: String? = null
    var basicInfos: List<String>? = null
    var deviceInfos: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        // A key that is present but null fails here with unexpectedNull; a key that never appears
        // fails later with missingProperty.
        0 -> userQscId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userQscId", "user_qsc_id", reader)
        1 -> basicInfos = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("basicInfos", "basic_infos", reader)
        // Because the local also starts as null, a null device_infos and a missing one give the
        // same result.
        2 -> deviceInfos = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value lets extra server fields pass without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value wins, because each branch overwrites its local.
    return PiiList(
        userQscId = userQscId ?: throw Util.missingProperty("userQscId", "user_qsc_id", reader),
        basicInfos = basicInfos ?: throw Util.missingProperty("basicInfos", "basic_infos", reader),
        deviceInfos = deviceInfos
    )
  }

  override fun toJson(writer: JsonWriter, value_: PiiList?) {
    // A null PiiList is refused here rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_qsc_id")
    stringAdapter.toJson(writer, value_.userQscId)
    writer.name("basic_infos")
    listOfStringAdapter.toJson(writer, value_.basicInfos)
    writer.name("device_infos")
    nullableListOfStringAdapter.toJson(writer, value_.deviceInfos)
    writer.endObject()
  }
}
