package com.evrovo.qsdoctor.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTipColor
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.spa


/**
 * Fixed positions of the login inputs; they must stay distinct.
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

@Composable
fun Title(alpha: Float) {
    Box(
        modifier = Modifier.size(160.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "你好医生", fontSize = 30.spa, lineHeight = 42.spa, color = Color.Black, modifier = Modifier.alpha(alpha))
        // The image appears only once the title has faded below 0.2 alpha and stays fixed at 0.2,
        // so at alpha 0.5 only the text shows.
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

@Composable
fun InputField(
    text: String,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isSecure: Boolean = false,
    enable: Boolean = true,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {

    var style = TextStyle(
        color = contentTitleColor,
        fontSize = 32.spa
    )

    // This shadows the parameter; the caller's modifiers come first, so a width they set still
    // limits fillMaxWidth.
    var modifier = modifier
        .fillMaxWidth()
        .padding(0.dp)
        .border(1.dp, Color.Transparent, RoundedCornerShape(8.dp))

    // Masking changes only what is drawn; `text` and onValueChange still carry the raw characters.
    var vt = if (isSecure) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // The field shows only `text`, so the caller must pass the new value from onValueChange back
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
        value = text,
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
    QsDoctorTheme {
    }
}
//endregion
