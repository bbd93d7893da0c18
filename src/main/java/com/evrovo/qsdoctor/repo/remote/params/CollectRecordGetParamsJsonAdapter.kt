/*
 * Reads and writes CollectRecordGetParams as a JSON object with the keys platformCategoryItemId
 * and timePeriod. fromJson clears one bit of mask0 per key it reads and skips unknown keys. When
 * both keys are present, fromJson uses the primary constructor. Otherwise it uses the Kotlin
 * defaults constructor, looked up once by reflection and cached, so each missing field takes its
 * default. toJson writes both keys every time.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectRecordGetParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CollectRecordGetParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platformCategoryItemId",
      "timePeriod")

  /**
   * The id uses a primitive long adapter and the period a primitive int adapter, matching the
   * property types.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "platformCategoryItemId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "timePeriod")

  @Volatile
  private var constructorRef: Constructor<CollectRecordGetParams>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CollectRecordGetParams").append(')') }

  override fun fromJson(reader: JsonReader): CollectRecordGetParams {
    var platformCategoryItemId: Long? = 0L
    var timePeriod: Int? = 0
    // Bit 0 is platformCategoryItemId and bit 1 is timePeriod; a set bit means that field was not
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          platformCategoryItemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformCategoryItemId", "platformCategoryItemId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timePeriod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timePeriod",
              "timePeriod", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc; JSON with only timePeriod leaves 0xfffffffe, so the
    // reflective path fills platformCategoryItemId with 1.
    if (mask0 == 0xfffffffc.toInt()) {
      return CollectRecordGetParams(platformCategoryItemId!!, timePeriod!!)
    }
    val localConstructor = constructorRef
    val constructor: Constructor<CollectRecordGetParams>
    if (localConstructor == null) {
      // The parameters are the long, the int, then the Int mask and the marker.
      constructor =
          CollectRecordGetParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    } else {
      constructor = localConstructor
    }
    // The placeholder 0L or 0 is ignored for any field whose bit is still set.
    return constructor.newInstance(platformCategoryItemId, timePeriod, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: CollectRecordGetParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformCategoryItemId")
    longAdapter.toJson(writer, value_.platformCategoryItemId)
    writer.name("timePeriod")
    intAdapter.toJson(writer, value_.timePeriod)
    writer.endObject()
  }
}
