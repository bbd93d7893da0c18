/*
 * Reads and writes GetUserDictParams as a JSON object with the keys dictLabel, dictType and
 * timeLimitType. Because every field has a default, fromJson records in a bit mask which keys
 * arrived. If all three did, it calls the constructor directly; otherwise it calls the Kotlin
 * synthetic defaults constructor through reflection and caches that lookup in constructorRef.
 * toJson always writes all three fields in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetUserDictParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetUserDictParams>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("dictLabel", "dictType", "timeLimitType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dictLabel")

  /**
   * Shared by dictType and timeLimitType, since both are Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dictType")

  @Volatile
  private var constructorRef: Constructor<GetUserDictParams>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetUserDictParams").append(')') }

  override fun fromJson(reader: JsonReader): GetUserDictParams {
    var dictLabel: String? = null
    var dictType: Int? = 0
    var timeLimitType: Int? = 0
    // Bits 0, 1 and 2 stand for dictLabel, dictType and timeLimitType; each bit is cleared when
    // its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dictLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictLabel", "dictLabel", reader)
            mask0 = mask0 and 0xfffffffe.toInt()

        }
        1 -> {
            dictType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictType", "dictType", reader)
            mask0 = mask0 and 0xfffffffd.toInt()

        }
        2 -> {
            timeLimitType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeLimitType",
              "timeLimitType", reader)
            mask0 = mask0 and 0xfffffffb.toInt()

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits are cleared. Example: {"dictType":7} gives 0xfffffffd, so
    // the reflective path runs with bits 0 and 2 set, and the object gets dictLabel
    // "app_homepage", dictType 7 and timeLimitType 2.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GetUserDictParams(
        dictLabel = dictLabel!!,
        dictType = dictType!!,
        timeLimitType = timeLimitType!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          GetUserDictParams::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The placeholder null and 0 values of unset fields are ignored because their mask bits tell
      // the constructor to use the defaults; the final null fills the marker parameter.
      localConstructor.newInstance(
          dictLabel,
          dictType,
          timeLimitType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetUserDictParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictLabel")
    stringAdapter.toJson(writer, value_.dictLabel)
    writer.name("dictType")
    intAdapter.toJson(writer, value_.dictType)
    writer.name("timeLimitType")
    intAdapter.toJson(writer, value_.timeLimitType)
    writer.endObject()
  }
}
