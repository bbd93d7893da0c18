/*
 * Provides typed read and write access to one Preferences DataStore shared by every instance, plus
 * JSON storage of auth and user records through Moshi. Each getter takes a single snapshot of the
 * store's data flow and falls back to a default when the key is absent. Auth and user records are
 * stored as JSON strings, and an empty string means "none". clear() relies on that by writing
 * empty strings through the save methods.
 */
package com.evrovo.qsdoctor.repo.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.model.UserStatus
import com.evrovo.qsdoctor.utils.LOG
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UserLocalService @Inject constructor(
    private val context: Context,
    private val moshi: Moshi
) {

    /**
     * The preferencesDataStore delegate ties the store to the file name "user_store", so every
     * method here reads and writes the same file.
     */
    companion object {
        //全局DataStore
        private val Context.userStore by preferencesDataStore(name = "user_store")

        //是否同意用户隐私协议
        val HAS_AGREEMENT_USER_PRIVACY_PROTOCOL =
            booleanPreferencesKey("HAS_AGREEMENT_USER_PRIVACY_PROTOCOL")

        //授权信息
        val AUTH_INFO = stringPreferencesKey("AUTH_INFO")

        //用户信息
        val USER_INFO = stringPreferencesKey("USER_INFO")

        //是否启用首页显示
        val ENABLE_HOME_PAGE = stringPreferencesKey("ENABLE_HOME_PAGEV2")

        //推计语音提示
        val SPEED_PROMPT = intPreferencesKey("SPEED_PROMPT")

        //推计号码
        val START_NUMBER = intPreferencesKey("START_NUMBER")

        //客户端id
        val CLIENT_ID = stringPreferencesKey("CLIENT_ID")

        //首页显示弹框
        val YQ_DIALOG_ENTERED = booleanPreferencesKey("YQ_DIALOG_ENTERED")
        val YQ_DIALOG_ENTER_NUMBER = intPreferencesKey("YQ_DIALOG_ENTER_NUMBER")
        val YQ_DIALOG_ENTER_TIME = longPreferencesKey("YQ_DIALOG_ENTER_TIME")
        val YQ_DIALOG_ENTER_WEEK_NUMBER = intPreferencesKey("YQ_DIALOG_ENTER_WEEK_NUMBER")

        //android id 上传时间
        val ANDROID_ID_UPLOAD_TIME = longPreferencesKey("ANDROID_ID_UPLOAD_TIME")
    }

    /**
     * 获取Int类型的数据
     */
    suspend fun getInt(key: Preferences.Key<Int>, defaultValue: Int = 0): Int {
        // first() returns the current snapshot once instead of observing changes, and an absent
        // key yields defaultValue.
        return context.userStore.data
            .map { it[key] ?: defaultValue }
            .first()
    }

    suspend fun saveInt(key: Preferences.Key<Int>, value: Int) {
        // edit suspends until the change has been written, so a getInt call made afterwards sees
        // the new value.
        context.userStore.edit {
            it[key] = value
        }
    }

    /**
     * 获取Long类型的数据
     */
    suspend fun getLong(key: Preferences.Key<Long>, defaultValue: Long = 0L): Long {
        return context.userStore.data
            .map { it[key] ?: defaultValue }
            .first()
    }

    suspend fun saveLong(key: Preferences.Key<Long>, value: Long) {
        context.userStore.edit {
            it[key] = value
        }
    }

    /**
     * 获取String类型的数据
     */
    suspend fun getString(key: Preferences.Key<String>, defaultValue: String = ""): String {
        return context.userStore.data
            .map { it[key] ?: defaultValue }
            .first()
    }

    suspend fun saveString(key: Preferences.Key<String>, value: String) {
        context.userStore.edit {
            it[key] = value
        }
    }

    /**
     * 获取Boolean类型的数据
     */
    suspend fun getBoolean(key: Preferences.Key<Boolean>, defaultValue: Boolean? = null): Boolean {
        // Falls back twice: the stored value, then defaultValue, then false. For example,
        // getBoolean(key) with nothing stored and no default returns false.
        return context.userStore.data
            .map { it[key] ?: defaultValue ?: false }
            .first()
    }

    suspend fun saveBoolean(key: Preferences.Key<Boolean>, value: Boolean) {
        context.userStore.edit {
            it[key] = value
        }
    }


    //-----------用户相关信息-----------

    /**
     * 获取授权信息
     */
    suspend fun getAuth(): AuthInfo? {
        // Any failure while reading or parsing is printed and returns null, so callers cannot tell
        // corrupt JSON from a missing value.
        try {
            val authInfoAdapter = moshi.adapter(AuthInfo::class.java)
            val authInfoStr =  context.userStore.data
                .map { it[AUTH_INFO] ?: "" }
                .first()
            LOG.d("UserLocalService", "GlobalVm -> getAuth, empty = ${authInfoStr.isEmpty()}")
            // An empty string is what saveAuth(null) stores, so it is treated as "no auth" and not
            // passed to the parser.
            return if (authInfoStr.isNotEmpty()){
                authInfoAdapter.fromJson(authInfoStr)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    suspend fun saveAuth(auth: AuthInfo?) {
        // Stays empty when auth is null or serialization throws, so either case clears the stored
        // auth.
        var authInfoStr = ""
        if (auth != null) {
            try {
                val authInfoAdapter = moshi.adapter(AuthInfo::class.java)
                authInfoStr = authInfoAdapter.toJson(auth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LOG.d("UserLocalService", "GlobalVm -> saveAuth, empty = ${authInfoStr.isEmpty()}")
        // Runs even after a failed serialization, so the previous value is always overwritten.
        context.userStore.edit { it[AUTH_INFO] = authInfoStr }
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): UserStatus? {
        try {
            val userInfoStr = context.userStore.data
                .map { it[USER_INFO] ?: "" }
                .first()
            // Same empty-string rule as getAuth. A malformed string falls into the catch below and
            // also returns null.
            return if (userInfoStr.isNotEmpty()){
                moshi.adapter(UserStatus::class.java).fromJson(userInfoStr)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    suspend fun saveUserInfo(info: UserStatus?) {
        // Empty for a null info or a failed toJson, so the write below then removes any stored
        // user record.
        var userInfoStr = ""
        if (info != null) {
            try {
                val adapter = moshi.adapter(UserStatus::class.java)
                userInfoStr = adapter.toJson(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        context.userStore.edit { it[USER_INFO] = userInfoStr }
    }


    /**
     * Runs three separate edits in sequence, so the clear is not atomic. The privacy-agreement
     * flag and the other keys are kept.
     */
    suspend fun clear() {
        saveAuth(null)
        saveUserInfo(null)
        saveString(CLIENT_ID, "")
    }

    //-----------用户相关信息-----------

    /**
     * 保存是否同意了用户隐私协议
     */
    suspend fun saveAgreementUserPrivacyProtocolStatus(isAgree: Boolean) {
        context.userStore.edit { it[HAS_AGREEMENT_USER_PRIVACY_PROTOCOL] = isAgree }
    }

    /**
     * Behaves like getBoolean on this key with no default: a missing value reads as false.
     */
    suspend fun getAgreementUserPrivacyProtocolStatus(): Boolean {
        return context.userStore.data
            .map { it[HAS_AGREEMENT_USER_PRIVACY_PROTOCOL] ?: false }
            .first()
    }

}
