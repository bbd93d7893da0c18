/*
 * Converts MarketingClientUserDictParams to and from a JSON object with the keys dictLabel,
 * dictType and dictValue. Both string keys share stringAdapter, and dictType uses intAdapter. An
 * explicit null for any key throws, while unknown keys are skipped. mask0 tracks which keys were
 * read, so fromJson calls the plain constructor when all three appear and the reflective defaults
 * constructor otherwise.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class MarketingClientUserDictParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarketingClientUserDictParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictLabel", "dictType",
      "dictValue")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dictLabel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "dictType")

  @Volatile
  private var constructorRef: Constructor<MarketingClientUserDictParams>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MarketingClientUserDictParams").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): MarketingClientUserDictParams {
    var dictLabel: String? = null
    // Starts at 0 rather than null because the defaults constructor takes a primitive int for
    // dictType. While bit 1 of mask0 stays set, that constructor uses the default 4 instead.
    var dictType: Int? = 0
    var dictValue: String? = null
    // Bits 0, 1 and 2 map to dictLabel, dictType and dictValue, and each is cleared when its key
    // is read. A repeated key only overwrites the value, because its bit is already clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // dictLabel
          dictLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictLabel",
              "dictLabel", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // dictType
          dictType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictType",
              "dictType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // dictValue
          dictValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictValue",
              "dictValue", reader)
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
    // 0xfffffff8 is -1 with the low three bits cleared, which means every key appeared. Example:
    // {"dictType":2} leaves mask0 at 0xfffffffd, so the reflective call keeps 2 but takes the
    // defaults for dictLabel and dictValue.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MarketingClientUserDictParams(
          dictLabel = dictLabel as String,
          dictType = dictType!!,
          dictValue = dictValue as String
      )
    }
    else {
      val localConstructor: Constructor<MarketingClientUserDictParams> = this.constructorRef ?:
          MarketingClientUserDictParams::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          dictLabel,
          dictType,
          dictValue,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all three keys, even when they equal the defaults, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: MarketingClientUserDictParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictLabel")
    stringAdapter.toJson(writer, value_.dictLabel)
    writer.name("dictType")
    intAdapter.toJson(writer, value_.dictType)
    writer.name("dictValue")
    stringAdapter.toJson(writer, value_.dictValue)
    writer.endObject()
  }
}
