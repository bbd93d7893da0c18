/*
 * Converts PPIParamsByReport to and from a JSON object with app_key and list. The string goes
 * through a String adapter, and the array goes through a List<PPIParamsByReportItem> adapter from
 * the same Moshi, so each element uses that item's own adapter. list is required, while app_key is
 * optional. When app_key is missing, fromJson builds the object through the Kotlin defaults
 * constructor so the class default is used. The reflectively found constructor is cached between
 * calls.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsByReportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PPIParamsByReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_key", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  private val listOfPPIParamsByReportItemAdapter: JsonAdapter<List<PPIParamsByReportItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PPIParamsByReportItem::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<PPIParamsByReport>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PPIParamsByReport").append(')') }

  override fun fromJson(reader: JsonReader): PPIParamsByReport {
    var app_key: String? = null
    var list: List<PPIParamsByReportItem>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
              "app_key", reader)
          // Clears bit 0, the app_key slot: -1 and -2 gives -2.
          mask0 = mask0 and -2
        }
        1 -> {
          // A JSON null list fails immediately, while an empty array is accepted as an empty list.
          list = listOfPPIParamsByReportItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means app_key was read, so the primary constructor is used and app_key!! holds; list is
    // checked for absence in both branches.
    if (mask0 == -2) {
      return PPIParamsByReport(
        app_key = app_key!!,
        list = list ?: throw Util.missingProperty("list", "list", reader)
      )
    } else {
      // Without app_key, mask0 is still -1, so bit 0 tells the defaults constructor to replace the
      // null app_key with the class default; the last null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PPIParamsByReport> = this.constructorRef
          ?: PPIParamsByReport::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        app_key,
        list ?: throw Util.missingProperty("list", "list", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Writes app_key, then list, with each element serialized by the item adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PPIParamsByReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.name("list")
    listOfPPIParamsByReportItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
