/*
 * Converts between JSON objects and YQMessageItem values with Moshi, honoring the Kotlin default
 * values that six constructor parameters declare. fromJson reads each known key into a local and
 * clears that parameter's bit in a mask. After the object closes, it calls the constructor
 * directly when every defaulted parameter was present. Otherwise it calls the synthetic defaults
 * constructor through reflection, so absent parameters take their declared defaults. That
 * constructor is looked up once and cached in constructorRef, and toJson writes all nine fields in
 * name-table order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YQMessageItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQMessageItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_info", "group_type", "uuid",
      "content", "has_new", "time", "sender", "conversation_id", "isRead")

  private val nullableYQMessageUserInfoAdapter: JsonAdapter<YQMessageUserInfo?> =
      moshi.adapter(YQMessageUserInfo::class.java, emptySet(), "user_info")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "group_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "has_new")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "time")

  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each do the lookup and overwrite the field with an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<YQMessageItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(YQMessageItem)"

  override fun fromJson(reader: JsonReader): YQMessageItem {
    var user_info: YQMessageUserInfo? = null
    var group_type: Int? = null
    var uuid: String? = null
    var content: String? = null
    var has_new: Boolean? = null
    var time: Long? = null
    var sender: Int? = null
    var conversation_id: String? = null
    var isRead: Boolean? = null
    // Bit n is cleared once parameter n is read; a set bit makes the constructor use the default
    // of that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // user_info has no default, so unlike the defaulted fields it clears no bit; the same
        // holds for content and time.
        0 -> user_info = nullableYQMessageUserInfoAdapter.fromJson(reader)
        1 -> {
          group_type = nullableIntAdapter.fromJson(reader)
          // Clears bit 1, group_type's parameter index; each masked branch clears the bit equal to
          // its parameter's position in the constructor.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> {
          has_new = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> time = nullableLongAdapter.fromJson(reader)
        6 -> {
          sender = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          conversation_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          isRead = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is the value when all six defaulted keys were read: bits 1, 2, 4, 6, 7 and 8 are clear,
    // that is -1 with 0x1D6 removed, giving 0xfffffe29. Bits 0, 3 and 5 stay set because their
    // fields never clear them.
    if (mask0 == 0xfffffe29.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return YQMessageItem(
        user_info = user_info,
        group_type = group_type,
        uuid = uuid,
        content = content,
        has_new = has_new,
        time = time,
        sender = sender,
        conversation_id = conversation_id,
        isRead = isRead
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<YQMessageItem> = this.constructorRef
          ?: YQMessageItem::class.java.getDeclaredConstructor(
              YQMessageUserInfo::class.java,
              Int::class.javaObjectType,
              String::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              Long::class.javaObjectType,
              Int::class.javaObjectType,
              String::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Example: JSON with every key except isRead leaves mask0 at 0xffffff29. Bit 8 then tells
      // the constructor to use isRead's default of null while keeping the other passed values. The
      // trailing int and null marker arguments match the parameter list fetched above.
      return localConstructor.newInstance(
        user_info,
        group_type,
        uuid,
        content,
        has_new,
        time,
        sender,
        conversation_id,
        isRead,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: YQMessageItem?) {
    // A null item is rejected as in the other adapters; nullSafe is the way to write null items.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_info")
    nullableYQMessageUserInfoAdapter.toJson(writer, value_.user_info)
    writer.name("group_type")
    nullableIntAdapter.toJson(writer, value_.group_type)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("has_new")
    nullableBooleanAdapter.toJson(writer, value_.has_new)
    writer.name("time")
    nullableLongAdapter.toJson(writer, value_.time)
    writer.name("sender")
    nullableIntAdapter.toJson(writer, value_.sender)
    writer.name("conversation_id")
    nullableStringAdapter.toJson(writer, value_.conversation_id)
    writer.name("isRead")
    nullableBooleanAdapter.toJson(writer, value_.isRead)
    writer.endObject()
  }
}
