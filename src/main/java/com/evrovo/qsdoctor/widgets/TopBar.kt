/*
 * Draws a top app bar in Compose: a full-width strip under the status bar with an optional back
 * icon at the start, an optional one-line centred title, optional centred custom content and
 * optional trailing actions. The main TopBar takes chains of alias parameters, each defaulting to
 * the one before, so the last alias in each chain decides what is used. The overloads and QsTopBar
 * all forward to the main TopBar, and QsTopBar's back action calls up() on the router. Everything
 * sits in one Box, so the title, content and actions are stacked over each other rather than laid
 * out side by side.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.PageBodyBackgroundColor
import com.evrovo.qsdoctor.theme.PageTitleColor
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

/**
 * Aliases resolve down their chains, so TopBar(title = "A", onBack = f) gives imeText "A" and
 * onClickLeft f, while passing onClickLeft or imeText directly overrides the earlier names.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleColor: Color = PageTitleColor,
    backgroundColor: Color = PageBodyBackgroundColor,
    tint: Color = MaterialTheme.colorScheme.onPrimary,
    onBack: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    text: String? = title, imeText: String? = text,
    contentColor: Color = titleColor, bgColor: Color = backgroundColor, tintColor: Color = tint,
    onBackClick: (() -> Unit)? = onBack, onClickBack: (() -> Unit)? = onBackClick, leftClick: (() -> Unit)? = onClickBack,
    onPressBack: (() -> Unit)? = leftClick, backClick: (() -> Unit)? = onPressBack, backEvent: (() -> Unit)? = backClick,
    onClickLeft: (() -> Unit)? = backEvent,
    content: (@Composable () -> Unit)? = null
) {
    // The tint reaches only children that read LocalContentColor, such as action and content,
    // because the back icon and the title set contentColor explicitly.
    CompositionLocalProvider(value = LocalContentColor provides tintColor) {
        // The caller's modifier comes after fillMaxWidth, and background comes before
        // statusBarsPadding so the colour also fills the inset. The height applies inside that
        // padding, so the total height is the inset plus 88.h.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .background(color = bgColor)
                .statusBarsPadding()
                .height(88.h),
            contentAlignment = Alignment.Center
        ) {
            // The back button appears when any handler in the back chain is non-null.
            if (onClickLeft != null) {
                // The click goes through debounceClick before onClickLeft is called.
                IconButton(
                    onClick = debounceClick { onClickLeft() },
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    // With a null contentDescription, accessibility services get no label for the
                    // back icon.
                    Icon(
                        painter = painterResource(id = R.mipmap.duoer_icon_back_black),
                        contentDescription = null,
                        modifier = Modifier.size(52.w),
                        tint = contentColor
                    )
                }
            }
            // The title is limited to 70% of the width and centred, which keeps it clear of the
            // side controls. Longer text is cut to one line with an ellipsis.
            if (imeText != null) {
                Text(
                    text = imeText,
                    modifier = Modifier.fillMaxWidth(0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = contentColor,
                        fontSize = 32.spa,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,
                    )
                )
            }

            // Because the bar is a Box, this content is drawn centred and on top of any title.
            content?.invoke()

            // This Row holds the actions at the end edge, 16dp in from it.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null action leaves the Row empty.
                action?.invoke()
            }
        }
    }
}

/** The same bar with the title given positionally. */
@Composable
fun TopBar(title: String, onBack: (() -> Unit)? = null) = TopBar(Modifier, title, onBack = onBack)

/** The same bar with a composable title, drawn where the text title goes. */
@Composable
fun TopBar(title: @Composable () -> Unit, backgroundColor: Color = PageBodyBackgroundColor, onBack: (() -> Unit)? = null) =
    TopBar(backgroundColor = backgroundColor, onBack = onBack, content = title)

/** App-coloured bar: title and back icon in contentColor on homeTopColor; back pops one route. */
@Composable
fun QsTopBar(title: String, contentColor: Color = PageTitleColor) = TopBar(
    title = title, titleColor = contentColor, backgroundColor = homeTopColor, tint = contentColor,
    onBack = { App.gvm().router()?.up() }
)

/**
 * The preview has an empty back handler and empty content, so it shows only the back icon.
 */
@Preview
@Composable
fun TopBarPreview() {
    TopBar(
        onBack = {

        },
        content = {

        }
    )
}
