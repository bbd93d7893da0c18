package com.evrovo.qsdoctor.feature.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.AuthInfo
import com.evrovo.qsdoctor.repo.remote.model.Captcha
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.repo.remote.model.SMSLoginInfo
import com.evrovo.qsdoctor.repo.remote.model.SmsCaptchaV2Resp
import com.evrovo.qsdoctor.repo.remote.model.UserListItem
import com.evrovo.qsdoctor.repo.remote.params.CaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.ProtocolParams
import com.evrovo.qsdoctor.repo.remote.params.PwdLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterSmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.RegisterV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaV2Params
import com.evrovo.qsdoctor.repo.remote.params.UserLoginLogSaveParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fixed entries. piXy and piZc differ only in text and gid (0, 1).
 */
val piXy = ProtocolItem(
    title = "用户协议",
    desc = "用户协议",
    shortName = "协议",
    gid = 0,
    required = "1",
    code = "#",
)

val piZc = ProtocolItem(
    title = "隐私政策",
    desc = "隐私政策",
    shortName = "政策",
    gid = 1,
    required = "1",
    code = "#",
)

/** Seconds before an SMS or voice code may be requested again. */
private const val RESEND_SECONDS = 60

/** Response code asking for the picture captcha before the request is accepted. */
private const val CODE_NEED_CAPTCHA = 200011

/** codeType of the code requests: 1 sends an SMS, 2 places a voice call. */
private const val CODE_TYPE_SMS = 1
private const val CODE_TYPE_VOICE = 2

/**
 * Login page state and actions: SMS and password login (with picture captchas), voice codes,
 * registration and the protocol consent. A successful login keeps the auth in GlobalVm and
 * reports the agreed protocols.
 */
