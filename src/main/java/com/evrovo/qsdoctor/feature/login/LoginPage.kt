/*
 * Builds the login screen, with password login, SMS login and account registration, on top of
 * LoginVm. LoginPage reads the view model's observable fields into one LoginUiState snapshot on
 * each recomposition. It wraps every edit and tap in a LoginActions object that writes back into
 * the view model, applying length caps on the way. Both go to LoginPageContent. The form
 * composables read only that snapshot and send every change through actions, so the view model
 * holds all field values. InputField is the shared, controlled text field under every input row.
 * The system back key and onBack follow the same rule: leave register mode first, otherwise clear
 * gvm.scanStr and call router().up().
 */
package com.evrovo.qsdoctor.feature.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTipColor
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.theme.warningBackgroundColor
import com.evrovo.qsdoctor.theme.warningBorderColor
import com.evrovo.qsdoctor.theme.warningContentColor
import com.evrovo.qsdoctor.theme.warningIconColor
import com.evrovo.qsdoctor.theme.warningTitleColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.DialogSelUser
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * Screen entry point. It builds the state snapshot and the action object, passes both to
 * LoginPageContent, and layers the account picker dialog on top when the view model offers several
 * accounts.
 */
@Composable
fun LoginPage() {
    // hiltViewModel returns the same LoginVm for the current ViewModelStoreOwner across
    // recompositions, so the field values held in vm outlive each recomposition of this function.
    val vm = hiltViewModel<LoginVm>()
    // uiState is collected only to derive the loading flag below, by comparing it with
    // BaseViewState.Loading. The form field values come from the vm's own state holders.
    val state by vm.uiState.collectAsState()

    // 返回按钮
    BackHandler(true) {
        // Register mode is a sub-state of this same screen. Back leaves it first, so a user who is
        // registering must press back twice to leave the page.
        LOG.d("LoginPage", "BackHandler")
        // The return@BackHandler exits only the lambda, and it is what keeps the scanStr reset and
        // router().up() from running while register mode is being closed.
        if (vm.isRegisterMode.value) {
            vm.toggleRegisterMode()
            return@BackHandler
        }
        // gvm.scanStr is cleared before navigating up. onBack below repeats this exact sequence,
        // so any change here must be mirrored there.
        vm.gvm.scanStr = ""
        vm.router().up()
    }
    //神策埋点
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once when LoginPage enters composition and not on
        // recompositions. It runs again if the page leaves and later re-enters composition. The
        // backslash keeps "$pageview" a literal string instead of a Kotlin template.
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
        captchaImage = vm.captcha.value?.image,
        captchaImage2 = vm.captcha2.value?.image,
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
        registerCaptchaImage = vm.registerCaptcha.value?.image,
    )
    //事件
    val loginActions = object : LoginActions {
        // Input over 11 characters is rejected whole rather than cut down. A 12-character paste
        // leaves the field at its previous value. The same phone value backs both the password
        // form and the SMS form.
        override fun onPhoneChange(value: String) {
            if (value.length <= 11) vm.phone.value = value
        }

        // No length cap applies to the login password; every keystroke is stored.
        override fun onPwdChange(value: String) {
            vm.pwd.value = value
        }

        // Capped at 6 characters. A longer paste is dropped entirely, and the old code stays.
        override fun onSmsChange(value: String) {
            if (value.length <= 6) vm.sms.value = value
        }

        // Both image captcha fields accept at most 4 characters; a fifth keystroke is ignored.
        override fun onCaptchaTextChange(value: String) {
            if (value.length <= 4) vm.captchaText.value = value
        }

        override fun onCaptchaText2Change(value: String) {
            if (value.length <= 4) vm.captchaText2.value = value
        }

        // Only the flag flips. phone is shared by both forms, so a number typed in one form is
        // still there after switching.
        override fun onToggleLoginType() {
            vm.isSmsLogin.value = !vm.isSmsLogin.value
        }

        // Flips masking of the login password field. PasswordLoginForm also picks the eye icon
        // from this flag.
        override fun onToggleSecure() {
            vm.isSecure.value = !vm.isSecure.value
        }

        // If the protocol list has not been loaded, this tap only starts loadProtocols and leaves
        // the checkbox unchanged. The user must tap again once protocols is non-empty.
        override fun onToggleProtoChecked() {
            if (vm.protocols.isNotEmpty()) {
                vm.isProtoChecked.value = !vm.isProtoChecked.value
            } else vm.loadProtocols()
        }

        // These three forward directly. Any protocol or input checks before sending or logging in
        // happen inside the view model.
        override fun onSendSms() {
            vm.sendSms()
        }

        // The voice entrance calls requestVoiceSms, while the voice dialog's confirm calls
        // sendVoiceSms. These are two separate view model methods.
        override fun onSendVoiceSms() {
            vm.requestVoiceSms()
        }

        override fun onLogin() {
            vm.login()
        }

        // Expression-bodied forwarders; each returns whatever the view model call returns.
        override fun onLoadCaptcha() = vm.loadCaptcha()
        override fun onLoadCaptcha2() = vm.loadCaptcha2()
        override fun onLoadProtocols() = vm.loadProtocols()

        // index must be a valid position in vm.protocolTypes. An out-of-range index throws
        // IndexOutOfBoundsException from the list access.
        override fun onProtocolItemClick(index: Int) {
            val item = vm.protocolTypes[index]
            // An item whose id is "#" is shown in-page through protocolTipDetailDialogShow. Every
            // other item opens WebV2PageDestination, with its code and shortName placed into the
            // query string as they are.
            if (item.id == "#") {
                vm.protocolTipDetailDialogShow.value = item
            } else {
                vm.router().nav(
                    WebV2PageDestination("https://agreement.example/newAgreement?code=${item.code}&title=${item.shortName}")
                )
            }
        }

        // protocolTipDialogShow carries the pending action: 1 replays sendSms, 2 replays login,
        // and 0 means the dialog is closed. The agreement is marked checked first so the replayed
        // call sees it. The dialog is cleared only after the replay has been started.
        override fun onProtocolConfirm() {
            vm.isProtoChecked.value = true
            if (vm.protocolTipDialogShow.intValue == 1) vm.sendSms() else if (vm.protocolTipDialogShow.intValue == 2) vm.login()
            vm.protocolTipDialogShow.intValue = 0
        }

        // Cancel closes both the tip dialog and the detail dialog. It drops the pending action
        // without checking the agreement.
        override fun onProtocolCancel() {
            vm.protocolTipDialogShow.intValue = 0
            vm.protocolTipDetailDialogShow.value = null
        }

        // Confirming the voice code dialog triggers sendVoiceSms. Hiding the dialog, if it
        // happens, is left to the view model; this override does not do it.
        override fun onVoiceCodeConfirm() {
            vm.sendVoiceSms()
        }

        // Only hides the dialog; no voice code is requested.
        override fun onVoiceCodeCancel() {
            vm.voiceCodeDialogShow.value = false
        }

        // Same rule as the BackHandler above, for a back control drawn inside the page content.
        override fun onBack() {
            if (vm.isRegisterMode.value) {
                vm.toggleRegisterMode()
            } else {
                vm.gvm.scanStr = ""
                vm.router().up()
            }
        }

        // The same method is used by the back paths to leave register mode.
        override fun onToggleRegisterMode() {
            vm.toggleRegisterMode()
        }

        // Register fields keep their own state, separate from the login fields, with the same
        // caps: 11 for the phone and 6 for the SMS code.
        override fun onRegisterPhoneChange(value: String) {
            if (value.length <= 11) vm.registerPhone.value = value
        }

        override fun onRegisterSmsChange(value: String) {
            if (value.length <= 6) vm.registerSms.value = value
        }

        // Neither register password field has a length cap. Whether the two entries match is not
        // checked anywhere in this file.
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

        // Everything in register mode is forwarded to the view model's register-specific methods.
        // None of them touch the login fields.
        override fun onRegister() {
            vm.register()
        }

        override fun onRegisterSendSms() {
            vm.sendRegisterSms()
        }

        override fun onRegisterSendVoiceSms() {
            vm.requestRegisterVoiceSms()
        }

        // Capped at 4 characters, like the login captchas.
        override fun onRegisterCaptchaTextChange(value: String) {
            if (value.length <= 4) vm.registerCaptchaText.value = value
        }

        override fun onLoadRegisterCaptcha() {
            vm.loadRegisterCaptcha()
        }
    }

    // loading is true only while uiState equals BaseViewState.Loading. The protocol lists and the
    // detail item are passed straight from the view model rather than through the snapshot.
    LoginPageContent(
        uiState = loginUiState,
        actions = loginActions,
        loading = state == BaseViewState.Loading,
        protocolAll = vm.protocols,
        protocolTypes = vm.protocolTypes,
        protocolDetail = vm.protocolTipDetailDialogShow.value
    )
    // one phone, several accounts: the SMS login signs in the one chosen here
    if (vm.selUserList.isNotEmpty()) {
        // The dialog is composed only while selUserList has entries. The chosen entry is handed to
        // selectUser.
        DialogSelUser(vm.selUserList) { vm.selectUser(it) }
    }
}

