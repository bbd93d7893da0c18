/*
 * Converts SaveUserDictParams to and from JSON with Moshi. fromJson matches each name against
 * options, reads values through the shared string and int adapters, and clears one mask bit for
 * each defaulted field it finds. If every defaulted field was read, it calls the primary
 * constructor. Otherwise it passes the mask to the synthetic defaults constructor, which is looked
 * up once by reflection and cached in constructorRef.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveUserDictParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveUserDictParams>() {
  /**
   * selectName returns positions in this list, so reordering the names requires renumbering the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dictLabel", "dictType",
      "dictValue", "timeLimitType", "deadline")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "dictLabel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "dictType")

  /**
   * Filled by the first fromJson call that needs defaults; two such first calls at once would each
   * do the lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SaveUserDictParams>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SaveUserDictParams)"

  override fun fromJson(reader: JsonReader): SaveUserDictParams {
    var dictLabel: String? = null
    // Zero only fills the int slot; while its mask bit stays set, the defaults constructor ignores
    // it.
    var dictType: Int? = 0
    var dictValue: String? = null
    var timeLimitType: Int? = 0
    var deadline: String? = null
    // Starts as all ones. Bits 0 to 3 are cleared as dictLabel, dictType, dictValue and
    // timeLimitType are read; deadline has no default, so it has no bit.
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
          // An explicit JSON null throws here rather than falling back to the default.
          dictLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictLabel",
              "dictLabel", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          dictType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictType",
              "dictType", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          dictValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictValue",
              "dictValue", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          timeLimitType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeLimitType",
              "timeLimitType", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // Only null is rejected here; an absent deadline is reported after the object ends.
          deadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deadline",
              "deadline", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: JSON holding only deadline and
    // dictType leaves 0xfffffffd, so the reflective branch runs.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters required by the primary constructor are present
      return SaveUserDictParams(
        dictLabel = dictLabel!!,
        dictType = dictType!!,
        dictValue = dictValue!!,
        timeLimitType = timeLimitType!!,
        deadline = deadline ?: throw Util.missingProperty("deadline", "deadline", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then update the non-default
      //     parameter values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SaveUserDictParams> = this.constructorRef ?:
      SaveUserDictParams::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          String::class.java, Int::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // In that example, bits 0, 2 and 3 are still set, so dictLabel, dictValue and timeLimitType
      // take their defaults.
      return localConstructor.newInstance(
          dictLabel,
          dictType,
          dictValue,
          timeLimitType,
          deadline ?: throw Util.missingProperty("deadline", "deadline", reader),
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SaveUserDictParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five fields are written, even when they equal their defaults.
    writer.beginObject()
    writer.name("dictLabel")
    stringAdapter.toJson(writer, value_.dictLabel)
    writer.name("dictType")
    intAdapter.toJson(writer, value_.dictType)
    writer.name("dictValue")
    stringAdapter.toJson(writer, value_.dictValue)
    writer.name("timeLimitType")
    intAdapter.toJson(writer, value_.timeLimitType)
    writer.name("deadline")
    stringAdapter.toJson(writer, value_.deadline)
    writer.endObject()
  }
}
