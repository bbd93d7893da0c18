/*
 * Maps a JSON object to YQScoreInfo and back with Moshi, one named value per property. fromJson
 * reads each recognised name into a nullable local, skips any other name, then builds the object
 * once endObject succeeds. toJson writes all six names in a fixed order through the two shared
 * delegate adapters.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YQScoreInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YQScoreInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base_score", "content_score",
      "quality_score", "time_score", "deduction_score", "multiplier")

  /**
   * One boxed Integer adapter serves the four Int? fields (base_score, content_score, time_score
   * and deduction_score), and being boxed it accepts JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "base_score")

  /**
   * Shared by quality_score and multiplier, the two Double? fields.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "quality_score")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("YQScoreInfo").append(')') }

  override fun fromJson(reader: JsonReader): YQScoreInfo {
    // Every local starts null, so a name missing from the JSON leaves its property null, and no
    // defaults constructor path is needed.
    var base_score: Int? = null
    var content_score: Int? = null
    var quality_score: Double? = null
    var time_score: Int? = null
    var deduction_score: Int? = null
    var multiplier: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name within options, so each branch number must match
      // the position of its name there.
      when (reader.selectName(options)) {
        0 -> base_score = nullableIntAdapter.fromJson(reader)
        1 -> content_score = nullableIntAdapter.fromJson(reader)
        2 -> quality_score = nullableDoubleAdapter.fromJson(reader)
        3 -> time_score = nullableIntAdapter.fromJson(reader)
        4 -> deduction_score = nullableIntAdapter.fromJson(reader)
        5 -> multiplier = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return YQScoreInfo(
        base_score = base_score,
        content_score = content_score,
        quality_score = quality_score,
        time_score = time_score,
        deduction_score = deduction_score,
        multiplier = multiplier
    )
  }

  override fun toJson(writer: JsonWriter, value_: YQScoreInfo?) {
    // Only the whole value must be non-null; null properties go through the nullable adapters, and
    // the writer's serializeNulls setting decides whether they appear.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base_score")
    nullableIntAdapter.toJson(writer, value_.base_score)
    writer.name("content_score")
    nullableIntAdapter.toJson(writer, value_.content_score)
    writer.name("quality_score")
    nullableDoubleAdapter.toJson(writer, value_.quality_score)
    writer.name("time_score")
    nullableIntAdapter.toJson(writer, value_.time_score)
    writer.name("deduction_score")
    nullableIntAdapter.toJson(writer, value_.deduction_score)
    writer.name("multiplier")
    nullableDoubleAdapter.toJson(writer, value_.multiplier)
    writer.endObject()
  }
}
