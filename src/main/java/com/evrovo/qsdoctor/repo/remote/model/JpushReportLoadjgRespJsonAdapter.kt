/*
 * Reads and writes a JpushReportLoadjgResp as a JSON object with the keys rid, app and os.
 * fromJson tracks in a bit mask which of the defaulted fields appeared. If either is missing, it
 * falls back to the reflective default-argument constructor, which is cached in constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JpushReportLoadjgRespJsonAdapter(moshi: Moshi) : JsonAdapter<JpushReportLoadjgResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rid", "app", "os")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "rid")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "app")

  @Volatile
  private var constructorRef: Constructor<JpushReportLoadjgResp>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("JpushReportLoadjgResp").append(')') }

  override fun fromJson(reader: JsonReader): JpushReportLoadjgResp {
    var rid: String? = null
    var app: Int? = null
    var os: String? = null

    // Bit value 2 marks app (parameter 1) and 4 marks os (parameter 2). Each bit is cleared when
    // its key is read, even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rid = nullableStringAdapter.fromJson(reader)
        1 -> {
          app = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          os = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF9 is -1 with 2 and 4 cleared, meaning both defaults are overridden. For {"rid":"a"}
    // the mask stays -1, so the synthetic constructor supplies app = 1 and os = "android".
    if (mask0 == 0xFFFFFFF9.toInt()) {
      return JpushReportLoadjgResp(
          rid = rid,
          app = app,
          os = os
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          JpushReportLoadjgResp::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters take their defaults, and the
      // trailing null fills its DefaultConstructorMarker parameter.
      return localConstructor.newInstance(
          rid,
          app,
          os,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JpushReportLoadjgResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rid")
    nullableStringAdapter.toJson(writer, value_.rid)

    writer.name("app")
    nullableIntAdapter.toJson(writer, value_.app)

    writer.name("os")
    nullableStringAdapter.toJson(writer, value_.os)

    writer.endObject()
  }
}
