/*
 * Converts HomePageData to and from a JSON object holding the arrays banner, function and showPic.
 * Each array uses its own list adapter that Moshi builds for the element type at construction, so
 * element parsing is left entirely to those adapters. fromJson walks the object once, dispatching
 * on the index selectName returns, and toJson writes the three names in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomePageDataJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner", "function", "showPic")

  private val nullableListOfBannerItemAdapter: JsonAdapter<List<BannerItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BannerItem::class.java),
      emptySet(), "banner")

  private val nullableListOfFunctionItemAdapter: JsonAdapter<List<FunctionItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FunctionItem::class.java),
      emptySet(), "function")

  private val nullableListOfShowPicItemAdapter: JsonAdapter<List<ShowPicItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShowPicItem::class.java),
      emptySet(), "showPic")

  /**
   * 34 = 21 prefix characters + 12 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomePageData").append(')') }

  override fun fromJson(reader: JsonReader): HomePageData {
    reader.beginObject()
    var banner: List<BannerItem>? = null
    var function: List<FunctionItem>? = null
    var showPic: List<ShowPicItem>? = null
    // A missing array leaves its property null rather than empty, so users of HomePageData must
    // handle null lists.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> banner = nullableListOfBannerItemAdapter.fromJson(reader)
        1 -> function = nullableListOfFunctionItemAdapter.fromJson(reader)
        2 -> showPic = nullableListOfShowPicItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value lets unknown keys of any shape, such as nested objects,
          // pass without failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePageData(
        banner = banner,
        function = function,
        showPic = showPic
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner")
    nullableListOfBannerItemAdapter.toJson(writer, value_.banner)
    writer.name("function")
    nullableListOfFunctionItemAdapter.toJson(writer, value_.function)
    writer.name("showPic")
    nullableListOfShowPicItemAdapter.toJson(writer, value_.showPic)
    writer.endObject()
  }
}
