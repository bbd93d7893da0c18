/*
 * Renders a fixed-height rounded text box whose content is capped at maxChar, as measured by
 * countWords, with a counter at its bottom-end corner showing the count against the cap. The
 * caller owns the text: accepted edits go out through onTextChange, and the field displays only
 * what the caller passes back, after it runs through truncateStringToWords with maxChar. An edit
 * over the cap is not applied and triggers onOverLimit.
 */
package com.evrovo.qsdoctor.feature.videotask.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.evrovo.qsdoctor.feature.videotask.utils.countWords
import com.evrovo.qsdoctor.feature.videotask.utils.truncateStringToWords
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.roundedBackground

@Composable
fun CustomTextFieldWithCounter(text:String,maxChar:Int =120, onOverLimit:()->Unit,onTextChange: (String) -> Unit) {
    // This value is recomputed from the caller's text on each recomposition, and both the counter
    // and the rejection path use it rather than text.
    val txt = truncateStringToWords(text,maxChar)
    // The counter is declared after the field, so it draws on top of it inside this 400.w-high
    // box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(400.w)
            .roundedBackground(pageBodyBackgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The field is controlled: its value is txt, so a keystroke shows up only after the caller
        // stores it and recomposes with the new text.
        TextField(
            value = txt,
            onValueChange = {
                if(countWords(it)<= maxChar){
                    // The comparison is inclusive: with maxChar 120, an edit whose countWords is
                    // exactly 120 is passed on unchanged.
                    onTextChange(it)
                }else{
                    // A rejected edit re-sends the currently shown text, so the caller's state
                    // stays at the last accepted value. With maxChar 120, a paste that makes the
                    // text 130 words long is dropped whole and onOverLimit fires.
                    onTextChange(txt)
                    onOverLimit()
                }
            },
            modifier = Modifier.fillMaxSize(),
            readOnly = false,
            textStyle = TextStyle(color = Color.Black, fontSize = 28.spa),
            placeholder = { Text(text = "") },
            maxLines = 200,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = Color.Black,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
        // 浮动计数器放在右下角
        Text(
            text = "${countWords(txt)}/$maxChar",
            modifier = Modifier
                .background(pageBodyBackgroundColor, RoundedCornerShape(topStart = 15.w))
                .padding(10.w)
                .align(Alignment.BottomEnd)
                .padding(10.w),
            style = TextStyle(color = Color(0xFF989DACL), fontSize = 28.spa,fontWeight = FontWeight(400),lineHeight = 42.spa)
        )
    }
}
