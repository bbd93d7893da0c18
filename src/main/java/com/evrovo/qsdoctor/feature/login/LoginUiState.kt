/*
 * Holds the whole login and registration screen as one immutable value, with every field defaulted
 * so that a no-argument constructor call gives the starting screen.
 */
package com.evrovo.qsdoctor.feature.login

/**
 * As a data class, each change is a copy with only the altered fields, and equality compares every
 * field. Registration has its own phone, code, password, countdown, voice-code and captcha fields,
 * so both forms' input sits side by side in one value. The captcha images are nullable, so null
 * means no image is held. The login voice-code entrance starts shown, while the registration one
 * starts hidden.
 */
data class LoginUiState(
    val phone: String = "",
    val pwd: String = "",
    val sms: String = "",
    val captchaText: String = "",
    val captchaText2: String = "",
    val isSmsLogin: Boolean = true, // Default to SMS login
    val isSecure: Boolean = true,
    val isProtoChecked: Boolean = false,
    val isCountdownRunning: Boolean = false,
    val countdown: Int = 0,
    val showVoiceCodeEntrance: Boolean = true,
    val voiceCodeSent: Boolean = false,
    val voiceCodeCountdown: Int = 0,
    val isVoiceCodeCountdownRunning: Boolean = false,
    val isCode200011: Boolean = false,
    val captchaImage: String? = null,
    val captchaImage2: String? = null,
    val protocolTipDialogShow: Int = 0,
    val voiceCodeDialogShow: Boolean = false,
    val isRegisterMode: Boolean = false,
    val registerPhone: String = "",
    val registerSms: String = "",
    val registerPwd: String = "",
    val registerConfirmPwd: String = "",
    val isRegisterSecure: Boolean = true,
    val isRegisterConfirmSecure: Boolean = true,
    val isRegisterCountdownRunning: Boolean = false,
    val registerCountdown: Int = 0,
    val registerShowVoiceCodeEntrance: Boolean = false,
    val registerVoiceCodeSent: Boolean = false,
    val registerVoiceCodeCountdown: Int = 0,
    val isRegisterVoiceCodeCountdownRunning: Boolean = false,
    val isRegisterCode200011: Boolean = false,
    val registerCaptchaText: String = "",
    val registerCaptchaImage: String? = null
)
