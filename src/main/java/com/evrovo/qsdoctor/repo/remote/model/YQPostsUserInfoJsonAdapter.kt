/*
 * Converts between a JSON object and YQPostsUserInfo, reading and writing the six names in options
 * through delegate adapters taken from moshi. fromJson reads each recognised value into a local
 * and clears a bit of mask0 for each of cert_status and role that it meets. After endObject, the
 * mask chooses between the plain constructor and the reflective defaults constructor, which is
 * looked up once and kept in constructorRef. toJson writes all six names back in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YQPostsUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQPostsUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "name", "avatar",
      "cert_status", "cert_info", "role")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "user_uuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "cert_status")

  private val nullableYQPostsUserInfoCertInfoAdapter:
      JsonAdapter<YQPostsUserInfoCertInfo?> = moshi.adapter<YQPostsUserInfoCertInfo?>(YQPostsUserInfoCertInfo::class.java,
      emptySet(), "cert_info")

  /**
   * javaObjectType gives the boxed Integer adapter, so role may be JSON null, unlike cert_status,
   * which is read through intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "role")

  @Volatile
  private var constructorRef: Constructor<YQPostsUserInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("YQPostsUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): YQPostsUserInfo {
    var user_uuid: String? = null
    var name: String? = null
    var avatar: String? = null
    // The 0 is only a placeholder: if cert_status is absent, bit 3 stays set and the defaults
    // constructor ignores this argument.
    var cert_status: Int? = 0
    var cert_info: YQPostsUserInfoCertInfo? = null
    var role: Int? = null
    // Bits 3 (cert_status) and 5 (role) are cleared when read; a set bit makes the constructor use
    // the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice in the input, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> user_uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> avatar = nullableStringAdapter.fromJson(reader)
        3 -> {
          // A null here is never stored; parsing stops with a JsonDataException naming
          // cert_status.
          cert_status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cert_status",
              "cert_status", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> cert_info = nullableYQPostsUserInfoCertInfoAdapter.fromJson(reader)
        5 -> {
          // An explicit JSON null still clears bit 5, so null is passed to the constructor instead
          // of the default.
          role = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffd7 is -1 with bits 3 and 5 cleared, meaning both names were seen. Example: JSON
    // holding only cert_status leaves mask0 at 0xfffffff7, so the reflective path runs and role
    // gets its default.
    if (mask0 == 0xffffffd7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return YQPostsUserInfo(
          user_uuid = user_uuid,
          name = name,
          avatar = avatar,
          cert_status = cert_status!!,
          cert_info = cert_info,
          role = role
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<YQPostsUserInfo> = this.constructorRef
          ?: YQPostsUserInfo::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              YQPostsUserInfoCertInfo::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // mask0 fills the int slot after role and tells the constructor which arguments to replace
      // with their defaults; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          user_uuid,
          name,
          avatar,
          cert_status,
          cert_info,
          role,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: YQPostsUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are always written. Whether null values keep their name depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("user_uuid")
    nullableStringAdapter.toJson(writer, value_.user_uuid)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("cert_status")
    intAdapter.toJson(writer, value_.cert_status)
    writer.name("cert_info")
    nullableYQPostsUserInfoCertInfoAdapter.toJson(writer, value_.cert_info)
    writer.name("role")
    nullableIntAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