@HiltViewModel
class LoginVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    val phone: MutableState<String> = mutableStateOf("")
    val pwd: MutableState<String> = mutableStateOf("")
    val sms: MutableState<String> = mutableStateOf("")
    val captchaText: MutableState<String> = mutableStateOf("")
    val captchaText2: MutableState<String> = mutableStateOf("")
    val isSmsLogin: MutableState<Boolean> = mutableStateOf(true)
    val isSecure: MutableState<Boolean> = mutableStateOf(true)
    val isProtoChecked: MutableState<Boolean> = mutableStateOf(false)
    val isCountdownRunning: MutableState<Boolean> = mutableStateOf(false)
    val countdown: MutableState<Int> = mutableStateOf(0)
    val showVoiceCodeEntrance: MutableState<Boolean> = mutableStateOf(false)
    val voiceCodeSent: MutableState<Boolean> = mutableStateOf(false)
    val voiceCodeCountdown: MutableState<Int> = mutableStateOf(0)
    val isVoiceCodeCountdownRunning: MutableState<Boolean> = mutableStateOf(false)
    val isCode200011: MutableState<Boolean> = mutableStateOf(false)

    // captcha: password login (MedQs); captcha2: SMS login after code 200011
    val captcha: MutableState<Captcha?> = mutableStateOf(null)
    val captcha2: MutableState<Captcha?> = mutableStateOf(null)

    // 1: sendSms waits for consent, 2: login waits for consent, 0: hidden
    val protocolTipDialogShow = mutableIntStateOf(0)
    val protocolTipDetailDialogShow: MutableState<ProtocolItem?> = mutableStateOf(null)
    val voiceCodeDialogShow: MutableState<Boolean> = mutableStateOf(false)

    val isRegisterMode: MutableState<Boolean> = mutableStateOf(false)
    val registerPhone: MutableState<String> = mutableStateOf("")
    val registerSms: MutableState<String> = mutableStateOf("")
    val registerPwd: MutableState<String> = mutableStateOf("")
    val registerConfirmPwd: MutableState<String> = mutableStateOf("")
    val isRegisterSecure: MutableState<Boolean> = mutableStateOf(true)
    val isRegisterConfirmSecure: MutableState<Boolean> = mutableStateOf(true)
    val isRegisterCountdownRunning: MutableState<Boolean> = mutableStateOf(false)
    val registerCountdown: MutableState<Int> = mutableStateOf(0)
    val registerShowVoiceCodeEntrance: MutableState<Boolean> = mutableStateOf(false)
    val registerVoiceCodeSent: MutableState<Boolean> = mutableStateOf(false)
    val registerVoiceCodeCountdown: MutableState<Int> = mutableStateOf(0)
    val isRegisterVoiceCodeCountdownRunning: MutableState<Boolean> = mutableStateOf(false)
    val isRegisterCode200011: MutableState<Boolean> = mutableStateOf(false)
    val registerCaptchaText: MutableState<String> = mutableStateOf("")
    val registerCaptcha: MutableState<Captcha?> = mutableStateOf(null)

    // The protocol group as loaded: protocols is what the consent covers and is reported after
    // login, protocolTypes is what the page lists.
    val protocols = mutableStateListOf<ProtocolItem>()
    val protocolTypes = mutableStateListOf<ProtocolItem>()

    // The accounts of a phone that has several (DialogSelUser); the SMS login waits for the choice.
    val selUserList = mutableStateListOf<UserListItem>()
    private var selUserAuth: AuthInfo? = null

    init {
        loadCaptcha()
        loadProtocols()
    }

    fun loadProtocols() {
        safeLaunch {
            val resp = userRepo.configClientProtocolList(ProtocolParams().groupCode)
            if (resp.isOk() && resp.data != null) {
                protocols.clear()
                protocols.addAll(resp.data)
                protocolTypes.clear()
                protocolTypes.addAll(resp.data)
            } else {
                toast(resp.msg())
            }
        }
    }

    /** Asks for consent first (the dialog replays this call with value 1). */
    private fun needConsent(replay: Int): Boolean {
        if (isProtoChecked.value) return false
        if (protocols.isEmpty()) loadProtocols()
        protocolTipDialogShow.intValue = replay
        return true
    }

    fun sendSms() {
        if (isCountdownRunning.value || needConsent(1)) return
        safeLaunch {
            startLoading()
            val resp = userRepo.getSmsCaptchaV2(SmsCaptchaV2Params(clientId = gvm.loadClientId(), phone = phone.value))
            stopLoading()
            codeSent(resp, isCountdownRunning, countdown, showVoiceCodeEntrance)
        }
    }

    fun requestVoiceSms() {
        if (!isVoiceCodeCountdownRunning.value) voiceCodeDialogShow.value = true
    }

    fun requestRegisterVoiceSms() {
        if (!isRegisterVoiceCodeCountdownRunning.value) voiceCodeDialogShow.value = true
    }

    /** Confirmed in the voice code dialog: the code is read out by a call to the phone of the current form. */
    fun sendVoiceSms() {
        voiceCodeDialogShow.value = false
        safeLaunch {
            startLoading()
            val clientId = gvm.loadClientId()
            if (isRegisterMode.value) {
                val resp = userRepo.getRegisterSmsCaptchaV2(
                    RegisterSmsCaptchaV2Params(phone = registerPhone.value, codeType = CODE_TYPE_VOICE, clientId = clientId)
                )
                stopLoading()
                if (codeSent(resp, isRegisterVoiceCodeCountdownRunning, registerVoiceCodeCountdown, null)) {
                    registerVoiceCodeSent.value = true
                }
            } else {
                val resp = userRepo.getSmsCaptchaV2(
                    SmsCaptchaV2Params(clientId = clientId, phone = phone.value, codeType = CODE_TYPE_VOICE)
                )
                stopLoading()
                if (codeSent(resp, isVoiceCodeCountdownRunning, voiceCodeCountdown, null)) {
                    voiceCodeSent.value = true
                }
            }
        }
    }

    fun login() {
        if (needConsent(2)) return
        safeLaunch {
            startLoading()
            val clientId = gvm.loadClientId()
            if (isSmsLogin.value) {
                val resp = userRepo.smsLoginV2(
                    SmsCaptchaLoginV2Params(
                        captchaCode = if (isCode200011.value) captchaText2.value else null,
                        captchaKey = if (isCode200011.value) captcha2.value?.key else null,
                        clientId = clientId,
                        phone = phone.value,
                        smsCode = sms.value,
                    )
                )
                val data = resp.data
                if (resp.isOk() && data != null) {
                    val auth = AuthInfo(data.medToken, data.qscToken, data.grayscaleEnabled, data.grayscaleType)
                    val users = userRepo.getSelectUserId(selectInfo(auth, null)).data?.user_list.orEmpty()
                    if (users.size > 1) {
                        stopLoading()
                        selUserAuth = auth
                        selUserList.addAll(users)
                    } else {
                        loginSucceeded(auth)
                    }
                } else {
                    stopLoading()
                    toast(resp.msg())
                    if (resp.code == CODE_NEED_CAPTCHA || isCode200011.value) {
                        isCode200011.value = true
                        captchaText2.value = ""
                        loadCaptcha2()
                    }
                }
            } else {
                val resp = userRepo.pwdLoginV2(
                    PwdLoginV2Params(
                        clientId = clientId,
                        verCode = captchaText.value,
                        verKey = captcha.value?.key ?: "",
                        phone = phone.value,
                        password = pwd.value,
                    )
                )
                val data = resp.data
                // the login log (1 signed in, 0 refused), apart from the login itself
                val logParams = UserLoginLogSaveParams(phone = phone.value, status = if (resp.isOk()) 1 else 0)
                safeLaunch { userRepo.savePwdLogLogin(logParams) }
                if (resp.isOk() && data != null) {
                    loginSucceeded(AuthInfo(data.medToken, data.qscToken, data.grayscaleEnabled, data.grayscaleType))
                } else {
                    stopLoading()
                    toast(resp.msg())
                    // a captcha is good for one attempt
                    captchaText.value = ""
                    loadCaptcha()
                }
            }
        }
    }

    /** The SMS login's qsc token pair with the chosen account (or none: the list of the phone's accounts). */
    private fun selectInfo(auth: AuthInfo, user: UserListItem?): SMSLoginInfo {
        val qsc = auth.qscToken
        return SMSLoginInfo(qsc?.accessToken, qsc?.refreshToken, qsc?.tokenType, qsc?.expiresIn?.toString(), null, user?.let { listOf(it) }, null)
    }

    /** Chosen in DialogSelUser: the session switches to that account, whose qsc token pair replaces the first. */
    fun selectUser(user: UserListItem) {
        val auth = selUserAuth ?: return
        safeLaunch {
            startLoading()
            val resp = userRepo.getSelectUserId(selectInfo(auth, user))
            val data = resp.data
            val qsc = auth.qscToken
            if (resp.isOk() && data?.accessToken != null && data.refreshToken != null && qsc != null) {
                selUserList.clear()
                selUserAuth = null
                loginSucceeded(auth.copy(qscToken = qsc.copy(accessToken = data.accessToken, refreshToken = data.refreshToken, userId = user.userID)))
            } else {
                stopLoading()
                toast(resp.msg())
            }
        }
    }

    /**
     * Keeps the auth, refreshes the user, leaves the login page, runs what was waiting for the
     * login (a page opened with forceLogin, a scanned code) and last reports the agreed protocols
     * and the push registration of the new session.
     */
    private suspend fun loginSucceeded(auth: AuthInfo) {
        gvm.keepAuth(auth)
        gvm.init2()
        stopLoading()
        router().up()
        val address = gvm.getClickIndexAndToolsAddress()
        if (address.isNotEmpty()) {
            gvm.setClickIndexAndToolsAddress("")
            router().nav(WebV2PageDestination(address))
        }
        if (gvm.scanStr.isNotEmpty()) {
            val qr = gvm.scanStr
            gvm.scanStr = ""
            // In the app's scope: this page closes above, the scan's route check comes after.
            gvm.viewModelScope.launch { gvm.qrCode(qr) }
        }
        gvm.postLoginJpushRid()
        if (protocols.isNotEmpty()) userRepo.configClientProtocolReport(protocols.toList())
    }

    fun loadCaptcha() {
        safeLaunch {
            val resp = userRepo.loadCaptcha()
            if (resp.isOk()) captcha.value = resp.data else toast(resp.msg())
        }
    }

    fun loadCaptcha2() {
        safeLaunch {
            val resp = userRepo.getCaptchaV2(CaptchaV2Params())
            if (resp.isOk()) captcha2.value = resp.data else toast(resp.msg())
        }
    }

    fun loadRegisterCaptcha() {
        safeLaunch {
            val resp = userRepo.getCaptchaV2(CaptchaV2Params())
            if (resp.isOk()) registerCaptcha.value = resp.data else toast(resp.msg())
        }
    }

    fun toggleRegisterMode() {
        isRegisterMode.value = !isRegisterMode.value
    }

    fun sendRegisterSms() {
        if (isRegisterCountdownRunning.value) return
        safeLaunch {
            startLoading()
            val resp = userRepo.getRegisterSmsCaptchaV2(
                RegisterSmsCaptchaV2Params(phone = registerPhone.value, codeType = CODE_TYPE_SMS, clientId = gvm.loadClientId())
            )
            stopLoading()
            codeSent(resp, isRegisterCountdownRunning, registerCountdown, registerShowVoiceCodeEntrance)
        }
    }

    /** On success the new account signs in by password, with the phone already filled in. */
    fun register() {
        safeLaunch {
            startLoading()
            val resp = userRepo.registerV2(
                RegisterV2Params(
                    phone = registerPhone.value,
                    smsCode = registerSms.value,
                    captchaCode = if (isRegisterCode200011.value) registerCaptchaText.value else null,
                    captchaKey = if (isRegisterCode200011.value) registerCaptcha.value?.key else null,
                    password = registerPwd.value,
                    passwordConfirm = registerConfirmPwd.value,
                    clientId = gvm.loadClientId(),
                )
            )
            stopLoading()
            if (resp.isOk()) {
                toast("注册成功")
                phone.value = registerPhone.value
                isSmsLogin.value = false
                isRegisterMode.value = false
            } else {
                toast(resp.msg())
                if (resp.code == CODE_NEED_CAPTCHA || isRegisterCode200011.value) {
                    isRegisterCode200011.value = true
                    registerCaptchaText.value = ""
                    loadRegisterCaptcha()
                }
            }
        }
    }

    /**
     * After a code request: on success counts down before the next request is allowed and shows
     * the voice code entrance (if given) once the server's voiceCodeEntranceSeconds have passed.
     */
    private fun codeSent(
        resp: BaseResp<out SmsCaptchaV2Resp?>,
        running: MutableState<Boolean>,
        seconds: MutableState<Int>,
        voiceEntrance: MutableState<Boolean>?,
    ): Boolean {
        if (!resp.isOk()) {
            toast(resp.msg())
            return false
        }
        safeLaunch {
            running.value = true
            for (s in RESEND_SECONDS downTo 1) {
                seconds.value = s
                delay(1000)
            }
            seconds.value = 0
            running.value = false
        }
        if (voiceEntrance != null) safeLaunch {
            delay((resp.data?.voiceCodeEntranceSeconds ?: 0) * 1000L)
            voiceEntrance.value = true
        }
        return true
    }
}
