/*
 * Converts between JSON objects and RegisterV2Params with Moshi. fromJson reads the nine known
 * keys, in any order, into local variables. toJson writes every property back under the same key
 * names. While reading, a bit mask records which defaultable parameters arrived. If all five
 * arrived, the primary constructor is called directly; otherwise the Kotlin defaults constructor
 * is used, found by reflection and cached in constructorRef. Both directions share the per-type
 * adapters, which are fetched from the Moshi instance once, when the adapter is built.
 */
package com.evrovo.qsdoctor.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterV2ParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterV2Params>() {
    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so the when
     * branches 0 to 8 must be kept in step with any change to this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "phone",
        "smsCode",
        "captchaCode",
        "captchaKey",
        "password",
        "passwordConfirm",
        "clientId",
        "clientType",
        "userSource",
    )

    /**
     * This adapter serves every non-null String property in both directions. The trailing name
     * labels the lookup in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phone")

    /**
     * This is the same String type as above, but it is used where JSON null is allowed, so
     * captchaCode and captchaKey can come back as null without an exception.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "captchaCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "userSource")

    @Volatile
    private var constructorRef: Constructor<RegisterV2Params>? = null

    /**
     * The capacity 38 is the exact output length: "GeneratedJsonAdapter(" has 21 characters,
     * "RegisterV2Params" has 16 and ")" has 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RegisterV2Params").append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterV2Params {
        var phone: String? = null
        var smsCode: String? = null
        var captchaCode: String? = null
        var captchaKey: String? = null
        var password: String? = null
        var passwordConfirm: String? = null
        var clientId: String? = null
        var clientType: String? = null
        // userSource starts at 0 rather than null because the defaults constructor takes a
        // primitive int. When the key is absent, this placeholder is passed, but its mask bit
        // stays set, so the default replaces it.
        var userSource: Int? = 0
        // All bits start set. Each defaultable key that is read clears its bit (captchaCode 2,
        // captchaKey 3, clientId 6, clientType 7, userSource 8). Any bit still set at the end
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    phone = this.stringAdapter.fromJson(reader)
                    if (phone == null) {
                        throw Util.unexpectedNull("phone", "phone", reader)
                    }
                }
                1 -> {
                    smsCode = this.stringAdapter.fromJson(reader)
                    if (smsCode == null) {
                        throw Util.unexpectedNull("smsCode", "smsCode", reader)
                    }
                }
                2 -> {
                    // An explicit JSON null is accepted here and still clears bit 2, so
                    // {"captchaCode": null} yields null rather than the default.
                    captchaCode = this.nullableStringAdapter.fromJson(reader)
                    // $mask = ($mask and (1 shl 2).inv())
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    captchaKey = this.nullableStringAdapter.fromJson(reader)
                    // $mask = ($mask and (1 shl 3).inv())
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    password = this.stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                5 -> {
                    passwordConfirm = this.stringAdapter.fromJson(reader)
                    if (passwordConfirm == null) {
                        throw Util.unexpectedNull("passwordConfirm", "passwordConfirm",
                            reader)
                    }
                }
                6 -> {
                    clientId = this.stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "clientId", reader)
                    }
                    // $mask = ($mask and (1 shl 6).inv())
                    mask0 = mask0 and (64).inv()
                }
                7 -> {
                    clientType = this.stringAdapter.fromJson(reader)
                    if (clientType == null) {
                        throw Util.unexpectedNull("clientType", "clientType", reader)
                    }
                    // $mask = ($mask and (1 shl 7).inv())
                    mask0 = mask0 and (128).inv()
                }
                8 -> {
                    userSource = this.intAdapter.fromJson(reader)
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    // $mask = ($mask and (1 shl 8).inv())
                    mask0 = mask0 and (256).inv()
                }
                -1 -> {
                    // An unknown key returns -1, and both its name and its whole value are
                    // skipped, so extra fields in the body are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe33 is -1 with bits 2, 3, 6, 7 and 8 cleared (4+8+64+128+256 = 460 = 0x1cc), so
        // this branch runs only when all five defaultable keys were read. The assertions below
        // hold because each branch that cleared a bit for them also rejected null.
        if (mask0 == 0xfffffe33.toInt()) {
            // phone, smsCode, password and passwordConfirm have no mask bit, so their absence is
            // caught only by null checks like these.
            if (phone == null) {
                throw Util.missingProperty("phone", "phone", reader)
            }
            if (smsCode == null) {
                throw Util.missingProperty("smsCode", "smsCode", reader)
            }
            if (password == null) {
                throw Util.missingProperty("password", "password", reader)
            }
            if (passwordConfirm == null) {
                throw Util.missingProperty("passwordConfirm", "passwordConfirm", reader)
            }

            return RegisterV2Params(phone, smsCode, captchaCode, captchaKey, password,
                passwordConfirm, clientId!!, clientType!!, userSource!!)
        } else {
            // The volatile field is copied to a local so it is read once. On first use, the
            // constructor is looked up; it takes the nine values, then the int mask, then the
            // marker.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = RegisterV2Params::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                }
            }

            // The required fields are checked again on this path because the defaults constructor
            // would otherwise receive null for them.
            if (phone == null) {
                throw Util.missingProperty("phone", "phone", reader)
            }
            if (smsCode == null) {
                throw Util.missingProperty("smsCode", "smsCode", reader)
            }
            if (password == null) {
                throw Util.missingProperty("password", "password", reader)
            }
            if (passwordConfirm == null) {
                throw Util.missingProperty("passwordConfirm", "passwordConfirm", reader)
            }
            // The trailing null fills the marker slot. For example, a body missing only clientType
            // leaves bit 7 set (mask0 = 0xfffffeb3), so clientType's default is used and the null
            // passed in its slot is ignored.
            val var10000 = localConstructor!!.newInstance(phone, smsCode, captchaCode, captchaKey,
                password, passwordConfirm, clientId, clientType, userSource, mask0, null)
            val result = var10000 as RegisterV2Params
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterV2Params?) {
        // A null value cannot be written as an object; callers that need JSON null must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is written in the same order as options, and null captcha values go
            // through the nullable adapter.
            writer.beginObject()
            writer.name("phone")
            this.stringAdapter.toJson(writer, value_.phone)
            writer.name("smsCode")
            this.stringAdapter.toJson(writer, value_.smsCode)
            writer.name("captchaCode")
            this.nullableStringAdapter.toJson(writer, value_.captchaCode)
            writer.name("captchaKey")
            this.nullableStringAdapter.toJson(writer, value_.captchaKey)
            writer.name("password")
            this.stringAdapter.toJson(writer, value_.password)
            writer.name("passwordConfirm")
            this.stringAdapter.toJson(writer, value_.passwordConfirm)
            writer.name("clientId")
            this.stringAdapter.toJson(writer, value_.clientId)
            writer.name("clientType")
            this.stringAdapter.toJson(writer, value_.clientType)
            writer.name("userSource")
            this.intAdapter.toJson(writer, value_.userSource)
            writer.endObject()
        }
    }
}