/**
 * Three stacked input rows: phone, password with an eye toggle, and image captcha with a tappable
 * image. Each row is a tinted rounded box with its icon on the left, separated by HSpace gaps.
 */
@Composable
fun PasswordLoginForm(uiState: LoginUiState, actions: LoginActions) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.height(getW(120)).roundedBackground(Color(0xFFF5F7FA), getW(24))
                .padding(horizontal = getW(42)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_phone), contentDescription = null,
                modifier = Modifier.size(width = getW(29), height = getW(40)),
                contentScale = ContentScale.FillWidth)

            // The phone field has no weight. Its fillMaxWidth takes whatever width is left after
            // the icon, which works here because nothing follows it in the row.
            InputField(
                uiState.phone, "输入手机号", KeyboardType.Phone
            ) {
                actions.onPhoneChange(it)
            }
        }

        HSpace(getW(34))

        Row(
            modifier = Modifier.height(getW(120)).roundedBackground(Color(0xFFF5F7FA), getW(24))
                .padding(horizontal = getW(42)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_pwd), contentDescription = null,
                modifier = Modifier.size(width = getW(33), height = getW(40)),
                contentScale = ContentScale.FillWidth)

            // weight(1f) matters here: without it the field's fillMaxWidth would take all
            // remaining width and leave none for the eye icon that follows. isSecure set to true
            // masks the characters.
            InputField(
                uiState.pwd, "输入密码", KeyboardType.Password, uiState.isSecure, modifier = Modifier.weight(1f),
                onValueChange = { actions.onPwdChange(it) },
            )

            // Eye icon that toggles password visibility
            Base64Image(
                if (uiState.isSecure) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII=" else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg==",
                Modifier.size(getW(40)).clickable {
                    // Tapping the eye icon flips isSecure. That changes both the masking and which
                    // of the two images is drawn.
                    actions.onToggleSecure()
                }
            )
        }

        HSpace(getW(34))

        Row(
            modifier = Modifier.height(getW(120)).roundedBackground(Color(0xFFF5F7FA), getW(24))
                .padding(horizontal = getW(42)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha), contentDescription = null,
                modifier = Modifier.size(width = getW(36), height = getW(40)),
                contentScale = ContentScale.FillWidth)

            // The Password keyboard type is requested, but isPassword stays at its default of
            // false, so the captcha characters remain visible. weight(1f) leaves room for the
            // captcha image.
            InputField(uiState.captchaText,"输入验证码",  KeyboardType.Password, modifier = Modifier.weight(1f)) {
                actions.onCaptchaTextChange(it)
            }

            // Tapping the captcha image loads a new one
            if ((uiState.captchaImage?.length ?: 0) > 0) {
                // The image is composed only when captchaImage is non-null and non-empty. When it
                // is absent the input takes the whole row, and no image is there to tap for a
                // reload.
                Base64Image(valOrEmpty(uiState.captchaImage),
                    modifier = Modifier.size(width = getW(240), height = getW(80))
                        .clickable { actions.onLoadCaptcha() })
            }
        }
    }
}

