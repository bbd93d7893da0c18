/*
 * Holds app-wide state that the screens share: session and auth, the user profile,
 * privacy-agreement status, home-tab selection, dialog flags, status-bar icon style and message
 * badges, mostly as Compose state or StateFlows. Startup runs init, which loads the stored session
 * first and, only if that session is logged in, refreshes the profile from the server, then sets
 * hasInit. Most network work goes through safeLaunch on viewModelScope, whose handler logs
 * failures instead of crashing. Server routing answers come back through routerCheck, which may
 * navigate, show a dialog or toast, or switch the home tab. logout clears in-memory state at once
 * and storage plus navigation in a coroutine.
 */
package com.evrovo.qsdoctor

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.jpush.android.api.JPushInterface
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.AppInitializer
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.LoginPageDestination
import com.evrovo.qsdoctor.feature.destinations.ProtocolPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.feature.yiquan.home.YiQuanHomeVm
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.AppBaseRouter
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.repo.remote.model.CheckAppVersionResp
import com.evrovo.qsdoctor.repo.remote.model.HomeDialogInfo
import com.evrovo.qsdoctor.repo.remote.model.HomepageConfig
import com.evrovo.qsdoctor.repo.remote.model.JpushReportLoadjgResp
import com.evrovo.qsdoctor.repo.remote.model.MeConfig
import com.evrovo.qsdoctor.repo.remote.model.SiteMessageBadgeResp
import com.evrovo.qsdoctor.repo.remote.model.UserStatus
import com.evrovo.qsdoctor.repo.remote.model.VersionConfig
import com.evrovo.qsdoctor.repo.remote.model.WelcomeResp
import com.evrovo.qsdoctor.repo.remote.model.YqUserCertCheckResp
import com.evrovo.qsdoctor.repo.remote.model.hasAuth
import com.evrovo.qsdoctor.repo.remote.model.videotask.AppConfig
import com.evrovo.qsdoctor.repo.remote.model.videotask.AppConfigWrapper
import com.evrovo.qsdoctor.repo.remote.model.videotask.convert
import com.evrovo.qsdoctor.repo.remote.model.videotask.detectionDefaultConfig
import com.evrovo.qsdoctor.repo.remote.params.LogoutV2Params
import com.evrovo.qsdoctor.repo.remote.params.PPIParamsByReportItem
import com.evrovo.qsdoctor.repo.remote.params.QRCodeParams
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.RouterProvider
import com.evrovo.qsdoctor.router.YiQuanHomeTab
import com.evrovo.qsdoctor.router.withArgs
import com.evrovo.qsdoctor.utils.AppBadgeHelper
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Gets the Application, the initializer and both repositories through the constructor; the
 * companion members below are static, so other instances share them.
 */
