/*
 * Converts the home configuration JSON object to and from HomeConfig, passing its single homepage
 * key to the HomepageConfig adapter obtained from Moshi.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeConfig>() {

  private val options: JsonReader.Options = JsonReader.Options.of("homepage")

  /**
   * Resolved once, when this adapter is constructed, from the Moshi instance passed in.
   */
  private val nullableHomepageConfigAdapter: JsonAdapter<HomepageConfig?> =
      moshi.adapter<HomepageConfig?>(HomepageConfig::class.java, emptySet(), "homepage")

  override fun toString(): String = "GeneratedJsonAdapter(HomeConfig)"

  override fun fromJson(reader: JsonReader): HomeConfig {
    reader.beginObject()
    var homepage: HomepageConfig? = null

    while(reader.hasNext()) {
      when(reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // homepage stays null when the key is missing or holds JSON null; any other key is
          // skipped.
          homepage = this.nullableHomepageConfigAdapter.fromJson(reader)
        }

        else -> {}
      }
    }

    reader.endObject()
    return HomeConfig(homepage = homepage)
  }

  /**
   * Null input throws instead of writing null, but a null homepage is still passed on to the
   * nested adapter.
   */
  override fun toJson(writer: JsonWriter, value_: HomeConfig?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("homepage")
    this.nullableHomepageConfigAdapter.toJson(writer, value_.homepage)
    writer.endObject()
  }
}
