/*
 * Defines the callbacks the login page sends its UI events to. They cover field edits and toggles
 * of the login form, code requests, login, registration and protocol consent, the voice code
 * dialog and captcha reloads. The small action classes next to it wrap single methods of it as
 * function values.
 */
package com.evrovo.qsdoctor.feature.login

interface LoginActions {
    fun onBack()
    fun onPhoneChange(value: String)
    fun onSmsChange(value: String)
    fun onPwdChange(value: String)
    fun onCaptchaTextChange(value: String)
    fun onToggleSecure()
    fun onSendSms()
    fun onSendVoiceSms()
    fun onToggleLoginType()
    fun onLogin()
    fun onRegister()
    fun onToggleRegisterMode()
    fun onToggleProtoChecked()
    fun onProtocolItemClick(index: Int)
    fun onLoadProtocols()
    fun onProtocolConfirm()
    fun onProtocolCancel()

    /**
     * The registration form has its own captcha, fields, visibility toggles and code requests,
     * which mirror those of the login form above.
     */
    fun onLoadRegisterCaptcha()
    fun onRegisterCaptchaTextChange(value: String)
    fun onRegisterPhoneChange(value: String)
    fun onRegisterSmsChange(value: String)
    fun onRegisterPwdChange(value: String)
    fun onRegisterConfirmPwdChange(value: String)
    fun onToggleRegisterSecure()
    fun onToggleRegisterConfirmSecure()
    fun onRegisterSendSms()
    fun onRegisterSendVoiceSms()

    /**
     * These are the two buttons of the voice code dialog.
     */
    fun onVoiceCodeConfirm()
    fun onVoiceCodeCancel()
    fun onLoadCaptcha()

    fun onLoadCaptcha2()
    fun onCaptchaText2Change(value: String)
}
