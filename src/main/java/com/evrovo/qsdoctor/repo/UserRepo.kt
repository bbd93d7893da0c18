package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.wrapper
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.repo.remote.CenterService
import com.evrovo.qsdoctor.repo.remote.MedHealth2Service
import com.evrovo.qsdoctor.repo.remote.MedHealthService
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.MedService
import com.evrovo.qsdoctor.repo.remote.UserService
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.ToolBoxResp
import com.evrovo.qsdoctor.repo.remote.model.UserCenterConfigResp
import com.evrovo.qsdoctor.repo.remote.model.UserStatus
import com.evrovo.qsdoctor.repo.remote.model.UserTodos
import com.evrovo.qsdoctor.repo.remote.params.ToDoParams
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams
import com.squareup.moshi.Moshi
import java.util.UUID
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Loads and saves user information, client identity and dialog preferences, and fetches
 * todo, score and toolbox data from the remote services.
 */
class UserRepo @Inject constructor(private val userLocalService: UserLocalService, retrofitHealth: Retrofit,
                                        retrofitMed: Retrofit, retrofitMedQs: Retrofit,
                                        retrofitCenter: Retrofit, retrofitYiQuan: Retrofit,
                                        retrofitMedHealth: Retrofit, retrofitMedHealth2: Retrofit,
                                        private val moshi: Moshi) {

    private val userService: UserService = retrofitHealth.create(UserService::class.java)

    private val medService: MedService = retrofitMed.create(MedService::class.java)

    private val medQsService: MedQsService = retrofitMedQs.create(MedQsService::class.java)

    private val centerService: CenterService = retrofitCenter .create(CenterService::class.java)

    private val yiQuanService: YiQuanService = retrofitYiQuan.create(YiQuanService::class.java)

    private val medHealthService: MedHealthService = retrofitMedHealth.create(MedHealthService::class.java)

    private val medHealth2Service: MedHealth2Service = retrofitMedHealth2.create(MedHealth2Service::class.java)

    /**
     * With cache true only the local copy is read and no request is made. With false the remote
     * result is returned as is, and any exception yields a response with code -1.
     */
    suspend fun loadUserInfo(cache: Boolean = true): BaseResp<UserStatus> {
        try {
            if (cache) {
                return wrapper(userLocalService.getUserInfo())
            } else {
                val userInfo = userService.getUserInfo()
                if (userInfo.isOk() && userInfo.data != null) {
                    // Stored only when the response is ok and carries data, so a failed or empty
                    // reply leaves the previous local copy in place for later cached reads.
                    saveUserInfo(userInfo.data!!)
                }
                return userInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

    /**
     * An empty stored value means no id exists yet, so a random UUID is made once and persisted;
     * every later call returns that same value.
     */
    suspend fun loadClientId(): String {
        var clientId = userLocalService.getString(UserLocalService.CLIENT_ID, "")
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString()
            userLocalService.saveString(UserLocalService.CLIENT_ID, clientId)
        }
        return clientId
    }

    suspend fun loadYQDialogEntered(): Boolean {

        return userLocalService.getBoolean(UserLocalService.YQ_DIALOG_ENTERED, false)
    }

    suspend fun saveYQDialogEntered(en: Boolean = true) {
        userLocalService.saveBoolean(UserLocalService.YQ_DIALOG_ENTERED, en)
    }

    /**
     * 0 means no report time has been stored yet.
     */
    suspend fun loadAndroidIdReportTime(): Long {
        return userLocalService.getLong(UserLocalService.ANDROID_ID_UPLOAD_TIME, 0L)
    }

    /**
     * The default 0 writes back the same value an absent entry reads as.
     */
    suspend fun saveAndroidIdReportTime(time: Long = 0) {
        userLocalService.saveLong(UserLocalService.ANDROID_ID_UPLOAD_TIME, time)
    }

    suspend fun loadYQDialogShowNumber(): Int {

        return userLocalService.getInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, 0)
    }

    suspend fun saveYQDialogShowNumber(num: Int) {
        userLocalService.saveInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, num)
    }

    suspend fun loadYQDialogWeekShowNumber(): Int {

        return userLocalService.getInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, 0)
    }

    suspend fun saveYQDialogWeekShowNumber(num: Int) {
        userLocalService.saveInt(UserLocalService.YQ_DIALOG_ENTER_NUMBER, num)
    }

    /**
     * 0 means no show time has been stored yet.
     */
    suspend fun loadYQDialogShowTime(): Long {

        return userLocalService.getLong(UserLocalService.YQ_DIALOG_ENTER_TIME, 0L)
    }

    suspend fun saveYQDialogShowTime(time: Long) {
        userLocalService.saveLong(UserLocalService.YQ_DIALOG_ENTER_TIME, time)
    }

    private suspend fun saveUserInfo(userInfo: UserStatus) {
        userLocalService.saveUserInfo(userInfo)
    }

    suspend fun saveAuth(token: AuthInfo) {
        userLocalService.saveAuth(token)
    }

    suspend fun localAuth(): AuthInfo? {
        return userLocalService.getAuth()
    }

    suspend fun clearUserInfo() {
        userLocalService.clear()
    }

    /**
     * Network and parsing errors are caught and turned into code -1, so callers check the code
     * rather than catch.
     */
    suspend fun loadTodoPage(): BaseResp<UserTodos> {
        try {
            val p = ToDoParams()
            return medService.getUserTodoPage(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

    suspend fun loadJiFen(): BaseResp<JiFenResp> {
        try {
            val p = UserSourceParams()
            return medQsService.getWorkTaskTotalMoney(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }

     /**
      * This call has no catch, so exceptions reach the caller instead of becoming a code -1
      * response.
      */
     suspend fun loadUserCenterShowControl(): BaseResp<UserCenterConfigResp> {
         return medQsService.getUserCenterShowControl(UserSourceParams())
     }

    suspend fun getWorkTaskToolBox(): BaseResp<MutableList<ToolBoxResp>> {
        try {
            val p = UserSourceParams()
            return medQsService.getWorkTaskToolBox(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return BaseResp(code = -1)
    }
}
