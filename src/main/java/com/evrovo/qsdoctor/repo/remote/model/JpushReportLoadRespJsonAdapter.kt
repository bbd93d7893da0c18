/*
 * Reads and writes a JpushReportLoadResp as a JSON object with the keys rid, token, app and os.
 * fromJson records in a bit mask which of the defaulted fields, app and os, appeared. When both
 * appeared it calls the normal constructor. Otherwise it calls the Kotlin default-argument
 * constructor, found by reflection, so any absent field gets its declared default.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JpushReportLoadRespJsonAdapter(moshi: Moshi) : JsonAdapter<JpushReportLoadResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rid", "token", "app", "os")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "rid")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "app")

  /**
   * Reflective constructor looked up on the first read that needs defaults and reused afterwards.
   * It is volatile so other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<JpushReportLoadResp>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("JpushReportLoadResp").append(')') }

  override fun fromJson(reader: JsonReader): JpushReportLoadResp {
    var rid: String? = null
    var token: String? = null
    var app: Int? = null
    var os: String? = null

    // Starts with all bits set. Reading app clears bit value 4 and reading os clears 8, which
    // match their parameter positions 2 and 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rid = nullableStringAdapter.fromJson(reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> {
          app = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          os = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF3 is -1 with bits 4 and 8 cleared, so both app and os were present. For
    // {"rid":"x","app":3} only 4 is cleared, giving 0xFFFFFFFB, and os falls back to "android". An
    // explicit null for app still clears its bit, so app stays null instead of becoming 1.
    if (mask0 == 0xFFFFFFF3.toInt()) {
      return JpushReportLoadResp(
          rid = rid,
          token = token,
          app = app,
          os = os
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          JpushReportLoadResp::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          rid,
          token,
          app,
          os,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JpushReportLoadResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rid")
    nullableStringAdapter.toJson(writer, value_.rid)

    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)

    writer.name("app")
    nullableIntAdapter.toJson(writer, value_.app)

    writer.name("os")
    nullableStringAdapter.toJson(writer, value_.os)

    writer.endObject()
  }
}
