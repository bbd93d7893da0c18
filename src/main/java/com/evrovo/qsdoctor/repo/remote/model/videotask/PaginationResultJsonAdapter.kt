/*
 * Reads and writes PaginationResult<T> for a single concrete T that Moshi supplies through the
 * types array. The constructor builds a List<T> adapter from types[0] and a Pagination adapter,
 * and fromJson hands the datas and pagination values to them. Item decoding therefore depends
 * entirely on the adapter registered for T. Both keys are optional, so an empty object yields a
 * result whose datas and pagination are both null.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class PaginationResultJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>,
) : JsonAdapter<PaginationResult<T>>() {
  /**
   * Exactly one type argument is accepted because PaginationResult has the single parameter T; for
   * PaginationResult<PIIDetailItem>, types holds only PIIDetailItem.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination")

  private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "datas")

  private val nullablePaginationAdapter: JsonAdapter<Pagination?> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  override fun fromJson(reader: JsonReader): PaginationResult<T>? {
    var datas: List<T>? = null
    var pagination: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> datas = nullableListOfTNullableAnyAdapter.fromJson(reader)
        1 -> pagination = nullablePaginationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaginationResult(
        datas = datas,
        pagination = pagination
    )
  }

  /**
   * Null fields are handed to the delegate adapters as null rather than being skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: PaginationResult<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    nullableListOfTNullableAnyAdapter.toJson(writer, value_.datas)
    writer.name("pagination")
    nullablePaginationAdapter.toJson(writer, value_.pagination)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PaginationResult").append(')') }
}
