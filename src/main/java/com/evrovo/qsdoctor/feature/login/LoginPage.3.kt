package com.evrovo.qsdoctor.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * Login form for SMS code sign-in. The fields show only what uiState holds, and each edit goes to
 * actions, so typed text appears once the change comes back through uiState.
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
            InputField(value = uiState.phone, label = "输入手机号", keyboardType = KeyboardType.Phone) {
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
            // Weight 1f lets the code field take the remaining width, which pushes the divider and
            // the send button to the right end of the row.
            InputField(value = uiState.sms, label = "输入短信验证码", keyboardType = KeyboardType.Number, modifier = Modifier.weight(1f)) {
                actions.onSmsChange(it)
            }
            // 获取短信验证码按钮
            Box(modifier = Modifier
                .size(2.w, 40.w)
                .background(Color(0xFFD1D5DC)))
            WSpace(42.w)
            // While countdown is above zero the label shows the remaining seconds, so 42 gives
            // "42s". At zero it goes back to the send prompt.
            Text(
                text = if (uiState.countdown > 0) "${uiState.countdown}s" else "发送验证码",
                color = com.evrovo.qsdoctor.theme.primaryColor,
                fontSize = 30.spa,
                modifier = Modifier.clickable { actions.onSendSms() }
            )
        }
        // 验证码输入框（code==200011时显示）
        if (uiState.isCode200011()) {
            // This third row is composed only while isCode200011() is true and disappears once it
            // turns false.
            HSpace(34.w)
            Row(
                modifier = Modifier
                    .height(120.w)
                    .roundedBackground(Color(0xFFF5F7FA), 24.w)
                    .padding(horizontal = 42.w),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_captcha), contentDescription = null, modifier = Modifier.size(width = 36.w, height = 40.w), contentScale = ContentScale.FillWidth)
                InputField(value = uiState.captchaText2, label = "输入验证码", keyboardType = KeyboardType.Password, isPassword = false, modifier = Modifier.weight(1f)) {
                    actions.onCaptchaText2Change(it)
                }
                // Null or empty image data is skipped, so no blank 240×80 box shows before a
                // captcha arrives.
                if (!uiState.captchaImage2.isNullOrEmpty()) {
                    // Tapping the image asks for a fresh captcha through onLoadCaptcha2.
                    Base64Image(base64 = valOrEmpty(uiState.captchaImage2), modifier = Modifier
                        .size(width = 240.w, height = 80.w)
                        .clickable { actions.onLoadCaptcha2() })
                }
            }
        }
    }
}
