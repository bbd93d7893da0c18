package com.evrovo.qsdoctor.feature.webview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.widgets.CWebView
import com.evrovo.qsdoctor.widgets.TopBar

/**
 * Shows rich text (HTML) handed in as content, such as a protocol text, under a top bar with
 * the title; back leaves the page.
 */
@Composable
fun SimpleWebPage(content: String, title: String) {
    Scaffold(
        topBar = {
            TopBar(
                title = title,
                onBack = { App.gvm().router()?.up() },
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
        ) {
            CWebView(url = "", html = content)
        }
    }
}
