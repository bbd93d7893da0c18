/*
 * Converts the customer service JSON object to and from CustomerServiceInfoResp, reading and
 * writing its three keys as nullable strings through one shared string adapter. fromJson records
 * which keys appeared in a bit mask. When any key is missing, it builds the object through
 * Kotlin's synthetic defaults constructor, and caches that constructor for later calls.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerServiceInfoRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerServiceInfoResp>() {

  /**
   * Key order here fixes the indexes that selectName returns: 0, 1 and 2 map to the three
   * properties below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerLink","customerType","customerTypeName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "customerLink")

  /**
   * Filled on the first parse that lacks a key; Volatile makes the cached constructor visible to
   * other threads using this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<CustomerServiceInfoResp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CustomerServiceInfoResp)"

  override fun fromJson(reader: JsonReader): CustomerServiceInfoResp? {
    reader.beginObject()
    var customerLink: String? = null
    var customerType: String?=null
    var customerTypeName: String?=null
    // Starts with every bit set; each key read clears its bit, so any bit still set marks a
    // property whose declared default applies.
    var mask = -1

    while(reader.hasNext()) {
      when(reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          customerLink = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          customerType = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }

        2 -> {
          customerTypeName = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        else -> {}
      }
    }

    reader.endObject()
    // all three fields present: no defaults needed
    if(mask == 0xfffffff8.toInt()) {
      return CustomerServiceInfoResp(customerLink= customerLink,customerType=customerType,customerTypeName=customerTypeName)
    } else {
      // Example: reading only customerLink gives -1 and not 1, which is 0xfffffffe; bits 1 and 2
      // stay set, so the defaults constructor fills customerType and customerTypeName with their
      // default null.
      val localConstructor: Constructor<CustomerServiceInfoResp> =
        this.constructorRef ?: CustomerServiceInfoResp::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

      return localConstructor.newInstance(customerLink,customerType ,customerTypeName, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomerServiceInfoResp?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("customerLink")
    this.nullableStringAdapter.toJson(writer, value_.customerLink)
    writer.name("customerType")
    this.nullableStringAdapter.toJson(writer, value_.customerType)
    writer.name("customerTypeName")
    this.nullableStringAdapter.toJson(writer, value_.customerTypeName)

    writer.endObject()
  }
}
