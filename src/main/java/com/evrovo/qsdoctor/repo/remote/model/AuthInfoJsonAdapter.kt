/*
 * Converts AuthInfo to and from a JSON object with the keys medToken, qscToken, grayscaleEnabled
 * and grayscaleType, using one Moshi adapter per value type. fromJson accepts the keys in any
 * order, skips unknown ones and records in a bit mask which of the four it saw. With all four
 * present it calls the AuthInfo constructor directly; otherwise it calls a constructor found by
 * reflection and cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthInfo>() {
  /**
   * selectName returns a key's index in this list, so this order must match branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medToken", "qscToken",
      "grayscaleEnabled", "grayscaleType")

  private val nullableMedTokenV2Adapter: JsonAdapter<MedTokenV2?> =
      moshi.adapter(MedTokenV2::class.java, emptySet(), "medToken")

  private val nullableQscTokenV2Adapter: JsonAdapter<QscTokenV2?> =
      moshi.adapter(QscTokenV2::class.java, emptySet(), "qscToken")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "grayscaleEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grayscaleType")

  @Volatile
  private var constructorRef: Constructor<AuthInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AuthInfo").append(')') }

  override fun fromJson(reader: JsonReader): AuthInfo {
    var medToken: MedTokenV2? = null
    var qscToken: QscTokenV2? = null
    var grayscaleEnabled: Boolean? = null
    var grayscaleType: String? = null
    // All bits start set, and bits 0 to 3 are cleared as each key is read. A key whose JSON value
    // is null still clears its bit, so an explicit null counts as present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          medToken = nullableMedTokenV2Adapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          qscToken = nullableQscTokenV2Adapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          grayscaleEnabled = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          grayscaleType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON holding only medToken and grayscaleType leaves mask at 0xFFFFFFF6, so the
    // else branch runs.
    if (mask == 0xFFFFFFF0.toInt()) {
      // All parameters are present
      return AuthInfo(
        medToken = medToken,
        qscToken = qscToken,
        grayscaleEnabled = grayscaleEnabled,
        grayscaleType = grayscaleType
      )
    } else {
      // Kotlin's default-argument constructor takes the values plus the mask, and parameters whose
      // bit is still set get their declared defaults. The lookup runs once and is kept in the
      // @Volatile field.
      val localConstructor = constructorRef ?:
          AuthInfo::class.java.getDeclaredConstructor(MedTokenV2::class.java,
          QscTokenV2::class.java, Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
        constructorRef = it
      }
      return localConstructor.newInstance(
        medToken,
        qscToken,
        grayscaleEnabled,
        grayscaleType,
        mask,
        /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether a null value is written as JSON null or its key is dropped depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("medToken")
    nullableMedTokenV2Adapter.toJson(writer, value_.medToken)
    writer.name("qscToken")
    nullableQscTokenV2Adapter.toJson(writer, value_.qscToken)
    writer.name("grayscaleEnabled")
    nullableBooleanAdapter.toJson(writer, value_.grayscaleEnabled)
    writer.name("grayscaleType")
    nullableStringAdapter.toJson(writer, value_.grayscaleType)
    writer.endObject()
  }
}
