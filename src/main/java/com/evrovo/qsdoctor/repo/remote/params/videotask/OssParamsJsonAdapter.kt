/*
 * Moshi adapter for OssParams, whose two string fields both have constructor defaults, so absent
 * keys must fall back to those defaults on read. fromJson records which fields were present in a
 * bitmask. It calls the plain constructor when both were present, and otherwise calls Kotlin's
 * synthetic defaults constructor through reflection, caching that constructor after the first
 * lookup. toJson writes both fields.
 */
package com.evrovo.qsdoctor.repo.remote.params.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OssParamsJsonAdapter(moshi: Moshi) : JsonAdapter<OssParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("businessType",
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "businessType")

  @Volatile
  private var constructorRef: Constructor<OssParams>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OssParams").append(')')
    }

  override fun fromJson(reader: JsonReader): OssParams {
    var businessType: String? = null
    var status: String? = null
    // All bits start set, meaning use the default; reading a field clears its bit (bit 0
    // businessType, bit 1 status).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          businessType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("businessType", "businessType", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both fields were read, so no defaults are needed and the !!
    // casts cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      @Suppress("UNCHECKED_CAST")
      return OssParams(
          businessType = businessType!!,
          status = status!!
      )
    }
    // The lookup happens once per adapter; concurrent first calls may each look it up and store
    // the same constructor.
    val localConstructor: Constructor<OssParams> = this.constructorRef ?:
        OssParams::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Call the constructor, allowing Kotlin to substitute defaults as required
    return localConstructor.newInstance(
        businessType,
        status,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: OssParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessType")
    stringAdapter.toJson(writer, value_.businessType)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
