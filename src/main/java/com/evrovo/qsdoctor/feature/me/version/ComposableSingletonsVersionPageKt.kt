/*
 * Holds a composable lambda that draws the update-check top bar, white on the home top color,
 * whose back action moves the global router up one level.
 */
package com.evrovo.qsdoctor.feature.me.version

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.theme.homeTopColor
import com.evrovo.qsdoctor.widgets.TopBar

internal val lambda: @Composable () -> Unit = {
    // 顶部导航
    TopBar(
        title = "检查更新",
        tintColor = Color.White,
        bgColor = homeTopColor,
        onBack = {
            App.gvm().router()?.up()
        }
    )
}
