/*
 * Reads and writes QRCodeParams JSON with Moshi, using one String adapter for both properties.
 * fromJson clears bit 0 or bit 1 of mask0 when userSource or invitationUrl is read. With both
 * present the data class is built directly; otherwise a cached reflective constructor gets the
 * mask and supplies the data class's defaults for whatever was absent.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRCodeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<QRCodeParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userSource", "invitationUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userSource")

  @Volatile
  private var constructorRef: Constructor<QRCodeParams>? = null

  /**
   * Capacity 34 equals the length of "GeneratedJsonAdapter(QRCodeParams)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("QRCodeParams").append(')')
  }

  override fun fromJson(reader: JsonReader): QRCodeParams {
    var userSource: String? = null
    var invitationUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws unexpectedNull instead of falling back to the default; only an
          // absent key gets the default.
          userSource = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userSource", "userSource", reader)
          mask0 = mask0 and (0.inv() xor 0x1)
        }
        1 -> {
          invitationUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invitationUrl", "invitationUrl", reader)
          mask0 = mask0 and (0.inv() xor 0x2)
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared. Example: {"invitationUrl":"x"} leaves mask0 at
    // 0xfffffffd, so the else branch builds the object with userSource set to its default "1".
    if (mask0 == 0xfffffffc.toInt()) {
      return QRCodeParams(
        userSource = userSource!!,
        invitationUrl = invitationUrl!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
        QRCodeParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
            }
      return localConstructor.newInstance(
          userSource,
          invitationUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: QRCodeParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    stringAdapter.toJson(writer, value_.userSource)
    writer.name("invitationUrl")
    stringAdapter.toJson(writer, value_.invitationUrl)
    writer.endObject()
  }
}
