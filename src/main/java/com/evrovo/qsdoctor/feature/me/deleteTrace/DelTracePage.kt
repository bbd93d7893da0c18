/*
 * Shows a fixed, scrollable page of instructions for deleting the account's usage trace from the
 * app. DelTracePage first sets the system bar style through StatusBarAutoReset. It then builds a
 * Scaffold whose top bar goes back through the router from App.gvm(); because of the safe call,
 * back does nothing if that router is null. The body holds a heading and bodyText inside a rounded
 * card, and the only state is the remembered scroll position.
 */
package com.evrovo.qsdoctor.feature.me.deleteTrace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * Raw string in three numbered steps; the blank lines between steps are kept and render as
 * paragraph gaps.
 */
const val bodyText="""1.请先记录下您的账号信息，包含手机号、姓名，点击APP内的-「我的」界面，并截图留存；上述截图留存的目的在于注销和删除使用痕迹时，辅助证明账号是您本人拥有且是本人操作，防止误操作的发生。

2.拨打客服电话400-123-4567，向客服反馈您要注销账号、删除使用痕迹的诉求，提供上述辅助证明以及其他必要的证明资料。客服在确认了账号为您本人拥有且是本人操作后，会再次跟您确认是否注销账号、删除使用痕迹，在得到了您的确定后，会在15个工作日内，执行完成相关注销账号、删除使用痕迹的操作。

3.您可以退出登录当前APP，并进行卸载，完成彻底的痕迹消除工作。
"""

@Composable
fun DelTracePage() {
    // the third parameter keeps its default; only the fourth is set
    StatusBarAutoReset("PersonCollectInfoPage", true, navigationBarDarkIcons = false)
    // Modifier order matters: Scaffold padding keeps the card below the top bar, the outer
    // getW(30) is the card margin, the inner one pads content inside the background, and scrolling
    // comes last so only the text moves within the fixed card.
    Scaffold(containerColor = pageBodyBackgroundColor
        , topBar = { TopBar ("删除使用痕迹", onBack = {App.gvm().router()?.up()}) },
        content = { paddingValue ->
            Column(
                modifier = Modifier
                    .padding(paddingValue)
                    .padding(getW(30))
                    .roundedBackground()
                    .padding(getW(30))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "您可以按照以下说明，删除您账号在本APP的服务痕迹：",
                    style = TextStyle(fontSize = getSpa(32), fontWeight = FontWeight.Medium,color= Color(0xFF252830)),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left
                )
                HSpace(getW(30))
                // Uses a smaller, lighter style than the heading; lineHeight 39 over font size 28
                // widens line spacing for the long text.
                Text(
                    text = bodyText,
                    style = TextStyle(fontSize = getSpa(28), fontWeight = FontWeight.Normal,color= Color(0xFF717583),lineHeight =getSpa(39)),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left
                )
            }
        })
}
