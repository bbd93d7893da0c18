/*
 * Converts PhoneMultiUserLoginParams to and from a JSON object holding the single key random_num.
 * The class has no default values, so reading needs no bit mask or reflective constructor. The
 * value is collected while the keys are scanned, and the constructor is called once the object
 * ends.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter: json 口味 多用户登录随机码
 */
class PhoneMultiUserLoginParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhoneMultiUserLoginParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "random_num"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "random_num"
    )

    override fun fromJson(reader: JsonReader): PhoneMultiUserLoginParams {
        reader.beginObject()

        // Holds the random_num value and stays null until that key is read.
        var nameRequest: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nameRequest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "random_num",
                        "random_num",
                        reader
                    )
                }
                -1 -> {
                    // Keys other than random_num are skipped, the name first and then the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent random_num throws missingProperty here; an explicit JSON null already threw
        // unexpectedNull while reading.
        return PhoneMultiUserLoginParams(
            nameRequest ?: throw Util.missingProperty("random_num", "random_num", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhoneMultiUserLoginParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("random_num")
        stringAdapter.toJson(writer, value_.random_num)

        writer.endObject()
    }

    /**
     * Adapter name, for debugging.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(PhoneMultiUserLoginParams)"
}
