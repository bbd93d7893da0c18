/*
 * Converts PersonalInfoCategory to and from JSON, where app_key, personal_info_name,
 * personal_info_key and list are required and url is optional with a default. fromJson records in
 * mask0 whether the url key appeared. If it did, the primary constructor is called directly;
 * otherwise a constructor that takes the mask and a marker is called through reflection, so the
 * class's declared default for url applies. That reflective constructor is looked up once and kept
 * in a volatile field. toJson emits the five fields in declaration order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PersonalInfoCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalInfoCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_key",
      "personal_info_name", "personal_info_key", "list", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  /**
   * Items are decoded by whatever adapter Moshi supplies for PersonalInfoItem; an empty array is
   * accepted, while a JSON null throws unexpectedNull.
   */
  private val listOfPersonalInfoItemAdapter: JsonAdapter<List<PersonalInfoItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PersonalInfoItem::class.java),
      emptySet(), "list")

  /**
   * Unlike stringAdapter, this one passes a JSON null through, so "url": null is stored as null
   * instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Volatile makes a cached constructor visible to other threads; if two threads race, each may
   * repeat the lookup once before one of them stores its result.
   */
  @Volatile
  private var constructorRef: Constructor<PersonalInfoCategory>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PersonalInfoCategory").append(')')
    }

  override fun fromJson(reader: JsonReader): PersonalInfoCategory {
    var app_key: String? = null
    var personal_info_name: String? = null
    var personal_info_key: String? = null
    var list: List<PersonalInfoItem>? = null
    var url: String? = null
    // -1 has every bit set, and a set bit means "use the default"; only bit 4, the fifth parameter
    // url, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key", "app_key",
              reader)
        }
        1 -> {
          personal_info_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personal_info_name",
              "personal_info_name", reader)
        }
        2 -> {
          personal_info_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personal_info_key",
              "personal_info_key", reader)
        }
        3 -> {
          list = listOfPersonalInfoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
        }
        4 -> {
          // An explicit JSON null still counts as provided, so the default is skipped in that case
          // too.
          url = nullableStringAdapter.fromJson(reader)
          // Mark the defaulted url parameter (index 4) as explicitly provided
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // (1 shl 4).inv() is -17, that is -1 with bit 4 cleared; mask0 equals it only when the url key
    // was read, so no default is needed.
    if (mask0 == (1 shl 4).inv()) {
      return PersonalInfoCategory(
          app_key = app_key ?: throw Util.missingProperty("app_key", "app_key", reader),
          personal_info_name = personal_info_name ?: throw Util.missingProperty("personal_info_name", "personal_info_name", reader),
          personal_info_key = personal_info_key ?: throw Util.missingProperty("personal_info_key", "personal_info_key", reader),
          list = list ?: throw Util.missingProperty("list", "list", reader),
          url = url
      )
    } else {
      // The lookup names the five property types, then an Int mask and the marker type, matching
      // Kotlin's default-arguments constructor; passing mask0 = -1 makes it substitute the
      // declared url default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PersonalInfoCategory::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java, 
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required fields are still checked here in parameter order, so a missing app_key is
      // reported before a missing list.
      return localConstructor.newInstance(
          app_key ?: throw Util.missingProperty("app_key", "app_key", reader),
          personal_info_name ?: throw Util.missingProperty("personal_info_name",
              "personal_info_name", reader),
          personal_info_key ?: throw Util.missingProperty("personal_info_key",
              "personal_info_key", reader),
          list ?: throw Util.missingProperty("list", "list", reader),
          url,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.name("personal_info_name")
    stringAdapter.toJson(writer, value_.personal_info_name)
    writer.name("personal_info_key")
    stringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("list")
    listOfPersonalInfoItemAdapter.toJson(writer, value_.list)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
