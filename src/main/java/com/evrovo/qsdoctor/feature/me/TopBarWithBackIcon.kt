package com.evrovo.qsdoctor.feature.me

import androidx.compose.runtime.Composable
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.widgets.TopBar

/**
 * Top bar with the title and a back icon that leaves the page; nothing happens without a router.
 */
@Composable
fun TopBarWithBackIcon(title: String) {
    TopBar(title = title, onBack = { App.gvm().router()?.up() })
}
