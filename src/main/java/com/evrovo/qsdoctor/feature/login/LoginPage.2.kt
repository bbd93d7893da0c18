package com.evrovo.qsdoctor.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.valOrEmpty
import com.evrovo.qsdoctor.widgets.Base64Image
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

@Composable
fun PasswordLoginForm(uiState: LoginUiState, actions: LoginActions) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // All three rows share one style: height `getW(120)`, fill `0xFFF5F7FA`, corner
        // `getW(24)`, horizontal padding `getW(42)`. Change them together to keep the rows alike.
        Row(
            modifier = Modifier.height(getW(120)).roundedBackground(Color(0xFFF5F7FA), getW(24))
                .padding(horizontal = getW(42)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null `contentDescription` marks the icon as decorative. All three icons are
            // `getW(40)` high, with widths of 29, 33 and 36, so they line up vertically.
            Image(painter = rememberAsyncImagePainter(R.mipmap.qsc_login_icon_phone), contentDescription = null,
                modifier = Modifier.size(width = getW(29), height = getW(40)),
                contentScale = ContentScale.FillWidth)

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

            // `weight(1f)` gives this field all the width the icons leave over, which pins the eye
            // icon to the row's end. `isSecure` is passed here and also picks the eye image below,
            // so the field and the icon always read the same flag.
            InputField(
                uiState.pwd, "输入密码", KeyboardType.Password, uiState.isSecure, modifier = Modifier.weight(1f),
                onValueChange = { actions.onPwdChange(it) },
            )

            // Eye icon that toggles password visibility
            Base64Image(
                if (uiState.isSecure) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII=" else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg==",
                Modifier.size(getW(40)).clickable {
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

            // As with the password row, `weight(1f)` lets the field fill the space and keeps the
            // captcha image at the end of the row.
            InputField(uiState.captchaText,"输入验证码",  KeyboardType.Password, modifier = Modifier.weight(1f)) {
                actions.onCaptchaTextChange(it)
            }

            // Tapping the captcha image loads a new one
            if ((uiState.captchaImage?.length ?: 0) > 0) {
                Base64Image(valOrEmpty(uiState.captchaImage),
                    modifier = Modifier.size(width = getW(240), height = getW(80))
                        .clickable { actions.onLoadCaptcha() })
            }
        }
    }
}