class GlobalVm(
    private val application: Application,
    private val initializer: AppInitializer,
    private val userRepo: UserRepo,
    private val taskRepo: TaskRepo,
) : AndroidViewModel(application) {
    /**
     * These members belong to the class, not to an instance, so code can set them before any
     * GlobalVm exists and they keep their values after one is cleared.
     */
    companion object {
        const val TAG = "GlobalVm"

        var deepLink: String? = null

        /**
         * The var above already generates a JVM setter named setDeepLink(String), so this function
         * needs a different JVM name to avoid a signature clash; Java callers see it as
         * setDeepLinkOf.
         */
        @JvmName("setDeepLinkOf")
        fun setDeepLink(link: String) {
            deepLink = link
        }

        var androidId: String? = null

        var webViewNeedClear = false

        /**
         * Starts as detectionDefaultConfig. Because the setter is private, only
         * updateVideoDetectionConfig can replace it, and it stores the converted form of the
         * server AppConfig.
         */
        var detectConfig: AppConfigWrapper = detectionDefaultConfig
            private set

        fun updateVideoDetectionConfig(cfg: AppConfig) {
            detectConfig = cfg.convert()
        }
    }

    override fun onCleared() {
        super.onCleared()
        LOG.d(TAG, "onCleared")
    }

    private val _routerProvider = MutableStateFlow<RouterProvider?>(null)
    val routerProvider: StateFlow<RouterProvider?> = _routerProvider

    private val _hasInit = MutableStateFlow(false)
    val hasInit: StateFlow<Boolean> = _hasInit

    /**
     * Maps the requested tab onto one that the current homepage config actually shows. For
     * example, with isShow "true" and toolbox "false", asking for TOOLBOX selects INDEX. With
     * isShow "false" and toolbox "true", asking for INDEX selects WORK when auditState is 1 and
     * TOOLBOX otherwise.
     */
    fun changeHomeTab(tab: HomeTab) {
        val index = when {
            homepageConfig.value?.isShow == "true" && homepageConfig.value?.toolbox == "true" -> tab.order
            homepageConfig.value?.isShow != "true" && homepageConfig.value?.toolbox == "true" -> when (tab.order) {
                HomeTab.INDEX.order -> if (userInfo.value?.auditState == 1L) HomeTab.WORK.order else HomeTab.TOOLBOX.order
                else -> tab.order
            }

            homepageConfig.value?.isShow == "true" && homepageConfig.value?.toolbox != "true" -> when (tab.order) {
                HomeTab.TOOLBOX.order -> HomeTab.INDEX.order
                else -> tab.order
            }

            // A null homepageConfig also lands here, because both fields then compare unequal to
            // "true", so every tab maps to ME until the config loads.
            homepageConfig.value?.isShow != "true" && homepageConfig.value?.toolbox != "true" -> HomeTab.ME.order
            else -> tab.order
        }
        if (_currentTabIndex.value != index) {
            _currentTabIndex.value = index
        }
    }

    fun changeYQHomeTab(tab: YiQuanHomeTab) {
        currentYQTabIndex.value = tab
    }

    /**
     * Works as a stack of status-bar icon styles. The top entry drives _isDarkIcon, and it starts
     * with a single false entry.
     */
    val darkIcons = mutableListOf<Boolean>(false)

    private val _isDarkIcon = mutableStateOf(true)

    private val _authInfo = MutableStateFlow<AuthInfo?>(null)

    private val _hasLogin = MutableStateFlow(false)
    val hasLogin: StateFlow<Boolean> = _hasLogin

    private val _userInfo = MutableStateFlow<UserStatus?>(null)
    val userInfo: StateFlow<UserStatus?> = _userInfo

    private val _currentTabIndex = MutableStateFlow(0)
    val currentYQTabIndex = mutableStateOf(YiQuanHomeTab.INDEX)
    /**
     * The property currentYQTabIndex already generates a JVM getter named getCurrentYQTabIndex, so
     * this function is renamed for the JVM to avoid a clash.
     */
    @JvmName("currentYQTabIndexState")
    fun getCurrentYQTabIndex() = currentYQTabIndex
    val currentHomeTabIndex: StateFlow<Int> = _currentTabIndex

    val homepageConfig = mutableStateOf<HomepageConfig?>(null)
    val mePageConfig = mutableStateOf<MeConfig?>(null)
    val mePageYqConfig = mutableStateOf<YqUserCertCheckResp?>(null) //逸知用户信息
    val homeDialogInfo = mutableStateOf<HomeDialogInfo?>(null)

    val versionConfig = mutableStateOf<VersionConfig?>(null)
    val workbenchUrl = mutableStateOf<String?>(null)
    val workRouteType = mutableStateOf(0L)
    val versionConfigV2 = mutableStateOf<CheckAppVersionResp?>(null)
    val versionDialog = mutableStateOf(false)

    //逸知健康
    val yiQuanCertStatus = mutableStateOf(false)
    val yiQuanSFRZDialog = mutableStateOf(false)
    val yiQuanSFRZDialog_yl_ing = mutableStateOf(false)
    val yiQuanMessageRedDot = mutableStateOf(false)
    val siteMessageBadge = mutableStateOf<SiteMessageBadgeResp?>(null)
    val yiQuanSFRZDialogFB = mutableStateOf(false) //实名认证反馈弹框
    val yiQuanYLSFRZDialog = mutableStateOf(false) //逸知认证，实名认证状态对话框
    val vieid = mutableStateOf("") //yl弹窗vieid
    val yiQuanDelDyDialog = mutableIntStateOf(-1) //逸知审核不通过删除档案
    val indexToolsDialog = mutableStateOf(false) //首页工具移除工具档案弹窗

    var scanStr = ""

    var zhuShouDialogShow = mutableStateOf(false)
    var customerServiceInfoLink = ""
    @JvmName("setCustomerServiceInfoLinkOf")
    fun setCustomerServiceInfoLink(link: String) {
        customerServiceInfoLink = link
    }
    var h5TaskFlag = ""
    var yqDialogWelcomeShow = mutableStateOf(false)

    var hasPushPermissions = mutableStateOf(false)
    var thirdPartyChannel = ""
    @JvmName("setThirdPartyChannelOf")
    fun setThirdPartyChannel(channel: String) {
        thirdPartyChannel = channel
    }
    fun router(): RouterProvider? = routerProvider.value
    fun userRepo() = userRepo

    fun setNavController(navController: NavHostController?) {
        // Passing null clears the provider, so router() returns null and every router()?.nav call
        // in this class does nothing until a controller is set again.
        _routerProvider.value = navController?.let { RouterProvider(navController = it) }
    }

    val yqWelProtocols = mutableStateOf<WelcomeResp?>(null)

    private val _eventFlow = MutableSharedFlow<AppEvent>()
    val globalEvent = _eventFlow.asSharedFlow()

    private val _hasAgreementUserPrivacyProtocol = MutableStateFlow(false)
    val hasAgreementUserPrivacyProtocol: StateFlow<Boolean> = _hasAgreementUserPrivacyProtocol
    var isSavingUserDict: Boolean = false
    var hasDialogShow = false
    /**
     * The flow changes right away, but the write to storage happens later in a coroutine, so
     * readers can see the new value before it is saved.
     */
    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        _hasAgreementUserPrivacyProtocol.value = isAgree
        viewModelScope.launch {
            userRepo.saveAgreementUserPrivacyProtocolStatus(isAgree)
        }

    }


    val info = mutableStateOf<CertificationsBaseResp?>(null)

    var yqDialogEntered = false
    var yqDialogShowNumber = 0
    var yqDialogWeekShowNumber = 0
    var yqDialogShowTime = 0L
    var yqHomeVm: YiQuanHomeVm? = null

    suspend fun getCertificationsBase() {
        val rsp = userRepo.getCertificationsBase()
        if (rsp.isOk()) {
            this.info.value = rsp.data
        }

    }

    var afterCallBack: (() -> Unit)? = null

    fun sendEvent(event: AppEvent) {
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }

    /**
     * The order matters: init1 sets hasLogin from the stored auth, and init2 reads it. hasInit
     * turns true only after both have finished, and postSiteMessageReadReport waits on that.
     */
    suspend fun init(): Boolean {
        init1()
        init2()
        _hasInit.value = true
        return true
    }

    suspend fun init1(): Boolean {
        initializer.initThird(application)
        loadUserInfoFromLocal()
        refreshWaitCommitList()
        return true
    }

    /**
     * Does a server profile refresh only when init1 has found a stored login; otherwise it does
     * nothing.
     */
    suspend fun init2(): Boolean {
        if (hasLogin.value) {
            refreshUserInfo()
        }
        return true
    }

    //用户字典保存
    suspend fun saveUserDict() {

        // The flag lets getUserDict skip its fetch while a save is in flight, so a stale read
        // cannot reopen the dialog.
        isSavingUserDict = true

        LOG.d("saveUserDict", timestampToString(Date().time))
        // Builds the end of the current local day, in the form yyyy-MM-dd 23:59:59, from the
        // default locale and time zone.
        val s2 = timestampToString(Date().time) + " 23:59:59"
        userRepo.saveUserDict(s2)
        isSavingUserDict = false
    }


    /**
     * Shows the assistant dialog only when the dictionary request succeeds with no data. If the
     * home dialog info is already loaded, the flag is set here; otherwise getHomeDialogInfo loads
     * it and sets the flag. The flag is checked both before launching and inside the coroutine,
     * because a save can start in between.
     */
    fun getUserDict() {
        if (isSavingUserDict) {
            return
        } else {
            safeLaunch {
                if (isSavingUserDict) {
                    return@safeLaunch
                }
                val userDict = userRepo.getUserDict()

                // Example: success true with data null gives true; a failed request, or any stored
                // data, gives false.
                var shouldShow = userDict.success == true && userDict.data == null

                if (homeDialogInfo.value != null) {
                    zhuShouDialogShow.value = shouldShow
                } else {
                    // getHomeDialogInfo runs in its own coroutine and saves the showing itself: the check
                    // below still sees zhuShouDialogShow as it stands now.
                    getHomeDialogInfo(shouldShow)
                }


                // Saves only when the dialog is now showing, so recording the day's value marks it
                // as already shown.
                if (zhuShouDialogShow.value) {
                    saveUserDict()
                }
            }
        }
    }

    /**
     * Leaves both homeDialogInfo and the dialog flag unchanged when the repository returns null.
     */
    fun getHomeDialogInfo(isShow: Boolean = false) {

        safeLaunch {
            val homeGoodView = userRepo.getConfigMarketingClientDictGet2()
            if (homeGoodView != null) {
                homeDialogInfo.value = homeGoodView
                zhuShouDialogShow.value = isShow
                if (isShow) saveUserDict()
            }

        }

    }

    private var clickIndexAndToolsAddress: String = ""

    fun getClickIndexAndToolsAddress() = clickIndexAndToolsAddress

    fun setClickIndexAndToolsAddress(clickIndexAndToolsAddress: String) {
        this.clickIndexAndToolsAddress = clickIndexAndToolsAddress
    }


    /**
     * When login is required and the user is a guest, it keeps the target url first, so it can be
     * reached later through getClickIndexAndToolsAddress. It then navigates with forceLogin set to
     * the same requirement.
     */
    fun clickIndexAndTools(url: String, isNeedLogin: Boolean) {
        if (isNeedLogin && !hasLogin.value) {
            clickIndexAndToolsAddress = url
        }

        App.gvm().router()?.nav(
            WebV2PageDestination(
                url = url
            ),
            forceLogin = isNeedLogin
        )
    }


    /**
     * Creates a new formatter on each call and uses the default locale and time zone, so the day
     * follows the device settings.
     */
    private fun timestampToString(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = Date(timestamp)
        return formatter.format(date)

    }

    /**
     * Returns false for an empty code and for a guest, without calling the server. Otherwise it
     * returns whether the server accepted the invitation.
     */
    suspend fun qrCode(qr: String, routeCheck: Boolean = true): Boolean {
        if (qr.isEmpty()) {
            return false
        }
        // A guest's code is kept in scanStr and the login page opens; scanSuccess is cleared so
        // routerCheckJsBridge will not report a scan.
        if (!hasLogin.value) {
            scanSuccess = false
            scanStr = qr
            //to_login
            router()?.nav(
                "/login",
            )
            return false
        }
        val params = QRCodeParams(invitationUrl = qr)
        val rsp = userRepo.getInvitationMembershipAdd(params)
        val ret = rsp.isOk()
        if (ret) {
            toast("扫码成功")
            scanSuccess = true
            if (routeCheck) {
                // Source 4 marks a routing check that follows a scan, the same value that
                // routerCheckJsBridge sends once a scan has succeeded.
                routerCheck(4L, "")
            }
        } else {
            scanSuccess = false
            toast(rsp.msg ?: rsp.message ?: "")
        }
        return ret
    }


    /**
     * Changes the shared detectConfig only when the response is ok and carries data; otherwise the
     * previous config stays.
     */
    suspend fun loadDetectionConfig() {
        val rsp = taskRepo.loadDetectionConfig()
        if (rsp.isOk() && rsp.data != null) {
            LOG.d(TAG, "updateVideoDetectionConfig - cfg = " + rsp)
            updateVideoDetectionConfig(rsp.data!!.appConfig)
        }
    }

    fun postJpushRid(rid: String) {
        safeLaunch {
            val rsp = userRepo.postJpushReportLoadjg(
                JpushReportLoadjgResp(
                    rid
                )
            )
            if (rsp.isOk()) {
                LOG.d(TAG, "postJpushRid - " + rid)
            }
        }
    }

    private var isPostingJPushRid = false

    /**
     * Skips the call when the privacy agreement is missing or a post is already running. The
     * in-flight flag is set before launching, so a second call made straight after the first is
     * dropped. A missing or empty registration id sends nothing.
     */
    fun postLoginJpushRid(checkTime: Boolean = false) {
        if (!hasAgreementUserPrivacyProtocol.value) {
            LOG.d(TAG, "#postLoginJpushRid#noAgree")
            return
        }
        if (isPostingJPushRid) {
            LOG.d(TAG, "#postLoginJpushRid#isPosting")
            return
        }
        isPostingJPushRid = true
        safeLaunch {
            try {
                val rid = JPushInterface.getRegistrationID(application)
                if (!rid.isNullOrEmpty()) {
                    val rsp = userRepo.postJpushReportLoadjg(JpushReportLoadjgResp(rid))
                    if (rsp.isOk()) {
                        LOG.d(TAG, "postLoginJpushRid - $rid")
                    }
                }
            } finally {
                // Runs even when the request throws, so one failure cannot block every later post.
                isPostingJPushRid = false
            }
        }
    }

    fun getAndroidId(context: Context): String {

        return "1"


    }

    fun postSiteMessageReadReport(messageId: Int) {
        safeLaunch {
            // A tap that starts the app comes before init has loaded the session the report needs.
            hasInit.first { it }
            val resp = userRepo.postSiteMessageReadReport(messageId)
            LOG.d(
                TAG,
                "#MCC#postSiteMessageReadReport - " + resp.isOk() + " " + resp.msg() + " - $messageId"
            )
            if (resp.isOk()) {
                LOG.d(TAG, "postSiteMessageReadReport success - messageId: $messageId")
            }
        }
    }

    /**
     * Sets both the launcher badge and the push badge to the same count; a failure in either is
     * logged and not rethrown.
     */
    fun updateLaunchShortCut(count: Int) {
        try {
            // 设置未读消息数量
            AppBadgeHelper.setBadge(App.getContext(), count)
            JPushInterface.setBadgeNumber(application, count)
            LOG.d(TAG, "setBadgeCount success: $count")
        } catch (e: Exception) {
            LOG.e(TAG, "setBadgeCount failed: ${e.message}")
        }
    }

    fun getSiteMessageBadgeASync() {
        safeLaunch {
            getSiteMessageBadge()
        }
    }

    /**
     * Does nothing for a guest or without the privacy agreement. On success it stores the badge
     * and mirrors the unread count to the launcher.
     */
    suspend fun getSiteMessageBadge() {
        if (hasLogin.value) {
            if (!hasAgreementUserPrivacyProtocol.value) {
                LOG.d(TAG, "#getSiteMessageBadge#noAgree")
                return
            }
            val resp = userRepo.getSiteMessageBadge()
            LOG.d(TAG, "#MCC#getSiteMessageBadge - " + resp.isOk())
            if (resp.isOk()) {
                siteMessageBadge.value = resp.data
                // A missing unreadCount counts as 0, which clears the launcher badge.
                updateLaunchShortCut(resp.data?.unreadCount ?: 0)
            }
        }
    }


    val waitCommitList = mutableStateListOf<VideoPageParams>()
    /**
     * The list is cleared and refilled in place, so holders of waitCommitList keep observing
     * the same instance.
     */
    fun refreshWaitCommitList() {
        viewModelScope.launch {
            val data = taskRepo.loadWaitCommitList()
            waitCommitList.clear()
            waitCommitList.addAll(data)
        }
    }

    /**
     * Replaces the in-memory agreement flag with the stored value; postLoginJpushRid and
     * getSiteMessageBadge depend on this flag.
     */
    suspend fun loadProtocolState() {
        val saveAgreement = userRepo.loadAgreementUserPrivacyProtocolStatus()

        _hasAgreementUserPrivacyProtocol.value = saveAgreement

        LOG.d("PAgree", "##②loadProtocolState = saveAgreement $saveAgreement")
    }

    /**
     * Replaces the top style instead of pushing one. Example: [false, true] becomes [false, false]
     * after changeStatusBarColor(false).
     */
    fun changeStatusBarColor(dartIcons: Boolean) {
        darkIcons.removeLast()
        darkIcons.add(dartIcons)
        _isDarkIcon.value = darkIcons.last()
    }

    /**
     * Pushes a style. Example: [false] becomes [false, true] and the icons turn dark;
     * popStatusBarColor returns the list to [false].
     */
    fun stackStatusBarColor(dartIcons: Boolean) {
        darkIcons.add(dartIcons)
        _isDarkIcon.value = darkIcons.last()
        LOG.d(TAG, "stackStatusBarColor - " + darkIcons.toList().toString())
    }

    /**
     * Removes the top style and applies the one below it, so each call should follow a matching
     * stackStatusBarColor.
     */
    fun popStatusBarColor() {
        darkIcons.removeLast()
        _isDarkIcon.value = darkIcons.last()
    }

    private var clientId = ""
    /**
     * Fills the session from local storage only, without calling the server: client id, auth,
     * cached profile and the counters for the welcome dialog.
     */
    private suspend fun loadUserInfoFromLocal() {

        clientId = userRepo.loadClientId()
        _authInfo.value = userRepo.localAuth()
        val userResp = userRepo.loadUserInfo(true)
        _userInfo.value = userResp.data
        LOG.d(
            TAG,
            "loadUserInfoFromLocal - hasAuth = " + (_authInfo.value?.hasAuth() == true) + "   &&  userResp = $userResp"
        )
        // Being logged in depends only on the stored auth passing hasAuth, not on whether a cached
        // profile loaded.
        _hasLogin.value = _authInfo.value?.hasAuth() == true
        yqDialogEntered = userRepo.loadYQDialogEntered()
        yqDialogShowNumber = userRepo.loadYQDialogShowNumber().toInt()
        yqDialogWeekShowNumber = userRepo.loadYQDialogWeekShowNumber().toInt()
        yqDialogShowTime = userRepo.loadYQDialogShowTime().toLong()

        // reset the weekly show count once more than a week has passed since the last show
        if (System.currentTimeMillis() - App.gvm().yqDialogShowTime > 7 * 24 * 60 * 60 * 1000) {
            // Seven days here is 604,800,000 ms. The count is read back after saving so the field
            // matches storage.
            userRepo.saveYQDialogWeekShowNumber(0)
            yqDialogWeekShowNumber = userRepo.loadYQDialogWeekShowNumber().toInt()
        }
    }

    /**
     * Reads from the repository while the cached id is empty and returns the cached value after
     * that.
     */
    suspend fun loadClientId(): String {
        if (clientId.isEmpty()) {
            clientId = userRepo.loadClientId()
        }
        return clientId
    }

    private var refreshRetryCount = 0
    /**
     * Returns null for a guest, for any exception and for a failed retry. The vieid and badge
     * requests run before the profile result is checked, so they run whatever that result is.
     */
    suspend fun refreshUserInfo(): UserStatus? {
        if (!_hasLogin.value) {
            return null
        }
        var msg = ""
        return try {
            LOG.d(
                TAG,
                "1-isLogin" + " , hasAuth = " + (_authInfo.value?.hasAuth() == true) + "  |||   " + userInfo
            )
            val userResp = userRepo.loadUserInfo(fromLocal = false)
            LOG.d(
                TAG,
                "2-isLogin" + " , hasAuth = " + (_authInfo.value?.hasAuth() == true) + "  |||   " + userResp
            )
            val vieidRsp = userRepo.getVieid()
            // A missing vieid still produces the prefix alone, d_m_.
            vieid.value = "d_m_" + (vieidRsp.data?.vieid ?: "")
            getSiteMessageBadge()
            if (userResp.isOk()) {
                val u = userResp.data
                val pii: List<PPIParamsByReportItem> = listOf(
                    PPIParamsByReportItem("user_id", "user_center_ylqs", u?.userID.toString()),
                    PPIParamsByReportItem("avatar", "settings_ylqs", u?.logo.toString()),
                    PPIParamsByReportItem("name", "verify_app_ylqs", u?.name.toString()),
                    PPIParamsByReportItem("phone", "user_center_ylqs", u?.phone.toString()),
                )
                // Fire-and-forget: the report runs in its own coroutine and does not hold up the
                // return. Null fields turn into the string "null" through toString.
                piiReportList(pii)
                _userInfo.value = userResp.data
                refreshWaitCommitList()
                refreshRetryCount = 0
                userResp.data
            } else {
                msg = userResp.msg ?: userResp.message ?: ""
                if (msg.isNotEmpty()) {
                    toast(msg)
                }
                _userInfo.value = null
                // Retries once. Only a successful refresh sets the counter back to 0, so after a
                // failed retry later failures are not retried until a refresh succeeds.
                if (refreshRetryCount == 0) {
                    refreshRetryCount = 1
                    refreshUserInfo()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // The exception is printed and swallowed, and the caller gets null.
            e.printStackTrace()
            null
        }
    }


    /**
     * A null result keeps the previous config instead of clearing it; refreshMePageYqInfo works
     * the same way.
     */
    suspend fun refreshMePage() {
        val meConfig = userRepo.getConfigMarketingClientDictGetLogic()
        if (meConfig != null) {
            mePageConfig.value = meConfig

        }
    }


    suspend fun refreshMePageYqInfo() {
        val res = userRepo.getYqUserCertCheck()
        if (res != null) {
            mePageYqConfig.value = res
        }
    }


    /**
     * Launched without the safeLaunch handler; success is only logged.
     */
    private fun piiReportList(pii: List<PPIParamsByReportItem>) {
        viewModelScope.launch {
            val rsp = userRepo.savePPIPersonalInfo(pii)
            if (rsp.isOk()) {
                LOG.d(TAG, "piiReport - resp = " + rsp)
            }
        }
    }

    /**
     * Both getters read the same auth; neither is stored separately.
     */
    val token: AuthInfo? get() = _authInfo.value
    val authInfo: AuthInfo? get() = _authInfo.value

    private var hasLogout = false
    var scanSuccess = false

    var showedDialog = false
    var loginSuccessAction: Int = 0

    /**
     * The hasLogout flag blocks repeated calls until the coroutine below finishes. In-memory
     * session state is cleared at once, and storage and navigation follow in the coroutine.
     */
    fun logout(rejectAgreement: Boolean = false, navToLogin: Boolean = true, requestApi: Boolean = false) {
        if (hasLogout) {
            return
        }
        hasLogout = true

        LOG.d("[logout][navInter]", "navLogin = $navToLogin")

        SensorsDataAPI.sharedInstance().logout()
        if (requestApi) {
            safeLaunch {
                userRepo.logoutV2(
                    LogoutV2Params(
                        _authInfo.value?.medToken,
                        _authInfo.value?.qscToken
                    )
                )
            }
        }
        // Clears WebView storage and cookies so web pages no longer hold the old session.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        _hasLogin.value = false
        _authInfo.value = null
        _userInfo.value = null

        vieid.value = ""

        showedDialog = false

        h5TaskFlag = ""

        yiQuanMessageRedDot.value = false
        siteMessageBadge.value = null
        updateLaunchShortCut(0)

        // Reloads the client id after clearing the stored user info, so the cached value matches
        // storage.
        safeLaunch {
            userRepo.clearUserInfo()
            clientId = userRepo.loadClientId()

            if (rejectAgreement) {
                updateAgreementUserPrivacyProtocol(false)
                // popUpTo(0) with inclusive removes the whole back stack, so the protocol page
                // becomes the only destination.
                router()?.nav?.navigate(ProtocolPageDestination.route) {
                    popUpTo(0) { inclusive = true }
                }
            } else {
                // Returns to the home index tab unless a login page is already on the back stack,
                // then opens login on top when navToLogin is set.
                if (router()?.isRouteOnBackStack(LoginPageDestination) != true) {
                    router()?.nav("/home".withArgs("tab" to HomeTab.INDEX.type))
                }
                if (navToLogin) {
                    router()?.nav(LoginPageDestination)
                }
            }
            // Allows the next logout only after navigation has been requested.
            hasLogout = false
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. NEW_TASK
     * is needed because the app context is not an activity.
     */
    fun navTell(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$number")
        intent.data = data
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        App.getContext().startActivity(intent)
    }

    /**
     * True while logged out (a guest); the login page then opens.
     */
    fun checkIsGuest(): Boolean {
        val isGuest = !hasLogin.value
        if (isGuest) {
            router()?.nav(LoginPageDestination)
        }
        return isGuest
    }

    /**
     * Opens the url in an outside app, with NEW_TASK because the application context is not an
     * activity.
     */
    fun navToBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        application.startActivity(intent)
    }

    /**
     * Posts through viewModelScope so the toast is created on the main thread even when the caller
     * is on another thread.
     */
    fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        viewModelScope.launch {
            val toast = Toast.makeText(application, msg, duration)
            toast.show()
        }
    }

    /**
     * Login state follows hasAuth at once; the auth is saved in a coroutine, and webViewNeedClear
     * tells web pages to reset.
     */
    fun keepAuth(auth: AuthInfo) {
        LOG.d(TAG, "keepAuth - hasAuth = ${auth.hasAuth()}")
        _authInfo.value = auth
        _hasLogin.value = auth.hasAuth()
        webViewNeedClear = true
        safeLaunch {
            userRepo.saveAuth(auth)
        }
    }

    /**
     * Any exception in the block goes to handleError and is logged instead of crashing the app;
     * cancellation with viewModelScope still applies.
     */
    private fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(handler, block = block)
    }

    private val handler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    private fun handleError(exception: Throwable) {
        LOG.d(TAG, "handleError = " + exception.message)
    }

    val routerDialogInfo = mutableStateOf<AppBaseRouter?>(null)

    val dialogSetting = mutableStateOf<Boolean>(false)

    /**
     * Uses up a pending scan success once: source 4 after a scan, source 1 otherwise.
     */
    fun routerCheckJsBridge() {
        safeLaunch {
            if (scanSuccess) {
                scanSuccess = false
                routerCheck(4L, "")
            } else {
                routerCheck(1L, "")
            }
        }
    }

    /**
     * Acts on routeType as the inline comment lists. A null or unlisted type does nothing, and
     * types 2 and 4 leave it to the UI to show the dialog.
     */
    suspend fun routerCheck(
        source: Long,
        jumpUrl: String,
        isReplace: Boolean = false
    ) {
        val rsp = userRepo.getAppBaseRouter(source, jumpUrl)

        if (rsp.isOk()) {
            LOG.d(TAG, "routerCheck - resp = " + rsp)
            val routerData = rsp.data
            when (routerData?.routeType) {//路由跳转类型 1 jumpURL里面的地址跳转 2 弹窗 3 提示语 4 弹窗（跳转jumpURL） 5自定义
                1L -> {
                    val url = valOrEmpty(rsp.data!!.jumpURL)
                    // Going to the workbench through a url clears any server-set workbench url and
                    // route type from an earlier type 5 response.
                    if (url.contains(HomeTab.WORK.title)) {
                        workbenchUrl.value = null
                        workRouteType.value = 0
                    }

                    router()?.nav(url, isReplace)
                }

                2L -> {
                    routerDialogInfo.value = rsp.data
                }

                3L -> {
                    toast(rsp.data!!.toastContent ?: "", duration = Toast.LENGTH_LONG)
                }

                4L -> {
                    routerDialogInfo.value = rsp.data
                }

                5L -> {
                    //使用路由，控制底部bar
                    workbenchUrl.value = rsp.data!!.jumpURL
                    workRouteType.value = 5
                    // Goes through changeHomeTab, so the homepage config can still map WORK to
                    // another tab.
                    changeHomeTab(HomeTab.WORK)
                }
            }
        } else {
            // A failed request only shows its message; the routing state stays as it was.
            toast(rsp.msg())
        }
    }
}
