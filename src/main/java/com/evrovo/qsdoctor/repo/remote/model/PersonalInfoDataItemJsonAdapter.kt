/*
 * Reads and writes PersonalInfoDataItem as a JSON object with the keys scene_key, scene_info and
 * collect_num, using Moshi's String and Int adapters. fromJson reads the object once, matching
 * each key to an index in the options table. If a key repeats, the last value wins, and unknown
 * keys are skipped. After the closing brace it throws for any of the three keys that never
 * appeared. toJson rejects a null value and writes all three keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class PersonalInfoDataItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalInfoDataItem>() {
  /**
   * selectName returns 0, 1 or 2 in this order, so the branches in fromJson must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scene_key", "scene_info",
      "collect_num")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sceneKey")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "collectNum")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PersonalInfoDataItem").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalInfoDataItem {
    var sceneKey: String? = null
    var sceneInfo: String? = null
    var collectNum: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once, so a null value and a missing key raise different
        // errors.
        0 -> sceneKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sceneKey",
            "scene_key", reader)
        1 -> sceneInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sceneInfo",
            "scene_info", reader)
        2 -> collectNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectNum",
            "collect_num", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // By this point the object is fully consumed; a field still null means its key never appeared
    // in the input.
    return PersonalInfoDataItem(
        sceneKey = sceneKey ?: throw Util.missingProperty("sceneKey", "scene_key", reader),
        sceneInfo = sceneInfo ?: throw Util.missingProperty("sceneInfo", "scene_info", reader),
        collectNum = collectNum ?: throw Util.missingProperty("collectNum", "collect_num", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoDataItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scene_key")
    stringAdapter.toJson(writer, value_.sceneKey)
    writer.name("scene_info")
    stringAdapter.toJson(writer, value_.sceneInfo)
    writer.name("collect_num")
    intAdapter.toJson(writer, value_.collectNum)
    writer.endObject()
  }
}
