/*
 * Converts LoginRespV2 to and from JSON with Moshi, delegating each field to an adapter taken from
 * the Moshi instance at construction. fromJson reads keys in any order, skips unknown ones, and
 * records in a bit mask which defaulted fields appeared, then builds the object directly or
 * through the Kotlin defaults constructor, looked up by reflection and cached. toJson writes the
 * four keys in a fixed order and rejects a null value.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginRespV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRespV2>() {
  /**
   * Key order fixes the indices selectName returns, which the when branches in fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grayscaleEnabled",
      "grayscaleType", "medToken", "qscToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grayscaleEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "grayscaleType")

  private val nullableMedTokenAdapter: JsonAdapter<MedToken?> = moshi.adapter(MedToken::class.java,
      emptySet(), "medToken")

  private val nullableQscTokenAdapter: JsonAdapter<QscToken?> = moshi.adapter(QscToken::class.java,
      emptySet(), "qscToken")

  /**
   * Concurrent first calls may each look the constructor up and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<LoginRespV2>? = null

  /**
   * Capacity 33 is the exact length of the text built.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoginRespV2").append(')') }

  override fun fromJson(reader: JsonReader): LoginRespV2 {
    var grayscaleEnabled: String? = null
    var grayscaleType: Int? = null
    var medToken: MedToken? = null
    var qscToken: QscToken? = null
    // Each set bit marks a parameter still to take its default; bit 1 (grayscaleType) is never
    // cleared because that parameter has none.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          grayscaleEnabled = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A JSON null for grayscaleType is rejected; a repeated key simply overwrites the earlier
        // value.
        1 -> grayscaleType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("grayscaleType", "grayscaleType", reader)
        2 -> {
          medToken = nullableMedTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          qscToken = nullableQscTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff2 is -1 with bits 0, 2 and 3 cleared, meaning every defaulted field appeared; a
    // body holding only grayscaleType and medToken leaves 0xfffffffb and takes the reflective
    // path.
    if (mask0 == 0xfffffff2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginRespV2(
        grayscaleEnabled = grayscaleEnabled,
        grayscaleType = grayscaleType ?: throw Util.missingProperty("grayscaleType", "grayscaleType",
            reader),
        medToken = medToken,
        qscToken = qscToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<LoginRespV2> = this.constructorRef ?:
          LoginRespV2::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          MedToken::class.java, QscToken::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and null marker are the extra arguments of the synthetic constructor, which gives
      // declared defaults to fields whose bits are still set.
      return localConstructor.newInstance(
          grayscaleEnabled,
          grayscaleType ?: throw Util.missingProperty("grayscaleType", "grayscaleType", reader),
          medToken,
          qscToken,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written unconditionally; whether null values reach the output depends on the writer's
   * null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: LoginRespV2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grayscaleEnabled")
    nullableStringAdapter.toJson(writer, value_.grayscaleEnabled)
    writer.name("grayscaleType")
    intAdapter.toJson(writer, value_.grayscaleType)
    writer.name("medToken")
    nullableMedTokenAdapter.toJson(writer, value_.medToken)
    writer.name("qscToken")
    nullableQscTokenAdapter.toJson(writer, value_.qscToken)
    writer.endObject()
  }
}
