/*
 * Converts between JSON objects with snake_case keys and TokenPlusData, passing each field to a
 * Moshi adapter fetched once from the supplied Moshi. fromJson reads keys in any order into local
 * nullable holders and builds the object only after the whole JSON object is consumed, so a
 * missing required key is reported at the end. merge_list is the one key that may be absent. A
 * bitmask records whether it appeared and chooses between the plain constructor and a cached
 * reflective defaults constructor. toJson writes the eight keys in a fixed order.
 */
package com.evrovo.qsdoctor.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenPlusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenPlusData>() {
    /**
     * Key order defines the indices selectName returns, and each when branch in fromJson depends
     * on them. Reordering this list without renumbering the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "redirect_uri", "user_info", "need_merge_phone", "merge_list", "need_bind_phone",
            "exist_cookie", "synced_token")

    /**
     * Serves both access_token and redirect_uri.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
            emptySet(), "userInfo")

    /**
     * Serves all four Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "needMergePhone")

    /**
     * Decodes merge_list as an untyped JSON value, so a JSON null is accepted here rather than
     * rejected.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
            emptySet(), "mergeList")

    @Volatile
    private var constructorRef: Constructor<TokenPlusData>? = null

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(TokenPlusData): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TokenPlusData").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenPlusData {
        var accessToken: String? = null
        var redirectURI: String? = null
        var userInfo: UserInfo? = null
        var needMergePhone: Boolean? = null
        var mergeList: Any? = null
        var needBindPhone: Boolean? = null
        var existCookie: Boolean? = null
        var syncedToken: Boolean? = null
        // A set bit n means constructor parameter n takes its default. Starting from -1 (all bits
        // set) and clearing only bit 4 (mergeList, value 16) gives -1 & 0xffffffef = 0xffffffef
        // when merge_list is present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null field fails immediately, while a repeated key simply
                // overwrites the earlier value.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "access_token", reader)
                1 -> redirectURI = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectURI",
                        "redirect_uri", reader)
                2 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
                        "user_info", reader)
                3 -> needMergePhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needMergePhone",
                        "need_merge_phone", reader)
                // The bit is cleared even when the value is JSON null, so an explicit null
                // replaces the default.
                4 -> {
                    mergeList = nullableAnyAdapter.fromJson(reader)
                    // Clear the bit of the defaulted mergeList parameter.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> needBindPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needBindPhone",
                        "need_bind_phone", reader)
                6 -> existCookie = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("existCookie",
                        "exist_cookie", reader)
                7 -> syncedToken = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncedToken",
                        "synced_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only if merge_list appeared. For example, a body without it leaves mask0
        // at -1 and takes the else branch.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, call the constructor directly.
            return TokenPlusData(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                        reader),
                redirectURI = redirectURI ?: throw Util.missingProperty("redirectURI", "redirect_uri",
                        reader),
                userInfo = userInfo ?: throw Util.missingProperty("userInfo", "user_info", reader),
                needMergePhone = needMergePhone ?: throw Util.missingProperty("needMergePhone",
                        "need_merge_phone", reader),
                mergeList = mergeList,
                needBindPhone = needBindPhone ?: throw Util.missingProperty("needBindPhone",
                        "need_bind_phone", reader),
                existCookie = existCookie ?: throw Util.missingProperty("existCookie", "exist_cookie",
                        reader),
                syncedToken = syncedToken ?: throw Util.missingProperty("syncedToken", "synced_token",
                        reader)
            )
        } else {
            // Otherwise go through the synthetic defaults constructor.
            val localConstructor: Constructor<TokenPlusData> = this.constructorRef
                    ?: TokenPlusData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, UserInfo::class.java, Boolean::class.javaPrimitiveType,
                            Any::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Arguments follow the declared constructor order, then the mask and a null marker.
            // Required values are still checked before invocation, and with mask0 = -1 the passed
            // mergeList (still null) is replaced by its default.
            return localConstructor.newInstance(
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                redirectURI ?: throw Util.missingProperty("redirectURI", "redirect_uri", reader),
                userInfo ?: throw Util.missingProperty("userInfo", "user_info", reader),
                needMergePhone ?: throw Util.missingProperty("needMergePhone", "need_merge_phone",
                        reader),
                mergeList,
                needBindPhone ?: throw Util.missingProperty("needBindPhone", "need_bind_phone",
                        reader),
                existCookie ?: throw Util.missingProperty("existCookie", "exist_cookie", reader),
                syncedToken ?: throw Util.missingProperty("syncedToken", "synced_token", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenPlusData?) {
        // Null has no object form here, so it fails fast instead of writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, but fromJson does not rely on that because it matches
        // by name.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("redirect_uri")
        stringAdapter.toJson(writer, value_.redirectURI)
        writer.name("user_info")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("need_merge_phone")
        booleanAdapter.toJson(writer, value_.needMergePhone)
        writer.name("merge_list")
        nullableAnyAdapter.toJson(writer, value_.mergeList)
        writer.name("need_bind_phone")
        booleanAdapter.toJson(writer, value_.needBindPhone)
        writer.name("exist_cookie")
        booleanAdapter.toJson(writer, value_.existCookie)
        writer.name("synced_token")
        booleanAdapter.toJson(writer, value_.syncedToken)
        writer.endObject()
    }
}
