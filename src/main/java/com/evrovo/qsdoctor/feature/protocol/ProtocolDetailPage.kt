/*
 * Shows a page that loads the given url in a CWebView, under a top bar with the app name as its
 * title. The bar's back action calls up() on the router from App.gvm(), and the safe call makes it
 * do nothing when that router is null. The Scaffold's innerPadding goes onto the Box so the web
 * content starts below the top bar instead of being drawn under it.
 */
package com.evrovo.qsdoctor.feature.protocol

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.widgets.CWebView
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar

@Composable
fun ProtocolDetailPage(url: String) {
    // Runs each time the page composes, before the Scaffold is built, with this page's tag and the
    // transparent status bar flag.
    StatusBarAutoReset("ProtocolPage", transparentStatusBar = true)

    // The title style here matches protocolPageTitle in ProtocolPageLambdas.kt, so a style change
    // in one leaves the other as it was.
    Scaffold(
        topBar = {
            TopBar(
                backgroundColor = Color(0xFFF4F5F7),
                onBack = { App.gvm().router()?.up() },
                content = {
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
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The url goes through unchanged; the Box fills the width and pins the view to the
            // top-left corner.
            CWebView(url)
        }
    }
}
