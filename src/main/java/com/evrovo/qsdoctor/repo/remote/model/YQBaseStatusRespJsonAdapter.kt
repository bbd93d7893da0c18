/*
 * Converts YQBaseStatusResp to and from a JSON object with the keys auth_open and
 * has_interest_dept. Both keys are optional and nullable, and they share one nullable Boolean
 * adapter.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQBaseStatusRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<YQBaseStatusResp>() {
  /**
   * Index 0 maps to auth_open and index 1 maps to has_interest_dept in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("auth_open", "has_interest_dept")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "auth_open")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("YQBaseStatusResp").append(')') }

  /**
   * Never throws for a missing key, because an absent value and a null value both leave the field
   * null, and unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): YQBaseStatusResp {
    var auth_open: Boolean? = null
    var hasInterestDept: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> auth_open = nullableBooleanAdapter.fromJson(reader)
        1 -> hasInterestDept = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQBaseStatusResp(
        auth_open = auth_open,
        has_interest_dept = hasInterestDept
    )
  }

  /**
   * Both keys are written in a fixed order, and a null flag goes through the nullable adapter
   * instead of raising an error.
   */
  override fun toJson(writer: JsonWriter, value_: YQBaseStatusResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_open")
    nullableBooleanAdapter.toJson(writer, value_.auth_open)
    writer.name("has_interest_dept")
    nullableBooleanAdapter.toJson(writer, value_.has_interest_dept)
    writer.endObject()
  }
}
