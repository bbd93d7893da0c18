/*
 * Converts the popular-tools configuration to and from a JSON object whose four slash-separated
 * keys each hold one nested item. Parsing walks the object once, maps each recognised key to a
 * local variable through the option table and hands that value to the shared item adapter;
 * unrecognised keys are skipped with their whole value. The configuration is built only after the
 * closing brace is consumed, and writing emits the four keys in the same fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class popularToolsConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<popularToolsConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("literature/interpretation",
      "experimental/scheme/design", "journal/search", "article/writing")
  /**
   * One nested adapter, obtained from Moshi for the annotated item type, serves all four fields,
   * so item parsing rules are the same for every key.
   */
  private val nullablepopularToolsConfigItemAdapter: JsonAdapter<popularToolsConfigItem?> =
      moshi.adapter(popularToolsConfigItem::class.java, emptySet(), "literatureInterpretation")
  /**
   * Capacity 40 is the exact length of the result: 21 characters of prefix, 18 of the type name
   * and one closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("popularToolsConfig").append(')') }
  public override fun fromJson(reader: JsonReader): popularToolsConfig? {
    var literatureInterpretation: popularToolsConfigItem? = null
    var experimentalSchemeDesign: popularToolsConfigItem? = null
    var journalSearch: popularToolsConfigItem? = null
    var articleWriting: popularToolsConfigItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, with input {"journal/search":{"name":"X"},"extra":1}, the first key selects
      // index 2 and fills journalSearch with name X and null url and logo, while "extra" gives -1
      // and is skipped, so the other three fields stay null.
      when (reader.selectName(options)) {
        0 -> literatureInterpretation = nullablepopularToolsConfigItemAdapter.fromJson(reader)
        1 -> experimentalSchemeDesign = nullablepopularToolsConfigItemAdapter.fromJson(reader)
        2 -> journalSearch = nullablepopularToolsConfigItemAdapter.fromJson(reader)
        3 -> articleWriting = nullablepopularToolsConfigItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return popularToolsConfig(
        literatureInterpretation = literatureInterpretation,
        experimentalSchemeDesign = experimentalSchemeDesign,
        journalSearch = journalSearch,
        articleWriting = articleWriting
    )
  }

  public override fun toJson(writer: JsonWriter, value_: popularToolsConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written whatever its value, and how each nested value appears is left to the
    // item adapter and the writer.
    writer.beginObject()
    writer.name("literature/interpretation")
    nullablepopularToolsConfigItemAdapter.toJson(writer, value_.literatureInterpretation)
    writer.name("experimental/scheme/design")
    nullablepopularToolsConfigItemAdapter.toJson(writer, value_.experimentalSchemeDesign)
    writer.name("journal/search")
    nullablepopularToolsConfigItemAdapter.toJson(writer, value_.journalSearch)
    writer.name("article/writing")
    nullablepopularToolsConfigItemAdapter.toJson(writer, value_.articleWriting)
    writer.endObject()
  }
}
