/*
 * Converts EventTrackingParams to and from a JSON object with the keys sceneType and eventData,
 * using Moshi's Int and String adapters for the values. fromJson reads the keys in any order and
 * skips unknown ones. It records in a bit mask whether sceneType was present, and eventData must
 * always appear. If sceneType was read, the constructor is called directly. Otherwise the Kotlin
 * synthetic defaults constructor is looked up by reflection, cached in constructorRef, and passed
 * the mask so the default applies.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventTrackingParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventTrackingParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sceneType", "eventData")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sceneType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventData")

  @Volatile
  private var constructorRef: Constructor<EventTrackingParams>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventTrackingParams").append(')') }

  override fun fromJson(reader: JsonReader): EventTrackingParams {
    var sceneType: Int? = 0
    var eventData: String? = null
    // Every bit starts set, and bit 0 is cleared once sceneType is read; a bit still set tells the
    // synthetic constructor to use the declared default instead of the placeholder 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sceneType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sceneType",
              "sceneType", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> eventData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventData",
            "eventData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sceneType":3,"eventData":"a"} leaves mask0 at 0xfffffffe and takes this branch,
    // while {"eventData":"a"} leaves it at -1 and takes the reflective one.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      EventTrackingParams(
        sceneType = sceneType!!,
        eventData = eventData ?: throw Util.missingProperty("eventData", "eventData", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          EventTrackingParams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          sceneType,
          eventData ?: throw Util.missingProperty("eventData", "eventData", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventTrackingParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sceneType")
    intAdapter.toJson(writer, value_.sceneType)
    writer.name("eventData")
    stringAdapter.toJson(writer, value_.eventData)
    writer.endObject()
  }
}
