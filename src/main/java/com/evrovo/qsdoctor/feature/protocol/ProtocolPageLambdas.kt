/*
 * Keeps a protocol-page title and top bar as reusable composable lambda values, with the bar
 * taking the title lambda as its content.
 */
package com.evrovo.qsdoctor.feature.protocol

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.widgets.TopBar

/**
 * Draws the app name centered, at size 32 and line height 45 in spa units, with weight 500.
 */
val protocolPageTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.app_name),
        style = TextStyle(
            fontSize = 32f.spa,
            lineHeight = 45f.spa,
            fontWeight = FontWeight(500),
            color = Color(0xFF333333),
            textAlign = TextAlign.Center,
        )
    )
}

/**
 * Unlike the bar in ProtocolDetailPage, this one gives no onBack, so TopBar's own default for that
 * argument applies.
 */
val protocolPageTopBar: @Composable () -> Unit = {
    TopBar(
        backgroundColor = Color(0xFFF4F5F7),
        content = protocolPageTitle
    )
}
