/*
 * Shows an app introduction card on a grey screen, with a button that asks ProtocolVm to open an
 * agreement dialog. The dialog's visibility comes from vm.isShowProtocolDialog and its body text
 * from vm.fullText. Tapping parts of that text opens agreement pages through
 * App.gvm().navToBrowser. Rejecting stores false through updateAgreementUserPrivacyProtocol.
 * Confirming stores true, goes home, then calls App.context.initThird with the hosting Activity,
 * in that order.
 */
package com.evrovo.qsdoctor.feature.protocol

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.DefaultDialog
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset

@Composable
fun ProtocolPage(vm: ProtocolVm = hiltViewModel()) {
    // The cast runs on every composition, so the page must be hosted directly by an Activity
    // context or it throws ClassCastException; the Activity is captured for the initThird call in
    // onConfirm.
    val context = LocalContext.current as Activity
    
    // The status bar is configured under the tag "ProtocolPage" with light icons and a non-dark
    // background.
    StatusBarAutoReset("ProtocolPage", isLightIcons = true, isDarkBg = false)

    // The top bar is empty, so the inner padding Scaffold passes to its content mainly reflects
    // system insets.
    Scaffold(
        topBar = {},
        containerColor = Color(0xFFF4F5F7)
    ) {
        // A Box holds both the page column and the dialog, so the dialog is composed in the same
        // scope as the content it covers.
        Box(
            modifier = Modifier.padding(it)
        ) {
            // 主要内容
            Column(
                modifier = Modifier.fillMaxSize().padding(getW(30))
            ) {
                // The white card gets 16 dp rounded corners before its inner padding, so the
                // background fills the padded area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(horizontal = getW(30), vertical = getW(40))
                ) {
                    // The centred title spans the full card width so TextAlign.Center has room to
                    // centre it.
                    Text(
                        "- 医路轻松APP功能说明 -",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = getSpa(32),
                            fontWeight = FontWeight.W500,
                            color = Color(0xFF252830),
                            lineHeight = getSpa(45),
                        )
                    )
                    HSpace(getH(30))
                    // The body is one concatenated string; each "\n" starts a new line inside a
                    // single Text.
                    Text(
                        "医路相伴，成就大医，内容涵盖临床科研和临床实践，为医生提供智慧、精准决策支持，工作提效，为大众提供更多医学知识。\n\n亮点功能：\n" +
                            "【权威资讯】：定期更新涵盖学科前沿的动态资讯，让您实时了解重要信息特色资讯，一手掌握各学科最新进展，指导临床实践。\n" +
                            "【科普学院】：定期更新各类学科专家视频，分享各学科临床实践、临床研究以及大众医学知识，另有行业权威视频分享。\n" +
                            "【医学工具】：提供权威期刊广场、科研文献解读、学科指南、写作助手、科普视频拍摄辅助工具、实验方案设计等医学工作提效产品。\n" +
                            "【智能统筹】：聚焦医护人员职业场景，打造临床服务+学术成长一体化平台。",
                        style = TextStyle(
                            fontSize = getSpa(28),
                            fontWeight = FontWeight.W400,
                            color = Color(0xFF717583),
                            lineHeight = getSpa(39),
                        )
                    )
                }
                HSpace(getH(40))
                // The button does not record agreement itself; it only calls vm.showDialog to
                // raise the dialog.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "查看相关协议",
                    color = Color(0xFF0C9575),
                    shape = RoundedCornerShape(50.dp),
                    onClick = {
                        vm.showDialog()
                    }
                )
            } // end Column

            // The empty third positional argument sits before cancelName; the dialog body comes
            // from the trailing lambda instead.
            DefaultDialog(
                isShow = vm.isShowProtocolDialog.value,
                title = "用户协议与隐私政策",
                "",
                cancelName = "拒绝",
                onDismiss = {
                    vm.updateAgreementUserPrivacyProtocol(false)
                }, onConfirm = {
                    vm.updateAgreementUserPrivacyProtocol(true)
                    vm.navToHome()
                    App.context.initThird(context)
                }) {
                // The index passed to onClick is matched against positions in the key list, so
                // reordering the list changes which branch each phrase triggers.
                ClickableMessageText(
                    modifier = Modifier.fillMaxSize(),
                    fullText = vm.fullText.value,
                    key = listOf(
                        "《用户注册协议》",
                        "《隐私政策》",
                        "《隐私政策》"
                    ),
                    showCheckBox = false,
                    onClick = { index ->
                        when (index) {
                            // Index 0 matches the first key and opens its own agreement page.
                            0 -> {
                                App.gvm().navToBrowser("https://agreements.example/newAgreement?code=a5b3996628944e2a9354868d1ee517a1Q&title=%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE")
                            }

                            // The second and third keys are the same text, and index 1 and index 2
                            // both pass the same address to navToBrowser.
                            1 -> {
                                App.gvm().navToBrowser("https://agreements.example/newAgreement?code=b43df6e249a64b5cb490fddf59d93f62Q&title=%E9%9A%90%E7%A7%81%E5%8D%8F%E8%AE%AE")
                            }

                            2 -> {
                                App.gvm().navToBrowser("https://agreements.example/newAgreement?code=b43df6e249a64b5cb490fddf59d93f62Q&title=%E9%9A%90%E7%A7%81%E5%8D%8F%E8%AE%AE")
                            }
                        }
                    }
                )
            }
        }
    }
}
