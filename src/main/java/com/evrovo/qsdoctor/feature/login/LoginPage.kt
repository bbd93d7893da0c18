package com.evrovo.qsdoctor.feature.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.sensors

@Composable
fun LoginPage() {
    val vm = hiltViewModel<LoginVm>()
    val state by vm.uiState.collectAsState()

    // 返回按钮
    BackHandler(true) {
        LOG.d("LoginPage", "BackHandler")
        // scanStr is cleared on every exit path before navigating up.
        vm.gvm.scanStr = ""
        vm.router().up()
    }
    //神策埋点
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_jk_login",
            "",
            "/login"
        )
    }
    //字段
    val loginUiState = LoginUiState(
        phone = vm.phone.value,
        pwd = vm.pwd.value,
        sms = vm.sms.value,
        captchaText = vm.captchaText.value,
        captchaText2 = vm.captchaText2.value,
        isSmsLogin = vm.isSmsLogin.value,
        isSecure = vm.isSecure.value,
        isProtoChecked = vm.isProtoChecked.value,
        isCountdownRunning = vm.isCountdownRunning.value,
        countdown = vm.countdown.value,
        showVoiceCodeEntrance = vm.showVoiceCodeEntrance.value,
        voiceCodeSent = vm.voiceCodeSent.value,
        voiceCodeCountdown = vm.voiceCodeCountdown.value,
        isVoiceCodeCountdownRunning = vm.isVoiceCodeCountdownRunning.value,
        isCode200011 = vm.isCode200011.value,
        captchaBase64 = vm.captcha.value?.image,
        captchaBase64_2 = vm.captcha2.value?.image,
        protocolTipDialogShow = vm.protocolTipDialogShow.intValue,
        voiceCodeDialogShow = vm.voiceCodeDialogShow.value,
        // 注册相关字段
        isRegisterMode = vm.isRegisterMode.value,
        registerPhone = vm.registerPhone.value,
        registerSms = vm.registerSms.value,
        registerPwd = vm.registerPwd.value,
        registerConfirmPwd = vm.registerConfirmPwd.value,
        isRegisterSecure = vm.isRegisterSecure.value,
        isRegisterConfirmSecure = vm.isRegisterConfirmSecure.value,
        isRegisterCountdownRunning = vm.isRegisterCountdownRunning.value,
        registerCountdown = vm.registerCountdown.value,
        registerShowVoiceCodeEntrance = vm.registerShowVoiceCodeEntrance.value,
        registerVoiceCodeSent = vm.registerVoiceCodeSent.value,
        registerVoiceCodeCountdown = vm.registerVoiceCodeCountdown.value,
        isRegisterVoiceCodeCountdownRunning = vm.isRegisterVoiceCodeCountdownRunning.value,
        isRegisterCode200011 = vm.isRegisterCode200011.value,
        registerCaptchaText = vm.registerCaptchaText.value,
        registerCaptchaBase64 = vm.registerCaptcha.value?.image,
    )
    //事件
    val loginActions = object : LoginActions {
        override fun onPhoneChange(value: String) {
            // Input over the limit is rejected whole, not truncated. Pasting 12 characters leaves
            // the previous value in place.
            if (value.length <= 11) vm.phone.value = value
        }

        override fun onPwdChange(value: String) {
            vm.pwd.value = value
        }

        override fun onSmsChange(value: String) {
            // SMS codes are capped at 6 characters, and the same cap applies to the register SMS
            // field.
            if (value.length <= 6) vm.sms.value = value
        }

        override fun onCaptchaTextChange(value: String) {
            if (value.length <= 4) vm.captchaText.value = value
        }

        override fun onCaptchaText2Change(value: String) {
            if (value.length <= 4) vm.captchaText2.value = value
        }

        override fun onToggleLoginType() {
            vm.isSmsLogin.value = !vm.isSmsLogin.value
        }

        override fun onToggleSecure() {
            vm.isSecure.value = !vm.isSecure.value
        }

        override fun onToggleProtoChecked() {
            // Until protocols are loaded, a tap only starts loading them and leaves the checkbox
            // unchanged.
            if (vm.protocols.isNotEmpty()) {
                vm.isProtoChecked.value = !vm.isProtoChecked.value
            } else vm.loadProtocols()
        }

        override fun onSendSms() {
            vm.sendSms()
        }

        override fun onSendVoiceSms() {
            vm.requestVoiceSms()
        }

        override fun onLogin() {
            vm.login()
        }

        override fun onLoadCaptcha() = vm.loadCaptcha()
        override fun onLoadCaptcha2() = vm.loadCaptcha2()
        override fun onLoadProtocols() = vm.loadProtocols()

        override fun onProtocolItemClick(index: Int) {
            // The index must be within protocolTypes, or this throws. Items whose id is "#" open
            // the detail dialog instead of a web page.
            val item = vm.protocolTypes[index]
            if (item.id == "#") {
                vm.protocolTipDetailDialogShow.value = item
            } else {
                vm.router().nav(
                    WebV2PageDestination("https://agreement.example/newAgreement?code=${item.code}&title=${item.shortName}")
                )
            }
        }

        override fun onProtocolConfirm() {
            vm.isProtoChecked.value = true
            // The dialog value records which action was waiting on consent: 1 replays sending the
            // SMS and 2 replays login. The box is marked checked before the replay, and the dialog
            // closes afterwards.
            if (vm.protocolTipDialogShow.intValue == 1) vm.sendSms() else if (vm.protocolTipDialogShow.intValue == 2) vm.login()
            vm.protocolTipDialogShow.intValue = 0
        }

        override fun onProtocolCancel() {
            // Cancel closes both dialogs without checking the box or replaying the pending action.
            vm.protocolTipDialogShow.intValue = 0
            vm.protocolTipDetailDialogShow.value = null
        }

        override fun onVoiceCodeConfirm() {
            vm.sendVoiceSms()
        }

        override fun onVoiceCodeCancel() {
            vm.voiceCodeDialogShow.value = false
        }

        override fun onBack() {
            // In register mode, back returns to the login form instead of leaving the page.
            if (vm.isRegisterMode.value) {
                vm.toggleRegisterMode()
            } else {
                vm.gvm.scanStr = ""
                vm.router().up()
            }
        }

        override fun onToggleRegisterMode() {
            vm.toggleRegisterMode()
        }

        override fun onRegisterPhoneChange(value: String) {
            if (value.length <= 11) vm.registerPhone.value = value
        }

        override fun onRegisterSmsChange(value: String) {
            if (value.length <= 6) vm.registerSms.value = value
        }

        override fun onRegisterPwdChange(value: String) {
            vm.registerPwd.value = value
        }

        override fun onRegisterConfirmPwdChange(value: String) {
            vm.registerConfirmPwd.value = value
        }

        override fun onToggleRegisterSecure() {
            vm.isRegisterSecure.value = !vm.isRegisterSecure.value
        }

        override fun onToggleRegisterConfirmSecure() {
            vm.isRegisterConfirmSecure.value = !vm.isRegisterConfirmSecure.value
        }

        override fun onRegister() {
            vm.register()
        }

        override fun onRegisterSendSms() {
            vm.sendRegisterSms()
        }

        override fun onRegisterSendVoiceSms() {
            vm.requestRegisterVoiceSms()
        }

        override fun onRegisterCaptchaTextChange(value: String) {
            if (value.length <= 4) vm.registerCaptchaText.value = value
        }

        override fun onLoadRegisterCaptcha() {
            vm.loadRegisterCaptcha()
        }
    }

    // The loading flag is true only while the state is exactly BaseViewState.Loading.
    LoginPageContent(
        state = loginUiState,
        actions = loginActions,
        loading = state == BaseViewState.Loading,
        protocols = vm.protocols,
        protocolTypes = vm.protocolTypes,
        detailItem = vm.protocolTipDetailDialogShow.value
    )
}
