/*
 * Converts SmsCaptchaLoginParams to and from JSON with Moshi, using one String adapter for all
 * four fields. fromJson clears a mask bit for each defaulted field it reads. Phone has no bit and
 * is checked for absence only after the object ends. The final mask chooses between the primary
 * constructor and a reflectively found defaults constructor cached in constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaLoginParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmsCaptchaLoginParams>() {
  /**
   * Positions in this list are the numbers matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "country_code",
      "phone", "sms_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "auth_key")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SmsCaptchaLoginParams>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SmsCaptchaLoginParams)"

  override fun fromJson(reader: JsonReader): SmsCaptchaLoginParams {
    var auth_key: String? = null
    var country_code: String? = null
    var phone: String? = null
    var sms_code: String? = null
    // Bit 0 is auth_key, bit 1 is country_code and bit 3 is sms_code. Bit 2, phone's position, is
    // never cleared because phone has no default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          auth_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key",
              "auth_key", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          country_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country_code",
              "country_code", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // Only null is checked here; a missing phone is caught after endObject.
          phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
              reader)
        }
        3 -> {
          sms_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms_code",
              "sms_code", reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff4 leaves only bit 2 set, so all three defaulted fields were read. Example: a body
    // with just phone and sms_code ends at 0xfffffff7 and takes the reflective branch.
    if (mask == 0xfffffff4.toInt()) {
      // All parameters required by the primary constructor are present
      return SmsCaptchaLoginParams(
        auth_key = auth_key!!,
        country_code = country_code!!,
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        sms_code = sms_code!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then update the non-default
      //     parameter values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SmsCaptchaLoginParams> = this.constructorRef ?:
      SmsCaptchaLoginParams::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // In that example, bits 0 and 1 remain set, so the constructor ignores the nulls passed for
      // auth_key and country_code and uses their defaults.
      return localConstructor.newInstance(
          auth_key,
          country_code,
          phone ?: throw Util.missingProperty("phone", "phone", reader),
          sms_code,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SmsCaptchaLoginParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is emitted in options order, including values equal to their defaults.
    writer.beginObject()
    writer.name("auth_key")
    stringAdapter.toJson(writer, value_.auth_key)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.country_code)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("sms_code")
    stringAdapter.toJson(writer, value_.sms_code)
    writer.endObject()
  }
}
