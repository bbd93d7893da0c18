/*
 * Reads and writes CollectConfigListParams as a JSON object with the single key platformId. If the
 * key is present, fromJson uses the primary constructor. If it is missing, fromJson calls the
 * Kotlin defaults constructor, found once by reflection and cached, so platformId takes its
 * default. Unknown keys are skipped, and a JSON null for platformId is an error.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollectConfigListParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CollectConfigListParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("platformId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "platformId")

  @Volatile
  private var constructorRef: Constructor<CollectConfigListParams>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CollectConfigListParams").append(')') }

  override fun fromJson(reader: JsonReader): CollectConfigListParams {
    var platformId: Long? = 0L
    // Bit 0 stays set until platformId has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          platformId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformId",
              "platformId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // With one field only bit 0 matters; for example "{}" leaves mask0 at -1, so the reflective
    // path runs and yields platformId 2.
    if (mask0 == 0xfffffffe.toInt()) {
      return CollectConfigListParams(platformId!!)
    }
    val localConstructor = constructorRef
    val constructor: Constructor<CollectConfigListParams>
    if (localConstructor == null) {
      // The signature is the long value, the Int mask and the marker.
      constructor = CollectConfigListParams::class.java.getDeclaredConstructor(Long::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    } else {
      constructor = localConstructor
    }
    // A mask with bit 0 set makes the constructor ignore the 0L passed and use the default.
    return constructor.newInstance(platformId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: CollectConfigListParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformId")
    longAdapter.toJson(writer, value_.platformId)
    writer.endObject()
  }
}
