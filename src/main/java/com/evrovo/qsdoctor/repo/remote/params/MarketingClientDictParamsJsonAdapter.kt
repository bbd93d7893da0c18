/*
 * Reads and writes MarketingClientDictParams as a JSON object whose only key is dictLabel, using
 * Moshi. fromJson matches each name against options and parses the value with stringAdapter. It
 * records in mask0 whether dictLabel was seen, and the mask then picks either the plain
 * constructor or a reflective call that lets the class supply its default. toJson always writes
 * dictLabel.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class MarketingClientDictParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarketingClientDictParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictLabel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dictLabel")

  @Volatile
  private var constructorRef: Constructor<MarketingClientDictParams>? = null

  /**
   * Capacity 47 is the exact length of GeneratedJsonAdapter(MarketingClientDictParams), which is
   * 21 + 25 + 1 characters.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MarketingClientDictParams").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): MarketingClientDictParams {
    var dictLabel: String? = null
    // Bit 0 starts set and is cleared once dictLabel is read. A set bit tells Kotlin's defaults
    // constructor to use that parameter's default.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1 and takes the reflective path with a null dictLabel, so the
    // default applies. {"dictLabel":"x"} gives -2 and returns directly.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MarketingClientDictParams(
          dictLabel = dictLabel as String
      )
    }
    // The constructor is looked up once and cached in constructorRef. The trailing null fills the
    // DefaultConstructorMarker parameter.
    val localConstructor: Constructor<MarketingClientDictParams> = this.constructorRef ?:
        MarketingClientDictParams::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        dictLabel,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MarketingClientDictParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictLabel")
    stringAdapter.toJson(writer, value_.dictLabel)
    writer.endObject()
  }
}
