/*
 * Converts WaterfallDataResp to and from a JSON object with keys list and next, each value going
 * through a Moshi adapter built once in the constructor. Reading accepts the keys in any order and
 * skips unknown ones, while writing emits both keys.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WaterfallDataRespJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallDataResp>() {
  /**
   * selectName returns a position in these names, so the 0 and 1 branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "next")

  private val nullableListOfYQFeedItemAdapter: JsonAdapter<List<YQFeedItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, YQFeedItem::class.java), emptySet(),
      "list")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "next")

  /**
   * Capacity 39 is the exact result length: 21 for the prefix, 17 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WaterfallDataResp").append(')')
    }

  override fun fromJson(reader: JsonReader): WaterfallDataResp {
    // Keys absent from the input leave these null, so a missing field and an explicit null field
    // give the same result.
    var list: List<YQFeedItem>? = null
    var next: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = nullableListOfYQFeedItemAdapter.fromJson(reader)
        1 -> next = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WaterfallDataResp(
        list = list,
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value: WaterfallDataResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfYQFeedItemAdapter.toJson(writer, value.list)
    writer.name("next")
    nullableIntAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
