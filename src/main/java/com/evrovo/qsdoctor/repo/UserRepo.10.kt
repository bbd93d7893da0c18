package com.evrovo.qsdoctor.repo

import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.local.UserLocalService
import com.evrovo.qsdoctor.repo.remote.MedQsService
import com.evrovo.qsdoctor.repo.remote.YiQuanService
import com.evrovo.qsdoctor.repo.remote.model.HomeConfig
import com.evrovo.qsdoctor.repo.remote.model.HomeDialogInfo
import com.evrovo.qsdoctor.repo.remote.model.HomePageResp
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict
import com.evrovo.qsdoctor.repo.remote.model.MarketingClientDict2
import com.evrovo.qsdoctor.repo.remote.model.MeConfig
import com.evrovo.qsdoctor.repo.remote.model.ToolsBoxPageResp
import com.evrovo.qsdoctor.repo.remote.model.VersionConfig
import com.evrovo.qsdoctor.repo.remote.model.YqUserCertCheckResp
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictGetLogicParams
import com.evrovo.qsdoctor.repo.remote.params.MarketingClientDictParams
import com.squareup.moshi.Moshi

// Repository calls that fetch home, tools box, version and certification data
// from the remote services, plus the locally stored home page and prompt speed
// settings.
class UserRepo(
    private val userLocalService: UserLocalService,
    private val medQsService: MedQsService,
    private val yiQuanService: YiQuanService
) {
    /**
     * Any failure, whether a non-ok response, a missing dict or JSON that does not parse, ends in
     * null, so callers cannot tell these cases apart.
     */
    suspend fun getConfigMarketingClientDictGet2(): HomeDialogInfo? {
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-app-2000-homepage-popup"))
        if (resp.isOk) {
            try {
                // A null dict or dictValue is parsed as an empty string, which Moshi rejects; the
                // catch below turns that into null.
                return Moshi
                    .Builder()
                    .build()
                    .adapter(HomeDialogInfo::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * This reads the dict as MarketingClientDict2, unlike the other lookups. It has the same
     * null-on-failure rule.
     */
    suspend fun getConfigMarketingClientDictGetLogic(): MeConfig? {
        val resp = medQsService.getConfigMarketingClientDictGetLogic(MarketingClientDictGetLogicParams())
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(MeConfig::class.java)
                    .fromJson((resp.data as MarketingClientDict2?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * This never returns null. A failed call or missing data both yield
     * YqUserCertCheckResp(false).
     */
    suspend fun getYqUserCertCheck(): YqUserCertCheckResp {
        val resp = yiQuanService.getYqUserCertCheck()
        if (resp.isOk) {
            return resp.data as YqUserCertCheckResp? ?: YqUserCertCheckResp(false)
        } else {
            return YqUserCertCheckResp(false)
        }
    }

    /**
     * Version info comes from the same dict lookup as the home data, under an Android-specific
     * key.
     */
    suspend fun checkVersion(): VersionConfig? {
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-app-new-Version-android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(VersionConfig::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getIndexData(): HomePageResp? {
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-home-page-App-Version:1.2.6-App-Platform:android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(HomePageResp::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    suspend fun getToolsBoxData(): ToolsBoxPageResp? {
        val resp =
            medQsService.getConfigMarketingClientDictGet(MarketingClientDictParams("ylqs-toolbox-App-Version:1.2.6-App-Platform:android"))
        if (resp.isOk) {
            try {
                return Moshi
                    .Builder()
                    .build()
                    .adapter(ToolsBoxPageResp::class.java)
                    .fromJson((resp.data as MarketingClientDict?)?.dictValue ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Only the homepage part of the stored HomeConfig is returned. Nothing stored, or unparsable
     * JSON, gives null.
     */
    suspend fun getLocaleEnableHomePageState(): HomepageConfig? {
        return try {
            val str = Moshi
                .Builder()
                .build()
                .adapter(HomeConfig::class.java)
                .fromJson(userLocalService.getString(UserLocalService.ENABLE_HOME_PAGE, ""))?.homepage
            str
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun savePromptSpeed(speed: Int) {
        userLocalService.saveInt(UserLocalService.SPEED_PROMPT, speed)
    }

    suspend fun loadPromptSpeed(): Int {
        // 100 is returned until a speed has been saved.
        return userLocalService.getInt(UserLocalService.SPEED_PROMPT, 100)
    }
}
