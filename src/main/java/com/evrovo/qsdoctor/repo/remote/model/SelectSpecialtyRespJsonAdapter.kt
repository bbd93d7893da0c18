/*
 * Converts SelectSpecialtyResp to and from a JSON object with the keys dept_code and dept_name.
 * Both are read and written as nullable strings through one shared string adapter taken from the
 * Moshi instance. Reading matches each name against a prebuilt options table, so a key missing
 * from the input leaves its field null.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectSpecialtyRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectSpecialtyResp>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is dept_code, 1 is dept_name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dept_code", "dept_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dept_code")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SelectSpecialtyResp").append(')') }

  public override fun fromJson(reader: JsonReader): SelectSpecialtyResp {
    var dept_code: String? = null
    var dept_name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> dept_code = this.nullableStringAdapter.fromJson(reader)
        1 -> dept_name = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SelectSpecialtyResp(
        dept_code = dept_code,
        dept_name = dept_name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SelectSpecialtyResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dept_code")
    this.nullableStringAdapter.toJson(writer, value_.dept_code)
    writer.name("dept_name")
    this.nullableStringAdapter.toJson(writer, value_.dept_name)
    writer.endObject()
  }
}
