/*
 * Converts SignProtoc to and from JSON and treats all six properties as required and non-null. The
 * Kotlin property agreementURL travels under the JSON key agreementUrl, while the other keys match
 * their property names. While scanning, fromJson collects values into nullable locals and fails at
 * once on an explicit null. After the object ends, it fails on any key that never appeared, and
 * only when all six are present is the constructor called. toJson writes the same six keys in
 * declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignProtocJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignProtoc>() {
  /**
   * Index order pairs with the when branches below, from 0 for agreementUrl through 5 for
   * protocolType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agreementUrl",
      "agreementName", "channelType", "signCode", "busType", "protocolType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agreementURL")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "protocolType")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SignProtoc").append(')') }

  public override fun fromJson(reader: JsonReader): SignProtoc {
    var agreementURL: String? = null
    var agreementName: String? = null
    var channelType: String? = null
    var signCode: String? = null
    var busType: String? = null
    var protocolType: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key that is present with a JSON null value fails here, naming both the Kotlin and the
        // JSON name, so "agreementUrl": null is reported against agreementURL.
        0 -> agreementURL = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "agreementURL", "agreementUrl", reader)
        1 -> agreementName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "agreementName", "agreementName", reader)
        2 -> channelType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "channelType", "channelType", reader)
        3 -> signCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signCode",
            "signCode", reader)
        4 -> busType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("busType",
            "busType", reader)
        5 -> protocolType = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "protocolType", "protocolType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed name and value alike, so extra fields in the input do not
          // fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared. missingProperty reports the first
    // such field in argument order, so an object holding only agreementName fails on agreementURL.
    return SignProtoc(
        agreementURL = agreementURL ?: throw Util.missingProperty("agreementURL", "agreementUrl",
            reader),
        agreementName = agreementName ?: throw Util.missingProperty("agreementName",
            "agreementName", reader),
        channelType = channelType ?: throw Util.missingProperty("channelType", "channelType",
            reader),
        signCode = signCode ?: throw Util.missingProperty("signCode", "signCode", reader),
        busType = busType ?: throw Util.missingProperty("busType", "busType", reader),
        protocolType = protocolType ?: throw Util.missingProperty("protocolType", "protocolType",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SignProtoc?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agreementUrl")
    this.stringAdapter.toJson(writer, value_.agreementURL)
    writer.name("agreementName")
    this.stringAdapter.toJson(writer, value_.agreementName)
    writer.name("channelType")
    this.stringAdapter.toJson(writer, value_.channelType)
    writer.name("signCode")
    this.stringAdapter.toJson(writer, value_.signCode)
    writer.name("busType")
    this.stringAdapter.toJson(writer, value_.busType)
    writer.name("protocolType")
    // protocolType is written as a JSON number by the long adapter.
    this.longAdapter.toJson(writer, value_.protocolType)
    writer.endObject()
  }
}
