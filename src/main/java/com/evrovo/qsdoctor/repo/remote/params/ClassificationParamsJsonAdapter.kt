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
   * The order of these names sets the index that selectName returns and the mask bit of each field
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userSource", "classificationId",
      "page")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userSource")

  @Volatile
  private var constructorRef: Constructor<ClassificationParams>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClassificationParams").append(')') }

  override fun fromJson(reader: JsonReader): ClassificationParams {
    var userSource: Long? = 0L
    var classificationId: Long? = 0L
    var page: Long? = 0L
    // Bit 0 is userSource, bit 1 classificationId and bit 2 page. A bit stays set while its field
    // has not been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than falling back to a default.
          userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          classificationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationId",
              "classificationId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // All three bits are cleared, so every field was read and the primary constructor is enough.
    // For example, JSON with only "page" leaves mask0 at 0xfffffffb, so the default-filling path
    // below runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return ClassificationParams(userSource!!, classificationId!!, page!!)
    }
    // The synthetic default constructor is looked up once and cached. A race may look it up twice,
    // but both lookups return equal results.
    val localConstructor = constructorRef
    val constructor: Constructor<ClassificationParams>
    if (localConstructor == null) {
      constructor = ClassificationParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    } else {
      constructor = localConstructor
    }
    // Parameters whose bit is still set take their declared defaults, and the 0L values passed for
    // them are ignored.
    return constructor.newInstance(userSource, classificationId, page, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ClassificationParams?) {
    // Nullable values must be written through nullSafe(); a null here throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    longAdapter.toJson(writer, value_.userSource)
    writer.name("classificationId")
    longAdapter.toJson(writer, value_.classificationId)
    writer.name("page")
    longAdapter.toJson(writer, value_.page)
    writer.endObject()
  }
}
