/*
 * Converts ClassificationParams to and from a JSON object with the keys userSource,
 * classificationId, page and type, using Moshi. fromJson reads keys in any order, skips unknown
 * ones and records in mask0 which fields it saw. Then it builds the object with the primary
 * constructor or with Kotlin's synthetic defaults constructor, which it finds once by reflection
 * and caches. toJson always writes all four keys, and the property columnId goes out under the key
 * classificationId.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassificationParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClassificationParams>() {
  /**
   * Each name's index is the branch number in fromJson, so reordering these names changes which
   * field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userSource", "classificationId",
      "page", "type")

  /**
   * One adapter serves userSource, classificationId and page; the last argument only labels it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userSource")

  /**
   * Being nullable, this lets "type": null store null and still clear bit 3.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "type")

  /**
   * There is no lock, so two threads may both look up the constructor, and each stores an
   * equivalent one.
   */
  @Volatile
  private var constructorRef: Constructor<ClassificationParams>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClassificationParams").append(')') }

  override fun fromJson(reader: JsonReader): ClassificationParams {
    // These zeros are placeholders; when a field's bit stays set, the defaults constructor ignores
    // the value passed for it.
    var userSource: Long? = 0L
    var columnId: Long? = 0L
    var page: Long? = 0L
    var type: Long? = null
    // Bit 0 is userSource, bit 1 columnId, bit 2 page and bit 3 type. A bit stays set while its
    // field has not been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          columnId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnId",
              "classificationId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All four bits are cleared, so every field was read and the primary constructor is enough.
    // For example, JSON with only "page" leaves mask0 at 0xfffffffb, so the default-filling path
    // below runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return ClassificationParams(userSource!!, columnId!!, page!!, type)
    }
    val localConstructor = constructorRef
    val constructor: Constructor<ClassificationParams>
    if (localConstructor == null) {
      // Its parameters are the three longs, a boxed Long for the nullable type, the Int mask, and
      // the marker.
      constructor = ClassificationParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    } else {
      constructor = localConstructor
    }
    // Each set bit makes the constructor use that parameter's default; the marker argument is
    // passed as null.
    return constructor.newInstance(userSource, columnId, page, type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ClassificationParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    longAdapter.toJson(writer, value_.userSource)
    // The read side matches this key at index 1 and fills columnId.
    writer.name("classificationId")
    longAdapter.toJson(writer, value_.columnId)
    writer.name("page")
    longAdapter.toJson(writer, value_.page)
    writer.name("type")
    nullableLongAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
