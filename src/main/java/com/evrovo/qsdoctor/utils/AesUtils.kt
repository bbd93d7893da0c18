package com.evrovo.qsdoctor.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The reports' app_key (PPIParamsByReport), 16 bytes: an AES-128 key. The receiving side decrypts
 * with the same key.
 */
const val PII_AES_KEY = "ylqs_app_android"

/**
 * AES/ECB/PKCS5Padding over the UTF-8 bytes, Base64 without line breaks. Null when encryption
 * fails.
 */
fun aesEncrypt(content: String): String? {
    return try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(PII_AES_KEY.toByteArray(), "AES"))
        Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
