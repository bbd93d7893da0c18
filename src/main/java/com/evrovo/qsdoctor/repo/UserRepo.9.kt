package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.repo.remote.CenterService
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.model.HomeConfig
import com.evrovo.qsdoctor.repo.remote.model.PersonalInfoData
import com.evrovo.qsdoctor.repo.remote.model.PersonalItems
import com.evrovo.qsdoctor.repo.remote.model.PiiConfigList
import com.evrovo.qsdoctor.repo.remote.model.PiiRecordGet
import com.evrovo.qsdoctor.repo.remote.params.CollectConfigListParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordGetParams
import com.evrovo.qsdoctor.repo.remote.params.CollectRecordSaveParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictParams
import com.evrovo.qsdoctor.repo.remote.params.PPIParams
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReport
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReportItem
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsWithKey
import com.evrovo.qsdoctor.repo.remote.params.UserConfirmGetParams
import com.evrovo.qsdoctor.utils.curDate
import com.evrovo.qsdoctor.utils.aesEncrypt
import com.squareup.moshi.Moshi

/**
 * Forwards calls to local storage and two remote services. Only the home config call adds its own
 * handling.
 */
class UserRepo(private val userLocalService: UserLocalService,private val medQsService: MedQsService,private val centerService:CenterService) {

    suspend fun getUserConfirmGet(params: UserConfirmGetParams): BaseResp<Boolean> = medQsService.getUserConfirmGet(params)

    suspend fun getUserConfirmSave(params: UserConfirmGetParams): BaseResp<*> = medQsService.getUserConfirmSave(params)

    suspend fun saveAgreementUserPrivacyProtocolStatus(isAgree: Boolean) {
        userLocalService.saveAgreementUserPrivacyProtocolStatus(isAgree)
    }

    suspend fun loadAgreementUserPrivacyProtocolStatus() =
        userLocalService.getAgreementUserPrivacyProtocolStatus()

    suspend fun getConfigClientCollectConfigList(params: CollectConfigListParams): BaseResp<PiiConfigList> = medQsService.getConfigClientCollectConfigList(params)

    suspend fun getConfigClientCollectRecordGet(params: CollectRecordGetParams):BaseResp<PiiRecordGet> = medQsService.getConfigClientCollectRecordGet(params)

    suspend fun getConfigClientCollectRecordSave(params: CollectRecordSaveParams):BaseResp<*> = medQsService.getConfigClientCollectRecordSave(params)

    suspend fun getPersonalItems():BaseResp<PersonalItems> = centerService.getPersonalItems(PPIParams())

    suspend fun getPersonalInfo(key:String,index:Int):BaseResp<PersonalInfoData> = centerService.getPersonalInfo(PPIParamsWithKey(key = key, index = index))

    /**
     * Content is encrypted before upload. If aesEncrypt returns null, an empty string is sent
     * rather than the plain text. Each record is stamped with curDate().
     */
    suspend fun savePPIPersonalInfo(key:String,scene:String,content:String):BaseResp<*> = centerService.savePersonalCollect(PPIParamsByReport(list = listOf(PPIParamsByReportItem(key, scene, aesEncrypt(content)?:"", curDate()))))

    /**
     * copy() leaves the caller's items unchanged. Only the sent copies carry encrypted content, or
     * "" when encryption returns null.
     */
    suspend fun savePPIPersonalInfo(list: List<PPIParamsByReportItem>):BaseResp<*> = centerService.savePersonalCollect(PPIParamsByReport(list = list.map { it.copy(content = aesEncrypt(it.content)?:"") }))

    /**
     * 到家界面配置获取
     * */
    suspend fun getConfigMarketingClientDictGet(): HomeConfig? =
        medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams()).run {
            when{
                this.isOk -> {
                    try {
                        // Parsing runs before the save, so a dictValue that is not valid JSON
                        // throws here and is never stored. A missing dictValue becomes "", which
                        // also fails into the catch.
                        val config = Moshi.Builder().build().adapter(HomeConfig::class.java).fromJson(this.data?.dictValue?:"")
                        // The raw JSON string is stored, not the parsed object.
                        userLocalService.saveString(UserLocalService.ENABLE_HOME_PAGE,this.data?.dictValue?:"")
                        config
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        null
                    }
                }
                else ->  null
            }
        }
}
