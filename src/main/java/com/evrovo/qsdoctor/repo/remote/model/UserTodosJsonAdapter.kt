package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserTodosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTodos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination", "modals",
      "todoCount")

  /**
   * Built from a parameterized List type so Moshi supplies a list adapter that reads each element
   * with the UserTodosData adapter.
   */
  private val listOfUserTodosDataAdapter: JsonAdapter<List<UserTodosData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserTodosData::class.java),
      emptySet(), "datas")

  private val userTodosPaginationAdapter: JsonAdapter<UserTodosPagination> =
      moshi.adapter(UserTodosPagination::class.java, emptySet(), "pagination")

  private val listOfUserTodosModalAdapter: JsonAdapter<List<UserTodosModal>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserTodosModal::class.java),
      emptySet(), "modals")

  /**
   * Uses the boxed Int type so a JSON null decodes to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "todoCount")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UserTodos").append(')') }

  override fun fromJson(reader: JsonReader): UserTodos {
    var datas: List<UserTodosData>? = null
    var pagination: UserTodosPagination? = null
    var modals: List<UserTodosModal>? = null
    var todoCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for datas, pagination or modals throws unexpectedNull; an empty array
        // is accepted as an empty list.
        0 -> datas = listOfUserTodosDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datas",
            "datas", reader)
        1 -> pagination = userTodosPaginationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pagination",
            "pagination", reader)
        2 -> modals = listOfUserTodosModalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modals",
            "modals", reader)
        3 -> todoCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
            // Unknown keys are skipped, name first and then value, so extra fields in the input do
            // not stop parsing.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserTodos(
        datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
        pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
        modals = modals ?: throw Util.missingProperty("modals", "modals", reader),
        todoCount = todoCount
    )
  }

  /**
   * Writes the four keys in a fixed order; a null value_ is rejected, so writing a nullable value
   * needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserTodos?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    listOfUserTodosDataAdapter.toJson(writer, value_.datas)
    writer.name("pagination")
    userTodosPaginationAdapter.toJson(writer, value_.pagination)
    writer.name("modals")
    listOfUserTodosModalAdapter.toJson(writer, value_.modals)
    writer.name("todoCount")
    nullableIntAdapter.toJson(writer, value_.todoCount)
    writer.endObject()
  }
}
