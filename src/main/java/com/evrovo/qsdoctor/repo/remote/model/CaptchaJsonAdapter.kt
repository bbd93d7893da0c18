/*
 * Converts Captcha to and from a JSON object with the keys image and key, using one shared
 * nullable String adapter. fromJson tracks which keys it saw in a bit mask. When both were seen it
 * calls the Captcha constructor directly; otherwise it uses a default-argument constructor found
 * by reflection and cached in constructorRef. toJson writes both keys and rejects a null Captcha.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaptchaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Captcha>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<Captcha>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Captcha").append(')') }

  override fun fromJson(reader: JsonReader): Captcha {
    var image: String? = null
    var key: String? = null
    // Bit 0 tracks image and bit 1 tracks key; each bit is cleared when its key is read, even if
    // the value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only key gives mask 0xFFFFFFFD: bit 0 is still set, so image takes
    // its default of null.
    if (mask == 0xFFFFFFFC.toInt()) {
      // All parameters are present
      return Captcha(image, key)
    } else {
      // The constructor takes the two values, the mask and a marker argument; the reflective
      // lookup happens once and is kept in the @Volatile field.
      val localConstructor = constructorRef ?:
          Captcha::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      return localConstructor.newInstance(
          image,
          key,
          mask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Captcha?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named; whether null values appear in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