/**
 * SMS login form: a phone row and a code row with a send button. An extra image captcha row
 * appears only when the view model sets isCode200011.
 */
@Composable
fun SmsLoginForm(uiState: LoginUiState, actions: LoginActions) {
    Column {
        // 手机号输入框
        Row(
            modifier = Modifier
                .height(120.w)
                .roundedBackground(Color(0xFFF5F7FA), 24.w)
                .padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_phone), contentDescription = null, modifier = Modifier.size(width = 29.w, height = 40.w), contentScale = ContentScale.FillWidth)
            InputField(value = uiState.phone, placeholder = "输入手机号", keyboardType = KeyboardType.Phone) {
                    actions.onPhoneChange(it)
                }
        }
        HSpace(34.w)
        // 短信验证码输入框
        Row(
            modifier = Modifier
                .height(120.w)
                .roundedBackground(Color(0xFFF5F7FA), 24.w)
                .padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha), contentDescription = null, modifier = Modifier.size(width = 36.w, height = 40.w), contentScale = ContentScale.FillWidth)
            // weight(1f) keeps room on the right for the divider bar and the send label.
            InputField(value = uiState.sms, placeholder = "输入短信验证码", keyboardType = KeyboardType.Number, modifier = Modifier.weight(1f)) {
                actions.onSmsChange(it)
            }
            // 获取短信验证码按钮
            Box(modifier = Modifier
                .size(2.w, 40.w)
                .background(Color(0xFFD1D5DC)))
            WSpace(42.w)
            // The label switches on countdown > 0. With a countdown of 42 it reads "42s", and at 0
            // it reads the send text. The Text stays clickable in both cases, so nothing in this
            // composable blocks a repeated tap.
            Text(
                text = if (uiState.countdown > 0) "${uiState.countdown}s" else "发送验证码",
                color = com.evrovo.qsdoctor.theme.primaryColor,
                fontSize = 30.spa,
                modifier = Modifier.clickable { actions.onSendSms() }
            )
        }
        // 验证码输入框（code==200011时显示）
        if (uiState.isCode200011) {
            // The gap is added inside the condition, so hiding the captcha row removes its spacing
            // too.
            HSpace(34.w)
            Row(
                modifier = Modifier
                    .height(120.w)
                    .roundedBackground(Color(0xFFF5F7FA), 24.w)
                    .padding(horizontal = 42.w),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha), contentDescription = null, modifier = Modifier.size(width = 36.w, height = 40.w), contentScale = ContentScale.FillWidth)
                // The image captcha here reads captchaText2 and reloads through onLoadCaptcha2.
                // This keeps it apart from the password form's captcha.
                InputField(value = uiState.captchaText2, placeholder = "输入验证码", keyboardType = KeyboardType.Password, isPassword = false, modifier = Modifier.weight(1f)) {
                    actions.onCaptchaText2Change(it)
                }
                // isNullOrEmpty is the same test the other forms write as a length check on a
                // possibly null string.
                if (!uiState.captchaImage2.isNullOrEmpty()) {
                    Base64Image(base64 = valOrEmpty(uiState.captchaImage2), modifier = Modifier
                        .size(width = 240.w, height = 80.w)
                        .clickable { actions.onLoadCaptcha2() })
                }
            }
        }
    }
}

