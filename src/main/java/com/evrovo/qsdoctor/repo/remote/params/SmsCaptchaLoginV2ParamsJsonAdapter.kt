/*
 * Converts SmsCaptchaLoginV2Params to and from JSON with Moshi. fromJson accepts keys in any
 * order, records in a bit mask which defaulted fields were present, then either calls the primary
 * constructor or a cached reflective constructor that fills absent fields with their declared
 * defaults. toJson writes all eight properties in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SmsCaptchaLoginV2ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmsCaptchaLoginV2Params>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering the
   * names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "captchaCode",
      "captchaKey", "clientId", "clientType", "forceQscToken", "phone", "smsCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "captchaCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "forceQscToken")

  /**
   * Looked up on the first object that lacks a defaulted field, then reused; Volatile makes a
   * stored constructor visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SmsCaptchaLoginV2Params>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SmsCaptchaLoginV2Params").append(')')
    }

  override fun fromJson(reader: JsonReader): SmsCaptchaLoginV2Params {
    var appId: String? = null
    var captchaCode: String? = null
    var captchaKey: String? = null
    var clientId: String? = null
    var clientType: String? = null
    // Placeholder only: if the key is absent, bit 5 stays set and the defaults constructor
    // substitutes true.
    var forceQscToken: Boolean? = false
    var phone: String? = null
    var smsCode: String? = null
    // Bit i stays set while constructor parameter i is missing; only the defaulted parameters 0,
    // 1, 2, 4 and 5 are ever cleared, and required ones are checked after the object ends.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are dropped, so extra fields don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null is kept here, whereas the non-null fields throw on null.
          captchaCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          captchaKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
              "clientId", reader)
        }
        4 -> {
          clientType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientType",
              "clientType", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          forceQscToken = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceQscToken", "forceQscToken", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
              reader)
        }
        7 -> {
          smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode",
              "smsCode", reader)
        }
      }
    }
    reader.endObject()
    // Example: with every key present, bits 0, 1, 2, 4 and 5 are cleared, leaving -1 with 0x37
    // removed, which is 0xffffffc8, so the direct path runs; omitting captchaKey leaves bit 2 set
    // and takes the reflective path.
    if (mask0 == 0xffffffc8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SmsCaptchaLoginV2Params(
          appId = appId as String,
          captchaCode = captchaCode,
          captchaKey = captchaKey,
          clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          clientType = clientType as String,
          forceQscToken = forceQscToken as Boolean,
          phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
          smsCode = smsCode ?: throw Util.missingProperty("smsCode", "smsCode", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SmsCaptchaLoginV2Params::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a null marker follow the eight values, matching the looked-up parameter list;
      // absent fields pass null or false, and the constructor replaces them with defaults wherever
      // their bit is set.
      return localConstructor.newInstance(
          appId,
          captchaCode,
          captchaKey,
          clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          clientType,
          forceQscToken,
          phone ?: throw Util.missingProperty("phone", "phone", reader),
          smsCode ?: throw Util.missingProperty("smsCode", "smsCode", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SmsCaptchaLoginV2Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("captchaCode")
    // Whether a null captcha field appears as JSON null or is left out depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.captchaCode)
    writer.name("captchaKey")
    nullableStringAdapter.toJson(writer, value_.captchaKey)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("clientType")
    stringAdapter.toJson(writer, value_.clientType)
    writer.name("forceQscToken")
    booleanAdapter.toJson(writer, value_.forceQscToken)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("smsCode")
    stringAdapter.toJson(writer, value_.smsCode)
    writer.endObject()
  }
}
