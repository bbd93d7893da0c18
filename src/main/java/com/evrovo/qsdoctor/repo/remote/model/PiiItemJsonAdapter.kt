/*
 * Converts PiiItem objects to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson reads each name in the object and matches it by position against the options table. It
 * decodes the value with one of four delegate adapters and holds it in a local; once the object
 * closes, it builds PiiItem and fails on any required field that never appeared. toJson writes all
 * seventeen fields in a fixed order. The delegate adapters are fetched from the Moshi instance
 * once, at construction, and reused on every call.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PiiItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PiiItem>() {
  /**
   * selectName returns a name's position in this table, so the when branches in fromJson depend on
   * this order; for example "dataType" is index 8. Inserting a name in the middle shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platformCategoryItemId",
      "platformId", "platformName", "categoryId", "categoryName", "itemId", "itemName",
      "itemDescription", "dataType", "required", "supportMultipleContent", "scenarioId",
      "scenarioName", "purpose", "content", "sortOrder", "collectTime")

  /**
   * Used only for platformCategoryItemId, the one Long field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "platformCategoryItemId")

  /**
   * Shared by all seven Int fields, not only platformId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "platformId")

  /**
   * Shared by the eight String fields that must be present; fromJson treats a null result from it
   * as an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platformName")

  /**
   * Same String type as stringAdapter, but used only for collectTime, whose null result is kept
   * rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "collectTime")

  /**
   * Returns a fixed label naming PiiItem, whatever the JSON content.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PiiItem").append(')') }

  /**
   * Every local starts null, so after the loop null means the name never appeared. A JSON null for
   * a required field fails at once through unexpectedNull. An absent field fails only after the
   * object closes, through missingProperty. If a name occurs twice, the later value overwrites the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): PiiItem {
    var platformCategoryItemId: Long? = null
    var platformId: Int? = null
    var platformName: String? = null
    var categoryId: Int? = null
    var categoryName: String? = null
    var itemId: Int? = null
    var itemName: String? = null
    var itemDescription: String? = null
    var dataType: String? = null
    var required: Int? = null
    var supportMultipleContent: Int? = null
    var scenarioId: Int? = null
    var scenarioName: String? = null
    var purpose: String? = null
    var content: String? = null
    var sortOrder: Int? = null
    var collectTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The elvis throw runs when the delegate returns null, which is how an explicit JSON null
        // is rejected; for example {"platformCategoryItemId": null} fails here, before any other
        // field is checked.
        0 -> platformCategoryItemId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("platformCategoryItemId", "platformCategoryItemId", reader)

        1 -> platformId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformId",
            "platformId", reader)

        2 -> platformName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformName",
            "platformName", reader)

        3 -> categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "categoryId", reader)

        4 -> categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName",
            "categoryName", reader)

        5 -> itemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId",
            reader)

        6 -> itemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemName",
            "itemName", reader)

        7 -> itemDescription = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("itemDescription", "itemDescription", reader)

        8 -> dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
            "dataType", reader)

        9 -> required = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
            "required", reader)

        10 -> supportMultipleContent = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("supportMultipleContent", "supportMultipleContent", reader)

        11 -> scenarioId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenarioId",
            "scenarioId", reader)

        12 -> scenarioName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenarioName",
            "scenarioName", reader)

        13 -> purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
            "purpose", reader)

        14 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        15 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
            "sortOrder", reader)

        // No null check here, so an explicit null and an absent collectTime both give a null
        // collectTime.
        16 -> collectTime = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next selectName would land on
          // the unknown value instead of the next name; unknown fields are therefore dropped
          // silently.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the required-field checks, so a missing field is
    // reported only after the whole object has been read.
    reader.endObject()
    // Locals are checked in argument order and the first null one throws; an object lacking only
    // "itemId" fails on itemId even when every later field is present.
    return PiiItem(
        platformCategoryItemId = platformCategoryItemId ?: throw
            Util.missingProperty("platformCategoryItemId", "platformCategoryItemId", reader),
        platformId = platformId ?: throw Util.missingProperty("platformId", "platformId", reader),
        platformName = platformName ?: throw Util.missingProperty("platformName", "platformName",
            reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName",
            reader),
        itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
        itemName = itemName ?: throw Util.missingProperty("itemName", "itemName", reader),
        itemDescription = itemDescription ?: throw Util.missingProperty("itemDescription",
            "itemDescription", reader),
        dataType = dataType ?: throw Util.missingProperty("dataType", "dataType", reader),
        required = required ?: throw Util.missingProperty("required", "required", reader),
        supportMultipleContent = supportMultipleContent ?: throw
            Util.missingProperty("supportMultipleContent", "supportMultipleContent", reader),
        scenarioId = scenarioId ?: throw Util.missingProperty("scenarioId", "scenarioId", reader),
        scenarioName = scenarioName ?: throw Util.missingProperty("scenarioName", "scenarioName",
            reader),
        purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
        collectTime = collectTime
    )
  }

  /**
   * Unlike collectTime inside it, the item itself cannot be null here; callers that need a null
   * item must wrap this adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: PiiItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed by these calls, not by the order the fields were read in, so reading
    // and rewriting JSON can reorder its names.
    writer.beginObject()
    writer.name("platformCategoryItemId")
    longAdapter.toJson(writer, value_.platformCategoryItemId)
    writer.name("platformId")
    intAdapter.toJson(writer, value_.platformId)
    writer.name("platformName")
    stringAdapter.toJson(writer, value_.platformName)
    writer.name("categoryId")
    intAdapter.toJson(writer, value_.categoryId)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("itemId")
    intAdapter.toJson(writer, value_.itemId)
    writer.name("itemName")
    stringAdapter.toJson(writer, value_.itemName)
    writer.name("itemDescription")
    stringAdapter.toJson(writer, value_.itemDescription)
    writer.name("dataType")
    stringAdapter.toJson(writer, value_.dataType)
    writer.name("required")
    intAdapter.toJson(writer, value_.required)
    writer.name("supportMultipleContent")
    intAdapter.toJson(writer, value_.supportMultipleContent)
    writer.name("scenarioId")
    intAdapter.toJson(writer, value_.scenarioId)
    writer.name("scenarioName")
    stringAdapter.toJson(writer, value_.scenarioName)
    writer.name("purpose")
    stringAdapter.toJson(writer, value_.purpose)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("sortOrder")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.name("collectTime")
    // collectTime goes through the nullable adapter, so a null value is passed to it rather than
    // rejected here.
    nullableStringAdapter.toJson(writer, value_.collectTime)
    // Closes the object opened by beginObject; every field above is written between these two
    // calls.
    writer.endObject()
  }
}