// ====== 注册表单 ======
@Composable
fun RegisterForm(uiState: LoginUiState, actions: LoginActions) {
    Column(modifier = Modifier) {
        Row(
            modifier = Modifier.height(120.w).roundedBackground(Color(0xFFF5F7FA), 24.w).padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_phone),
                contentDescription = null,
                modifier = Modifier.size(29.w, 40.w),
                contentScale = ContentScale.FillWidth,
            )

            InputField(
                value = uiState.registerPhone,
                placeholder = "输入手机号",
                keyboardType = KeyboardType.Phone,
                onValueChange = { actions.onRegisterPhoneChange(it) },
            )
        }

        HSpace(34.w)

        Row(
            modifier = Modifier.height(120.w).roundedBackground(Color(0xFFF5F7FA), 24.w).padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha),
                contentDescription = null,
                modifier = Modifier.size(36.w, 40.w),
                contentScale = ContentScale.FillWidth,
            )

            InputField(
                value = uiState.registerSms,
                placeholder = "输入短信验证码",
                keyboardType = KeyboardType.Number,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterSmsChange(it) },
            )

            Box(modifier = Modifier.size(2.w, 40.w).background(Color(0xFFD1D5DC)))
            WSpace(42.w)

            // This label follows isRegisterCountdownRunning, while the login SMS form tests
            // countdown > 0. The register label can therefore show "0s" if the flag is still true
            // when the count reaches 0.
            val smsText = if (uiState.isRegisterCountdownRunning) "${uiState.registerCountdown}s" else "发送验证码"
            Text(text = smsText, modifier = Modifier.clickable { actions.onRegisterSendSms() }, color = primaryColor, fontSize = 30.spa)
        }

        // The captcha row, with its spacing, is shown only when the view model sets
        // isRegisterCode200011.
        if (uiState.isRegisterCode200011) {
            HSpace(34.w)

            Row(
                modifier = Modifier.height(120.w).roundedBackground(Color(0xFFF5F7FA), 24.w).padding(horizontal = 42.w),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha),
                    contentDescription = null,
                    modifier = Modifier.size(36.w, 40.w),
                    contentScale = ContentScale.FillWidth,
                )

                InputField(
                    value = uiState.registerCaptchaText,
                    placeholder = "输入图形验证码",
                    keyboardType = KeyboardType.Password,
                    isPassword = false,
                    modifier = Modifier.weight(1f),
                    onValueChange = { actions.onRegisterCaptchaTextChange(it) },
                )

                // Same null-or-empty guard as the login captcha. Tapping the image calls
                // loadRegisterCaptcha.
                if ((uiState.registerCaptchaImage?.length ?: 0) > 0) {
                    Base64Image(
                        data = uiState.registerCaptchaImage.valOrEmpty(),
                        modifier = Modifier.size(240.w, 80.w).clickable { actions.onLoadRegisterCaptcha() },
                    )
                }
            }
        }

        // The voice code entrance is composed only when registerShowVoiceCodeEntrance is true.
        if (uiState.registerShowVoiceCodeEntrance) {
            HSpace(38.w)

            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 42.w),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "没收到验证码？请尝试使用", color = Color(0xFF99A1AF), fontSize = 24.spa)
                WSpace(16.w)

                // While the voice countdown runs, the border, the text and the mic tint all switch
                // to the same grey, 0xFF99A1AF. Otherwise the border and text use primaryColor.
                val voiceCountdownRunning = uiState.isRegisterVoiceCodeCountdownRunning
                val borderColor = if (voiceCountdownRunning) Color(0xFF99A1AF) else primaryColor
                val textColor = if (voiceCountdownRunning) Color(0xFF99A1AF) else primaryColor

                // Not clickable while the voice code countdown is running
                Row(
                    modifier = Modifier
                        .height(56.w)
                        .border(1.w, borderColor, RoundedCornerShape(28.w))
                        .padding(horizontal = 20.w)
                        .then(if (voiceCountdownRunning) Modifier else Modifier.clickable { actions.onRegisterSendVoiceSms() }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A tint of null draws the mic icon in its own colors; the grey tint applies
                    // only during the countdown.
                    Image(
                        painter = painterResource(R.mipmap.qsc_icon_login_mic),
                        contentDescription = "语音验证码",
                        modifier = Modifier.size(28.w),
                        colorFilter = if (voiceCountdownRunning) ColorFilter.tint(Color(0xFF99A1AF)) else null,
                    )
                    WSpace(8.w)
                    // During the countdown the label carries the seconds, for example "语音验证码(45s)"
                    // when registerVoiceCodeCountdown is 45.
                    Text(
                        text = if (voiceCountdownRunning) "语音验证码(${uiState.registerVoiceCodeCountdown}s)" else "语音验证码",
                        color = textColor,
                        fontSize = 24.spa,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            // A small trailing gap; it exists only while the voice entrance is shown.
            HSpace(4.w)
        }

        HSpace(34.w)

        Row(
            modifier = Modifier.height(120.w).roundedBackground(Color(0xFFF5F7FA), 24.w).padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_pwd),
                contentDescription = null,
                modifier = Modifier.size(33.w, 40.w),
                contentScale = ContentScale.FillWidth,
            )

            // isRegisterSecure set to true masks the password. weight(1f) keeps space for the eye
            // icon.
            InputField(
                value = uiState.registerPwd,
                placeholder = "设置密码",
                keyboardType = KeyboardType.Password,
                isPassword = uiState.isRegisterSecure,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterPwdChange(it) },
            )

            // The image is chosen by the negated flag, with the two data strings listed in the
            // opposite order. This picks the same image for each state as the login password's eye
            // icon.
            Base64Image(
                data = if (!uiState.isRegisterSecure) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg=="
                else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII=",
                modifier = Modifier.size(40.w).clickable { actions.onToggleRegisterSecure() },
            )
        }

        HSpace(34.w)

        Row(
            modifier = Modifier.height(120.w).roundedBackground(Color(0xFFF5F7FA), 24.w).padding(horizontal = 42.w),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_pwd),
                contentDescription = null,
                modifier = Modifier.size(33.w, 40.w),
                contentScale = ContentScale.FillWidth,
            )

            // The confirm field has its own masking flag, so each field can be revealed
            // separately.
            InputField(
                value = uiState.registerConfirmPwd,
                placeholder = "确认密码",
                keyboardType = KeyboardType.Password,
                isPassword = uiState.isRegisterConfirmSecure,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterConfirmPwdChange(it) },
            )

            // Tapping this icon flips only isRegisterConfirmSecure and leaves the first password's
            // masking unchanged.
            Base64Image(
                data = if (!uiState.isRegisterConfirmSecure) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg=="
                else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII=",
                modifier = Modifier.size(40.w).clickable { actions.onToggleRegisterConfirmSecure() },
            )
        }
    }
}

