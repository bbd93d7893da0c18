/*
 * Converts between JSON objects and UserTodosData with Moshi, mapping the JSON key userId to the
 * userID property and the other nine keys to same-named properties. fromJson reads keys in any
 * order into local variables, skips unknown keys, and rejects any required field that is null or
 * absent, while toJson writes all ten keys in a fixed order. A bit mask records whether
 * customParams and modal were seen. When either was not, the object is built through the cached
 * Kotlin default-argument constructor so its defaults apply instead of null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTodosDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTodosData>() {
  /**
   * Order matters: selectName returns the index of the matched name, and the when branches in
   * fromJson are keyed to these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userSource", "title",
      "type", "status", "targetLink", "btnName", "customParams", "modal", "fontColor")

  /**
   * Shared by the five required string fields; the last argument is only the property name used in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userID")

  /**
   * Reads the primitive long for userSource, type and status; a JSON null comes back as null,
   * which fromJson turns into an error.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userSource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customParams")

  private val nullableUserTodosModalAdapter: JsonAdapter<UserTodosModal?> =
      moshi.adapter(UserTodosModal::class.java, emptySet(), "modal")

  @Volatile
  private var constructorRef: Constructor<UserTodosData>? = null

  /**
   * Capacity 35 is exactly the length of the built string.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserTodosData").append(')') }

  override fun fromJson(reader: JsonReader): UserTodosData {
    var userID: String? = null
    var userSource: Long? = null
    var title: String? = null
    var type: Long? = null
    var status: Long? = null
    var targetLink: String? = null
    var btnName: String? = null
    var customParams: String? = null
    var modal: UserTodosModal? = null
    var fontColor: String? = null
    // Starts with all bits set; bit 7 (0x80) and bit 8 (0x100) are cleared when customParams and
    // modal appear, so a bit still set means the constructor default is used for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value fails here with unexpectedNull, while an absent
        // key is caught after the loop with missingProperty.
        0 -> userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
            "userId", reader)
        1 -> {
          userSource = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
              "userSource", reader)
        }
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> {
          type = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        4 -> {
          status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        5 -> targetLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetLink",
            "targetLink", reader)
        6 -> btnName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btnName",
            "btnName", reader)
        7 -> {
          customParams = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80).inv()
        }
        8 -> {
          modal = nullableUserTodosModalAdapter.fromJson(reader)
          mask0 = mask0 and (0x100).inv()
        }
        // fontColor clears no bit, so an absent key and an explicit null both give null.
        9 -> {
          fontColor = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
            // selectName returns -1 without consuming the name, so both the name and its value
            // must be skipped.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x80 and 0x100 cleared is -385. If only customParams is present, the mask is
    // -129, which takes the else branch.
    if (mask0 == -385) {
      return UserTodosData(
          userID = userID ?: throw Util.missingProperty("userID", "userId", reader),
          userSource = userSource ?: throw Util.missingProperty("userSource", "userSource",
              reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          targetLink = targetLink ?: throw Util.missingProperty("targetLink", "targetLink",
              reader),
          btnName = btnName ?: throw Util.missingProperty("btnName", "btnName", reader),
          customParams = customParams,
          modal = modal,
          fontColor = fontColor
      )
    } else {
      // The signature is the ten property types plus the int mask and the marker, the shape of
      // Kotlin's synthetic default-argument constructor. If only modal is absent, bit 8 stays set
      // and the constructor substitutes modal's default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserTodosData> = this.constructorRef ?:
          UserTodosData::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          UserTodosModal::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          userID ?: throw Util.missingProperty("userID", "userId", reader),
          userSource ?: throw Util.missingProperty("userSource", "userSource", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          targetLink ?: throw Util.missingProperty("targetLink", "targetLink", reader),
          btnName ?: throw Util.missingProperty("btnName", "btnName", reader),
          customParams,
          modal,
          fontColor,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null fields are passed through as JSON null; whether those keys appear in the output follows
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserTodosData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userID)
    writer.name("userSource")
    longAdapter.toJson(writer, value_.userSource)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    longAdapter.toJson(writer, value_.type)
    writer.name("status")
    longAdapter.toJson(writer, value_.status)
    writer.name("targetLink")
    stringAdapter.toJson(writer, value_.targetLink)
    writer.name("btnName")
    stringAdapter.toJson(writer, value_.btnName)
    writer.name("customParams")
    nullableStringAdapter.toJson(writer, value_.customParams)
    writer.name("modal")
    nullableUserTodosModalAdapter.toJson(writer, value_.modal)
    writer.name("fontColor")
    nullableStringAdapter.toJson(writer, value_.fontColor)
    writer.endObject()
  }
}
