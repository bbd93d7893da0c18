package com.evrovo.qsdoctor.feature.login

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

// ====== 注册表单 ======
@Composable
fun RegisterForm(uiState: LoginUiState, actions: LoginActions) {
    Column(modifier = Modifier) {
        // Every input row in this form shares this height of 120, the F5F7FA rounded background of
        // radius 24 and horizontal padding of 42, so changing one row's look means changing all of
        // them.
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

        // Input rows are separated by a 34 gap. The optional rows bring their own leading gap so
        // the spacing stays even whether or not they show.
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

            // weight(1f) lets the SMS field take the width left over, which pushes the divider and
            // the send label to the row's end.
            InputField(
                value = uiState.registerSms,
                placeholder = "输入短信验证码",
                keyboardType = KeyboardType.Number,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterSmsChange(it) },
            )

            // This is a 2 by 40 vertical divider, with a 42 gap after it, separating the SMS field
            // from the send label.
            Box(modifier = Modifier.size(2.w, 40.w).background(Color(0xFFD1D5DC)))
            WSpace(42.w)

            // While the countdown runs, the label shows the remaining seconds, for example
            // registerCountdown = 60 gives "60s". The Text is clickable in both states, so any
            // guard against resending during the countdown has to live in onRegisterSendSms.
            val smsText = if (uiState.isRegisterCountdownRunning) "${uiState.registerCountdown}s" else "发送验证码"
            Text(text = smsText, modifier = Modifier.clickable { actions.onRegisterSendSms() }, color = primaryColor, fontSize = 30.spa)
        }

        // The picture-captcha row appears only while uiState.isRegisterCode200011 is true. Its
        // leading spacer sits inside the same branch, so hiding the row also removes the gap and
        // leaves no double spacing.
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

                // A null image and an empty string both count as length 0, so nothing is drawn
                // until captcha data arrives. Inside this branch the value is already non-null and
                // non-empty. Tapping the image calls onLoadRegisterCaptcha.
                if ((uiState.registerCaptchaImage?.length ?: 0) > 0) {
                    Base64Image(
                        data = uiState.registerCaptchaImage.valOrEmpty(),
                        modifier = Modifier.size(240.w, 80.w).clickable { actions.onLoadRegisterCaptcha() },
                    )
                }
            }
        }

        // The voice-code entrance shows only when registerShowVoiceCodeEntrance is true. The 38
        // spacer above it and the 4 spacer after it go away together with it.
        if (uiState.registerShowVoiceCodeEntrance) {
            HSpace(38.w)

            // The start padding shrinks the width the Row centres within, so the centred content
            // sits 21 (half of 42) to the right of the true centre.
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 42.w),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "没收到验证码？请尝试使用", color = Color(0xFF99A1AF), fontSize = 24.spa)
                WSpace(16.w)

                // This one flag drives the border colour, text colour, icon tint and whether the
                // chip takes taps, so all four change together when the countdown starts or ends.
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
                    // The tint is applied only during the countdown; a null colorFilter keeps the
                    // icon's own colours.
                    Image(
                        painter = painterResource(R.mipmap.qsc_icon_login_mic),
                        contentDescription = "语音验证码",
                        modifier = Modifier.size(28.w),
                        colorFilter = if (voiceCountdownRunning) ColorFilter.tint(Color(0xFF99A1AF)) else null,
                    )
                    WSpace(8.w)
                    // During the countdown the seconds are appended, for example
                    // registerVoiceCodeCountdown = 45 gives "语音验证码(45s)".
                    Text(
                        text = if (voiceCountdownRunning) "语音验证码(${uiState.registerVoiceCodeCountdown}s)" else "语音验证码",
                        color = textColor,
                        fontSize = 24.spa,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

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

            // When isRegisterSecure is true the field masks its input; toggling it through the
            // image on the right does not change the value.
            InputField(
                value = uiState.registerPwd,
                placeholder = "设置密码",
                keyboardType = KeyboardType.Password,
                isPassword = uiState.isRegisterSecure,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterPwdChange(it) },
            )

            // One of two inline images is chosen by isRegisterSecure: the first when it is false,
            // the second when it is true. Tapping flips the flag, which also switches isPassword
            // on the field to its left.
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

            InputField(
                value = uiState.registerConfirmPwd,
                placeholder = "确认密码",
                keyboardType = KeyboardType.Password,
                isPassword = uiState.isRegisterConfirmSecure,
                modifier = Modifier.weight(1f),
                onValueChange = { actions.onRegisterConfirmPwdChange(it) },
            )

            // This uses the same pair of images as the password row but is bound to
            // isRegisterConfirmSecure, so the two fields can be masked and unmasked independently.
            Base64Image(
                data = if (!uiState.isRegisterConfirmSecure) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg=="
                else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII=",
                modifier = Modifier.size(40.w).clickable { actions.onToggleRegisterConfirmSecure() },
            )
        }
    }
}