// Warning tip block: a bordered, tinted panel with an icon, a title line and two lines
// of password rules.
@Composable
fun RegisterWarningTip() {
    // border comes before background in the chain, so the border is drawn over the tinted fill
    // with the same 26 corner shape. Padding comes last, which insets only the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.w, color = warningBorderColor, shape = RoundedCornerShape(26.w))
            .background(color = warningBackgroundColor, shape = RoundedCornerShape(26.w))
            .padding(horizontal = 28.w, vertical = 24.w),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = rememberAsyncImagePainter(R.mipmap.icon_login_tip),
                contentDescription = "提示", modifier = Modifier.size(28.w),
                colorFilter = ColorFilter.tint(warningIconColor)
            )
            16.w.WSpace()
            Text(
                text = "注意：",
                color = warningTitleColor,
                fontSize = 26.spa,
                fontWeight = FontWeight.Bold
            )
        }
        16.w.HSpace()
        // The password rules are shown as static text. Nothing in this file checks a password
        // against them.
        Text(
            text = "密码至少8位，包含大小写字母、特殊字符、数字", color = warningContentColor,
            fontSize = 22.spa, lineHeight = 34.spa
        )

        8.w.HSpace()

        Text(
            text = "密码每90天需要更换一次，更新的密码须与上次所使用的密码不能重复",
            color = warningContentColor,
            fontSize = 22.spa,
            lineHeight = 34.spa
        )
    }
}

