/*
 * Converts HomeDialogInfo to and from a JSON object with five string fields and a contentGroups
 * array of HomeDialogInfoItem objects. The array goes through a List<HomeDialogInfoItem> adapter
 * obtained from Moshi, which handles each element with Moshi's adapter for the item type. Option
 * indexes 0 to 5 match the when branches in order, and toJson writes the same six names.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomeDialogInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDialogInfo>() {
  /**
   * These keys are spelled jumpurl and cleartime in lower case, unlike the item's jumpUrl;
   * changing a key means updating this list, its when branch and the toJson name together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "image",
      "jumpurl", "cleartime", "contentGroups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfHomeDialogInfoItemAdapter: JsonAdapter<List<HomeDialogInfoItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeDialogInfoItem::class.java),
      emptySet(), "contentGroups")

  /**
   * 36 = 21 prefix characters + 14 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HomeDialogInfo").append(')') }

  override fun fromJson(reader: JsonReader): HomeDialogInfo {
    reader.beginObject()
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var jumpurl: String? = null
    var cleartime: String? = null
    var contentGroups: List<HomeDialogInfoItem>? = null
    // Unknown keys are skipped, missing ones leave their value null, and a repeated key keeps the
    // last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> jumpurl = nullableStringAdapter.fromJson(reader)
        // cleartime is read as a plain string with no conversion.
        4 -> cleartime = nullableStringAdapter.fromJson(reader)
        5 -> contentGroups = nullableListOfHomeDialogInfoItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeDialogInfo(
        title = title,
        subtitle = subtitle,
        image = image,
        jumpurl = jumpurl,
        cleartime = cleartime,
        contentGroups = contentGroups
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomeDialogInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("jumpurl")
    nullableStringAdapter.toJson(writer, value_.jumpurl)
    writer.name("cleartime")
    nullableStringAdapter.toJson(writer, value_.cleartime)
    writer.name("contentGroups")
    nullableListOfHomeDialogInfoItemAdapter.toJson(writer, value_.contentGroups)
    writer.endObject()
  }
}
