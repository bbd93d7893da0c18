/*
 * Maps WelcomeResp to and from a JSON object with title, desc, image and protocols. The three
 * strings share one nullable String adapter. Moshi builds the protocols adapter from the List type
 * with WelcomeProtocol as its element type, so each entry is handled by the adapter for
 * WelcomeProtocol. fromJson fills locals in whatever order the keys arrive and builds the object
 * once the closing brace is consumed.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WelcomeRespJsonAdapter(moshi: Moshi) : JsonAdapter<WelcomeResp>() {
  /**
   * selectName returns the position of each name, so branches 0 to 3 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "desc", "image", "protocols")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfWelcomeProtocolAdapter: JsonAdapter<List<WelcomeProtocol>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WelcomeProtocol::class.java),
      emptySet(), "protocols")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WelcomeResp").append(')')
    }

  override fun fromJson(reader: JsonReader): WelcomeResp {
    var title: String? = null
    var desc: String? = null
    var image: String? = null
    var protocols: List<WelcomeProtocol>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> desc = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> protocols = nullableListOfWelcomeProtocolAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue discards the whole unknown entry, including any nested
          // arrays or objects, so extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WelcomeResp(
        title = title,
        desc = desc,
        image = image,
        protocols = protocols
    )
  }

  override fun toJson(writer: JsonWriter, value: WelcomeResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value.desc)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("protocols")
    nullableListOfWelcomeProtocolAdapter.toJson(writer, value.protocols)
    writer.endObject()
  }
}