/**
 * Field positions 0, 1 and 2, in the order phone, password and image code.
 */
const val PHONE_INDEX = 0
const val PASSWORD_INDEX = 1
const val IMG_CODE_INDEX = 2

/**
 *
 * 登录页面
 */

//region component
data class TitleInfo(val title: String, val imgRes: Int)

/**
 * alpha fades the greeting text. Below 0.2 a background image is also drawn at a fixed 0.2 alpha,
 * shifted 10dp down. At alpha 0.1 the text is nearly invisible and the image shows; at alpha 0.5
 * the text is half opaque and no image is drawn.
 */
@Composable
fun Title(alpha: Float) {
    Box(
        modifier = Modifier.size(160.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "你好医生", fontSize = 30.spa, lineHeight = 42.spa, color = Color.Black, modifier = Modifier.alpha(alpha))
        if (alpha < 0.2f) {
            Image(
                painter = painterResource(id = R.mipmap.ic_title_bac), modifier = Modifier
                    .height(25.dp)
                    .alpha(0.2f)
                    .offset(y = 10.dp),
                contentDescription = ""
            )
        }
    }
}

/**
 * Controlled, borderless text field used by every input row. All container and indicator colors
 * are transparent, so the surrounding row's rounded background is what shows.
 */
@Composable
fun InputField(
    value: String,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    enable: Boolean = true,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {

    var style = TextStyle(
        color = contentTitleColor,
        fontSize = 32.spa
    )

    // The caller's modifier, such as weight(1f), is applied first and fillMaxWidth after it.
    // Inside a weighted Row slot the field then fills exactly that slot. The local var shadows the
    // parameter.
    var modifier = modifier
        .fillMaxWidth()
        .padding(0.dp)
        .border(1.dp, Color.Transparent, RoundedCornerShape(8.dp))

    // Masking changes only what is drawn; `value` and onValueChange still carry the raw characters.
    var vt = if (isPassword) {
        // PasswordVisualTransformation draws each character as a mask glyph. The string stored
        // through onValueChange stays unchanged.
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // The field shows only `value`, so the caller must pass the new value from onValueChange back
    // in, or typing never appears.
    TextField(
        colors = TextFieldDefaults.colors(
            unfocusedContainerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        textStyle = style,
        value = value,
        visualTransformation = vt,
        placeholder = {
            Text(
                text = placeholder,
                color = contentTipColor,
                fontSize = 30.spa
            )
        },
        enabled = enable,
        onValueChange = onValueChange,
        modifier = modifier,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType
        )
    )

}
//endregion

//region preview
@Preview
@Composable
fun LoginPagePreview() {
    // The theme wrapper is given an empty content lambda.
    QsDoctorTheme {
    }
}
//endregion
