/*
 * Reads and writes PersonalItems as a JSON object whose only recognised key is personal_list. The
 * list itself is handled by an adapter Moshi builds for List<PersonalInfoCategory>. Other keys are
 * skipped, and because the list is nullable, an absent key and an explicit null both give a null
 * personal_list.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PersonalItemsJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalItems>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("personal_list")

    private val nullableListOfPersonalInfoCategoryAdapter: JsonAdapter<List<PersonalInfoCategory>?>
             = moshi.adapter(Types.newParameterizedType(List::class.java,
            PersonalInfoCategory::class.java), emptySet(), "personal_list")

    /**
     * 35 is the exact length: 21 prefix characters, 13 for the name and one closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PersonalItems").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalItems {
        var personal_list: List<PersonalInfoCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated personal_list key keeps only the last value read.
                0 -> personal_list = nullableListOfPersonalInfoCategoryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PersonalItems(
                personal_list = personal_list
        )
    }

    /**
     * A null personal_list is still passed to the list adapter; whether the key then appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PersonalItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("personal_list")
        nullableListOfPersonalInfoCategoryAdapter.toJson(writer, value.personal_list)
        writer.endObject()
    }
}
