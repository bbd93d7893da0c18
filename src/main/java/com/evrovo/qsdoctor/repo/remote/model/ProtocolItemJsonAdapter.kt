/*
 * Converts ProtocolItem to and from JSON, where only shortName and code are required and the other
 * eight fields may be left out. fromJson reads each known key into a nullable local and clears
 * that field's bit in mask0. After the object ends, the mask decides whether the constructor can
 * be called directly or whether the defaults constructor must fill in the absent fields. That
 * constructor is looked up by reflection and kept in constructorRef. toJson writes all ten names
 * in options order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolItem>() {
  /**
   * Index order must match branches 0 to 9 in fromJson; orderNum is index 4, and gid index 8, the
   * only non-string fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "shortName",
      "code",
      "orderNum",
      "protocolVersion",
      "title",
      "desc",
      "gid",
      "required")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "orderNum")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Uses the boxed Integer type so that gid can be null on both read and write.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "gid")

  @Volatile
  private var constructorRef: Constructor<ProtocolItem>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProtocolItem").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolItem {
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var code: String? = null
    // Boxed, and starts at 0 for the defaults constructor, which ignores it unless orderNum was
    // read. A fractional value such as 1.5 fails in longAdapter rather than being truncated.
    var orderNum: Long? = 0L
    var protocolVersion: String? = null
    var title: String? = null
    var desc: String? = null
    var gid: Int? = null
    var required: String? = null
    // Bit n is cleared once parameter n is read; a set bit makes the constructor use the default
    // of that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null field such as id throws at once, even though a missing id
        // would fall back to its default.
        0 -> {
            id = stringAdapter.fromJson(reader)
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        // shortName and code clear no bit, since they have no default, and they are checked only
        // when the object is built.
        2 -> {
            shortName = stringAdapter.fromJson(reader)
            if (shortName == null) {
                throw Util.unexpectedNull("shortName", "shortName", reader)
            }
        }
        3 -> {
            code = stringAdapter.fromJson(reader)
            if (code == null) {
                throw Util.unexpectedNull("code", "code", reader)
            }
        }
        4 -> {
            orderNum = longAdapter.fromJson(reader)
            if (orderNum == null) {
                throw Util.unexpectedNull("orderNum", "orderNum", reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            protocolVersion = stringAdapter.fromJson(reader)
            if (protocolVersion == null) {
                throw Util.unexpectedNull("protocolVersion", "protocolVersion", reader)
            }
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        // Nullable fields still clear their bit, so an explicit null is passed as read. Here the
        // default is also null, so the result is the same either way.
        6 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          gid = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          required = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc0c has only bits 2 and 3 (shortName, code) and the unused bits 10 to 31 set, so this
    // holds exactly when all eight defaulted keys were read and null-checked. That is why the !!
    // below cannot fail. For example, a body with only shortName and code leaves mask0 at -1 and
    // takes the reflective path.
    if (mask0 == 0xfffffc0c.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProtocolItem(
        id = id!!,
        name = name!!,
        shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        orderNum = orderNum!!,
        protocolVersion = protocolVersion!!,
        title = title,
        desc = desc,
        gid = gid,
        required = required
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProtocolItem> = this.constructorRef
          ?: ProtocolItem::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Long::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The lookup mirrors the constructor: ten fields, with primitive long for orderNum and boxed
      // Integer for gid, then one int mask and the marker. mask0 marks which arguments take
      // defaults. For example, reading only id gives 0xfffffffe, so id is kept while name,
      // orderNum, protocolVersion and the four nullable fields get defaults.
      return localConstructor.newInstance(
        id,
        name,
        shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        code ?: throw Util.missingProperty("code", "code", reader),
        orderNum,
        protocolVersion,
        title,
        desc,
        gid,
        required,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null title, desc, gid or required values are emitted or dropped according to the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ProtocolItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("shortName")
    stringAdapter.toJson(writer, value_.shortName)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("orderNum")
    longAdapter.toJson(writer, value_.orderNum)
    writer.name("protocolVersion")
    stringAdapter.toJson(writer, value_.protocolVersion)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("gid")
    nullableIntAdapter.toJson(writer, value_.gid)
    writer.name("required")
    nullableStringAdapter.toJson(writer, value_.required)
    writer.endObject()
  }
}
