/*
 * Converts OssInfo to and from JSON with Moshi using six string keys, and never reads or writes
 * endPoint. fromJson collects values into nullable locals, rejects explicit nulls and missing
 * required keys, and uses a bit mask to note whether bucketName arrived. If bucketName arrived,
 * the primary constructor is called directly. Otherwise a cached Kotlin default-argument
 * constructor is used so that the declared defaults apply.
 */
package com.evrovo.qsdoctor.repo.remote.model.videotask

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OssInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OssInfo>() {
    /**
     * Key order fixes the indices that selectName returns below; endPoint is absent, so an
     * incoming endPoint key counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessKeyId",
        "accessKeySecret", "expiration", "requestId", "securityToken", "bucketName")

    /**
     * One String adapter serves all six properties; each branch turns a JSON null from it into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessKeyId")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<OssInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OssInfo)"

    override fun fromJson(reader: JsonReader): OssInfo {
        var accessKeyId: String? = null
        var accessKeySecret: String? = null
        var expiration: String? = null
        var requestId: String? = null
        var securityToken: String? = null
        var bucketName: String? = null
        // All bits start set; only bit 6 (0x40), the position of bucketName among the constructor
        // parameters, is cleared when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value replaces the earlier one.
                0 -> {
                    accessKeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessKeyId", "accessKeyId", reader)
                }
                1 -> {
                    accessKeySecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessKeySecret", "accessKeySecret", reader)
                }
                2 -> {
                    expiration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration", "expiration", reader)
                }
                3 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                4 -> {
                    securityToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityToken", "securityToken", reader)
                }
                5 -> {
                    bucketName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucketName", "bucketName", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with all six keys present, -1 and 0xffffffbf leaves 0xffffffbf, so the plain
        // constructor runs and endPoint gets its default.
        if (mask0 == 0xffffffbf.toInt()) {
            return OssInfo(
                accessKeyId = accessKeyId ?: throw Util.missingProperty("accessKeyId", "accessKeyId", reader),
                accessKeySecret = accessKeySecret ?: throw Util.missingProperty("accessKeySecret", "accessKeySecret", reader),
                expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                securityToken = securityToken ?: throw Util.missingProperty("securityToken", "securityToken", reader),
                bucketName = bucketName as String
            )
        } else {
            // bucketName was missing, so mask0 is still -1; the default-argument constructor takes
            // seven values, the mask and a marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OssInfo> = this.constructorRef ?:
                OssInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The nulls for endPoint and bucketName are replaced by OSS_endPoint and OSS_bucket
            // because bits 2 and 6 are set; the last null fills the marker.
            return localConstructor.newInstance(accessKeyId ?: throw Util.missingProperty("accessKeyId", "accessKeyId", reader), accessKeySecret ?:
                        throw Util.missingProperty("accessKeySecret", "accessKeySecret", reader), null, expiration ?: throw Util.missingProperty("expiration", "expiration",
                reader), requestId ?: throw Util.missingProperty("requestId", "requestId", reader), securityToken
                ?: throw Util.missingProperty("securityToken", "securityToken", reader), bucketName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OssInfo?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // endPoint is not written, so a round trip restores the default endPoint.
        writer.beginObject()
        writer.name("accessKeyId")
        stringAdapter.toJson(writer, value_.accessKeyId)
        writer.name("accessKeySecret")
        stringAdapter.toJson(writer, value_.accessKeySecret)
        writer.name("expiration")
        stringAdapter.toJson(writer, value_.expiration)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("securityToken")
        stringAdapter.toJson(writer, value_.securityToken)
        writer.name("bucketName")
        stringAdapter.toJson(writer, value_.bucketName)
        writer.endObject()
    }
}
