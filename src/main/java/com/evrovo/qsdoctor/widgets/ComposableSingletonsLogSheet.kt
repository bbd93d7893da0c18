/*
 * Supplies five fixed composable lambdas for a log sheet: three text labels for clear, copy-log
 * and close actions, a search placeholder and a search icon. The three label lambdas take a
 * RowScope receiver, so they can run only where a Row-like scope is in effect, such as a Material3
 * button's content slot. The placeholder and the icon take no receiver. Label text is sized 20.spa
 * and the placeholder 16.spa, while the icon has a fixed 16.dp size.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evrovo.qsdoctor.utils.spa

/**
 * The name contains a dollar sign, so Kotlin callers must wrap it in backticks. The clear and copy
 * labels use fixed ARGB colors, while close, the placeholder and the icon tint all use Color.Gray.
 */
object `ComposableSingletons$LogSheetKt` {

    /**
     * 清空按钮
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        val fontSize = 20.spa
        Text(
            text = "清空",
            color = Color(0xFFFF5252),
            fontSize = fontSize
        )
    }

    /**
     * 复制日志按钮
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        val fontSize = 20.spa
        Text(
            text = "复制日志",
            color = Color(0xFF08A394),
            fontSize = fontSize
        )
    }

    /**
     * 关闭按钮
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        val fontSize = 20.spa
        Text(
            text = "关闭",
            color = Color.Gray,
            fontSize = fontSize
        )
    }

    /**
     * 搜索框提示词
     */
    internal val lambda_4: @Composable () -> Unit = {
        val fontSize = 16.spa
        Text(
            text = "搜索 Tag 或日志内容",
            color = Color.Gray,
            fontSize = fontSize
        )
    }

    /**
     * 搜索图标
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "搜索",
            modifier = Modifier.size(16.dp),
            tint = Color.Gray
        )
    }
}
