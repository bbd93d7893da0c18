/*
 * Converts PwdLoginV2Params to and from JSON with Moshi, sharing one String adapter across seven
 * fields and an Int adapter for userSource. fromJson fills locals by key index and records in
 * mask0 whether clientType, forceQscToken and userSource were read. If all three are present it
 * builds the data class directly; otherwise a cached reflective constructor receives the mask.
 * toJson writes all eight keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PwdLoginV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<PwdLoginV2Params>() {
  /**
   * Key order fixes the indices selectName returns, from 0 for clientType to 7 for userSource, so
   * reordering these strings must be matched in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientType", "clientId",
      "forceQscToken", "verCode", "verKey", "phone", "password", "userSource")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "userSource")

  /**
   * Holds the mask-taking constructor once fromJson has looked it up; volatile so a reference
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<PwdLoginV2Params>? = null

  /**
   * Capacity 38 equals the length of "GeneratedJsonAdapter(PwdLoginV2Params)": 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PwdLoginV2Params").append(')')
  }

  override fun fromJson(reader: JsonReader): PwdLoginV2Params {
    var clientType: String? = null
    var clientId: String? = null
    var forceQscToken: String? = null
    var verCode: String? = null
    var verKey: String? = null
    var phone: String? = null
    var password: String? = null
    var userSource: Int? = 0
    // Every bit starts set; reading clientType, forceQscToken or userSource clears bit 0, 2 or 7,
    // matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are dropped together with their values, so extra fields in
          // the JSON are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws at once; a repeated key simply overwrites the earlier
          // value.
          clientType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clientType", "clientType", reader)
          mask0 = mask0 and (0.inv() xor 0x1)
        }
        1 -> {
          clientId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clientId", "clientId", reader)
        }
        2 -> {
          forceQscToken = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("forceQscToken", "forceQscToken", reader)
          mask0 = mask0 and (0.inv() xor 0x4)
        }
        3 -> {
          verCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verCode", "verCode", reader)
        }
        4 -> {
          verKey = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verKey", "verKey", reader)
        }
        5 -> {
          phone = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phone", "phone", reader)
        }
        6 -> {
          password = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("password", "password", reader)
        }
        7 -> {
          userSource = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userSource", "userSource", reader)
          mask0 = mask0 and (0.inv() xor 0x80)
        }
      }
    }
    reader.endObject()
    // 0xffffff7a is all ones minus 0x1, 0x4 and 0x80, so it matches only when clientType,
    // forceQscToken and userSource were all read; the !! below rely on that.
    if (mask0 == 0xffffff7a.toInt()) {
      return PwdLoginV2Params(
        clientType = clientType!!,
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        forceQscToken = forceQscToken!!,
        verCode = verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
        verKey = verKey ?: throw Util.missingProperty("verKey", "verKey", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        userSource = userSource!!
      )
    } else {
      // Example: JSON without forceQscToken leaves bit 0x4 set, so mask0 is 0xffffff7e and this
      // branch runs; the mask makes the constructor use its default in place of the null passed
      // for forceQscToken.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
        PwdLoginV2Params::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Required strings are checked only here, after endObject, so a missing one throws
      // missingProperty for the first absent field in parameter order; the trailing null fills the
      // DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          clientType,
          clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          forceQscToken,
          verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
          verKey ?: throw Util.missingProperty("verKey", "verKey", reader),
          phone ?: throw Util.missingProperty("phone", "phone", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          userSource,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PwdLoginV2Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientType")
    stringAdapter.toJson(writer, value_.clientType)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("forceQscToken")
    stringAdapter.toJson(writer, value_.forceQscToken)
    writer.name("verCode")
    stringAdapter.toJson(writer, value_.verCode)
    writer.name("verKey")
    stringAdapter.toJson(writer, value_.verKey)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("userSource")
    intAdapter.toJson(writer, value_.userSource)
    writer.endObject()
  }
}
