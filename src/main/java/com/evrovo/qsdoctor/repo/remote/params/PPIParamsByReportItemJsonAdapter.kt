/*
 * Converts PPIParamsByReportItem to and from a JSON object with four string keys, all handled by
 * one shared String adapter. fromJson gathers each field into a nullable local, then builds the
 * object through the primary constructor or, when collect_time was absent, through the Kotlin
 * defaults constructor so the class supplies its own collect_time. toJson writes every field in a
 * fixed order. The only mutable state is a cached reflective constructor.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsByReportItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PPIParamsByReportItem>() {
  /**
   * selectName returns this list's index of the matched name, which the branches in fromJson use
   * as 0 to 3, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("personal_info_key",
      "scene_key", "content", "collect_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "personal_info_key")

  @Volatile
  private var constructorRef: Constructor<PPIParamsByReportItem>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PPIParamsByReportItem").append(')') }

  override fun fromJson(reader: JsonReader): PPIParamsByReportItem {
    var personal_info_key: String? = null
    var scene_key: String? = null
    var content: String? = null
    var collect_time: String? = null
    // One bit per constructor parameter in declaration order, with a set bit meaning use the
    // default; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while an absent key is reported
          // later as missingProperty.
          personal_info_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personal_info_key",
              "personal_info_key", reader)
        }
        1 -> {
          scene_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scene_key",
              "scene_key", reader)
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        3 -> {
          collect_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collect_time",
              "collect_time", reader)
          // Clears bit 3 (value 8), the collect_time slot: -1 and -9 gives -9.
          mask0 = mask0 and -9
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -9 means collect_time was read, so the plain constructor suffices and collect_time!! cannot
    // fail, since the bit is cleared only after assignment.
    if (mask0 == -9) {
      return PPIParamsByReportItem(
        personal_info_key = personal_info_key ?: throw Util.missingProperty("personal_info_key", "personal_info_key", reader),
        scene_key = scene_key ?: throw Util.missingProperty("scene_key", "scene_key", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        collect_time = collect_time!!
      )
    } else {
      // Reached when collect_time was absent: mask0 stays -1 with bit 3 set, so the defaults
      // constructor ignores the null collect_time and applies the class default; the trailing null
      // fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PPIParamsByReportItem> = this.constructorRef
          ?: PPIParamsByReportItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        personal_info_key ?: throw Util.missingProperty("personal_info_key", "personal_info_key", reader),
        scene_key ?: throw Util.missingProperty("scene_key", "scene_key", reader),
        content ?: throw Util.missingProperty("content", "content", reader),
        collect_time,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected; nullable values need the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: PPIParamsByReportItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personal_info_key")
    stringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("scene_key")
    stringAdapter.toJson(writer, value_.scene_key)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("collect_time")
    stringAdapter.toJson(writer, value_.collect_time)
    writer.endObject()
  }
}
