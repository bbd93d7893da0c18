package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.model.CheckAppVersionResp
import com.evrovo.qsdoctor.repo.remote.model.ConfirmStatisticsResp
import com.evrovo.qsdoctor.repo.remote.model.PopularScienceArticlesResp
import com.evrovo.qsdoctor.repo.remote.model.UserProjectLearningRecordResp
import com.evrovo.qsdoctor.repo.remote.model.VieidResp
import com.evrovo.qsdoctor.repo.remote.params.EventData
import com.evrovo.qsdoctor.repo.remote.params.EventTrackingParams
import com.evrovo.qsdoctor.repo.remote.params.GetUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.PagingParams
import com.evrovo.qsdoctor.repo.remote.params.SaveUserDictParams
import com.evrovo.qsdoctor.repo.remote.params.UserProjectLearningRecordParams
import com.evrovo.qsdoctor.repo.remote.params.UserSourceParams
import com.squareup.moshi.Moshi

// Suspending calls to the remote service; each falls back to an error
// response when the call fails.
class UserRepo(
    private val moshi: Moshi,
    private val medQsService: MedQsService
) {
    suspend fun getWorkTaskArticle(): BaseResp<PopularScienceArticlesResp> {
        return try {
            val params = PagingParams()
            medQsService.getWorkTaskArticle(params)
        } catch (e: Exception) {
            e.printStackTrace()
            // Every method here returns code -1 when building the request or the call throws, so
            // callers only have to check the code and never handle the exception.
            BaseResp(-1)
        }
    }

    suspend fun getVieid(): BaseResp<VieidResp> {
        return try {
            // The request carries an empty map as its body, so it has no fields.
            val body = mapOf<String, String>()
            medQsService.getVieid(body)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun saveEventTracking(): BaseResp<Any> {
        return try {
            // The event is serialized to a JSON string first and sent as the data field, so the
            // service receives JSON nested inside a string. A serialization failure here also ends
            // in the -1 response.
            val eventData =
                moshi.adapter(EventData::class.java).toJson(EventData(App.boid, App.ssid, "App_Android"))
            medQsService.saveEventTracking(EventTrackingParams(data = eventData))
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun saveUserDict(date: String): BaseResp<Any> {
        return try {
            // The date argument is sent as pdid.
            medQsService.saveUserDict(
                SaveUserDictParams(
                    pdid = date
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getUserDict(): BaseResp<Any> {
        return try {
            medQsService.getUserDict(
                GetUserDictParams()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun checkAppVersion(): BaseResp<CheckAppVersionResp> {
        return try {
            medQsService.checkAppVersion()
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getConfirmStatistics(): BaseResp<ConfirmStatisticsResp> {
        return try {
            val params = UserSourceParams()
            medQsService.getConfirmStatistics(params)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun getUserProjectLearningRecordPage(): BaseResp<UserProjectLearningRecordResp> {
        return try {
            val params = UserProjectLearningRecordParams()
            medQsService.getUserProjectLearningRecordPage(params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }

    suspend fun marketingClientUserDictSave(dv: String): BaseResp<Any> {
        return try {
            val params = MarketingClientUserDictParams(dv = dv)
            medQsService.marketingClientUserDictSave(params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            BaseResp(-1)
        }
    }
}
