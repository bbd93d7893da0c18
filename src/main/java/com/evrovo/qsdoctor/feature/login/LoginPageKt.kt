/*
 * Draws the login and registration screen entirely from a LoginUiState snapshot plus a few
 * parameters, and sends every tap back out through LoginActions, either directly or through action
 * wrappers built with the actions and called at once. The flags isRegisterMode, isSmsLogin and
 * showVoiceCodeEntrance choose which form and which lower section appear.
 * isVoiceCodeCountdownRunning switches the voice-code button between its active and greyed states.
 * The three dialogs sit after the Scaffold and depend only on protocolTipDialogShow,
 * protocolDetail and voiceCodeDialogShow. No state is kept here; every recomposition rebuilds the
 * layout from the inputs.
 */
package com.evrovo.qsdoctor.feature.login

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.repo.remote.model.ProtocolItem
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.LoadingDialog
import com.evrovo.qsdoctor.widgets.LoginDialogProtocolTip1
import com.evrovo.qsdoctor.widgets.LoginDialogProtocolTip2
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.VoiceCodeDialog
import com.evrovo.qsdoctor.widgets.WSpace

// The LoginPageContent composable lays out the login screen scaffold with its top bar, logo,
// login forms, voice-code entrance, submit button, registration hint and the protocol and
// voice-code dialogs.

@Composable
fun LoginPageContent(
  uiState: LoginUiState,
  actions: LoginActions,
  /** 全局 loading 状态 */
  loading: Boolean = false,
  /** 所有协议列表（用于协议详情推荐） */
  protocolAll: List<ProtocolItem> = emptyList(),
  protocolTypes: List<ProtocolItem> = emptyList(),
  /** 当前选中的协议详情 */
  protocolDetail: ProtocolItem? = null,
) {
  // innerPadding is applied before verticalScroll so the scrolling content starts below the top
  // bar; the horizontal 40.w padding comes after it and narrows every child of the column.
  Scaffold(
    topBar = {
      TopBar(
        title = if (uiState.isRegisterMode) "注册" else "登录", // 注册模式显示"注册"，登录模式显示"登录"
        bgColor = Color.White,
        onClickLeft = { actions.onBack() }
      )
    },
    containerColor = Color.White
  ) {innerPadding->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(innerPadding)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 40.w), horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Register mode only puts a 44.w gap above the form, while login mode stacks 180.w + a 180.w
      // logo + 100.w, so the form sits much lower in login mode.
      if (uiState.isRegisterMode) {
        // 注册模式：去掉logo，减少间距
        HSpace(44.w) // 顶部间距
      } else {
        // 登录模式：显示logo
        HSpace(180.w) // logo上面的间距
        Image(
          painter = rememberAsyncImagePainter(model = R.mipmap.login_logo),
          contentDescription = null,
          modifier = Modifier.size(180.w),
          contentScale = ContentScale.FillWidth
        )
        HSpace(100.w) // logo下面到录入框的间距
      }
      // Register mode always shows RegisterForm whatever isSmsLogin holds; in login mode
      // isSmsLogin false picks the password form and true picks the SMS form.
      if (uiState.isRegisterMode) {
        RegisterForm(uiState, actions)
      } else {
        if (!uiState.isSmsLogin) {
          PasswordLoginForm(uiState, actions)
        } else {
          SmsLoginForm(uiState, actions)
        }
      }
      // The entrance depends only on these two flags and not on isRegisterMode; when it is hidden,
      // the single 80.w gap in the else branch replaces the 36.w + row + 62.w block.
      if (uiState.showVoiceCodeEntrance && uiState.isSmsLogin) {
        HSpace(36.w) // 验证码输入下方（可调）
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // The countdown flag controls the border and label colour, the icon tint, the label's
          // seconds suffix and whether the capsule is clickable at all.
          val isCountingDown = uiState.isVoiceCodeCountdownRunning
          val grayColor = Color(0xFF99A1AF) // 倒计时时的灰色
          val primaryColor = com.evrovo.qsdoctor.theme.PrimaryColor
          val subTextColor = if (isCountingDown) grayColor else primaryColor // 边框颜色：倒计时时使用灰色
          val iconColor = if (isCountingDown) grayColor else primaryColor // 文字颜色：倒计时时使用灰色

          // "没收到验证码？请尝试使用"文字（倒计时时也显示）
          Text(
            text = "没收到验证码？请尝试使用",
            color = grayColor, // 始终显示为灰色
            fontSize = 24.spa
          )
          // 文字和按钮容器之间的间距（可调）
          WSpace(16.w)
          // 语音验证码按钮（边框样式）
          Row(
            modifier = Modifier
              .height(56.w) // 边框高度（可调）
              .border(
                width = 1.w, // 边框宽度（可调）
                color = subTextColor,
                shape = RoundedCornerShape(28.w) // 胶囊形状，圆角半径为高度的一半（可调）
              )
              .padding(horizontal = 20.w) // 左右边距，左边距20，右边距20（可调）
              .then(if (isCountingDown) {
                // No clickable modifier during the countdown, so taps on the capsule do nothing
                // until isVoiceCodeCountdownRunning turns false.
                Modifier
              } else {
                // A fresh SendVoiceSmsAction is built from actions and invoked on each tap.
                Modifier.clickable { SendVoiceSmsAction(actions)() }
              }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
          ) {
            // A null colorFilter draws the icon in its own colours; only the countdown state tints
            // it grey.
            Image(
              painter = painterResource(id = R.mipmap.qsc_icon_login_mic),
              contentDescription = "语音验证码",
              modifier = Modifier.size(28.w), // 图标大小（可调）
              colorFilter = if (isCountingDown) ColorFilter.tint(grayColor) else null // 禁用时使用灰色着色
            )
            // 图标和文字之间的间距（可调）
            WSpace(8.w)
            // 根据倒计时状态显示不同的文字
            Text(
              text = if (isCountingDown) {
                "语音验证码(${uiState.voiceCodeCountdown}s)"
              } else {
                "语音验证码"
              },
              color = iconColor, // 倒计时期间使用灰色，否则使用primaryColor
              fontSize = 24.spa, // 文字大小（可调）
              fontWeight = FontWeight.Medium // 文字字体粗细（可调）
            )
          }
        }
        // 语音验证码入口和按钮之间的间距（可调）
        HSpace(62.w)
      } else {
        HSpace(80.w)
      }
      // The same button submits both modes; RegisterOrLoginAction receives uiState to tell them apart.
      val loginText = if (uiState.isRegisterMode) "立即注册" else "登录"
      // The click lambda captures the uiState of this composition, so RegisterOrLoginAction sees
      // the mode and field values that were current when the button was last drawn.
      PrimaryButton(
        text = loginText,
        height = 104.w,
        fontSize = 32.spa,
        backgroundColor = Color(0xFF08A394),
        shape = RoundedCornerShape(24.w),
        onClick = { RegisterOrLoginAction(uiState,actions)() })

      if (uiState.isRegisterMode) {
        // 注册模式显示"已有账号？去登录"链接
        HSpace(33.w)
        // This link uses ToggleRegisterModeAction, while the "去注册" link in login mode uses
        // ToggleRegisterModeAltAction; the two directions go through different actions.
        Text(
          text = "已有账号？去登录",
          color =  Color(0xFF99A1AF),
          fontSize = 26.spa,
          fontWeight = FontWeight.Medium,
          modifier = Modifier.clickable { ToggleRegisterModeAction(actions)() }
        )
        HSpace(58.w)
        // The registration warning appears only in register mode, as the last element of the
        // column.
        RegisterWarningTip()
      } else {

        HSpace(56.w)
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Start, // 根据需要调整排列方式
          verticalAlignment = Alignment.CenterVertically
        ) {
          // 左侧间距
          WSpace(14.w)
          // The radio button acts as the agreement checkbox: its selected state mirrors
          // isProtoChecked and a tap goes through ToggleProtoCheckedAction rather than changing
          // local state.
          RadioButton(
            selected = uiState.isProtoChecked,
            onClick = { ToggleProtoCheckedAction(actions)() },
            modifier = Modifier
              .size(15.w)
              .scale(0.8f),
            colors = RadioButtonDefaults.colors(
              selectedColor = com.evrovo.qsdoctor.theme.PrimaryColor,
              unselectedColor = Color(0xFFCFD0D3)
            ))
          WSpace(20.w)
          // 协议文字+可点击部分
          val protoColor = com.evrovo.qsdoctor.theme.ContentTipColor // 或指定色
          val clickableColor = Color(0xFF08A394)
          val safeProtocolTypes = protocolTypes

          // 构建可点击协议文本
          val protocolNames = safeProtocolTypes.map{"《${it.shortName}》"}
          // Example: with two protocols whose shortName values are A and B, protocolNames is 《A》
          // and 《B》 and the text ends in "同意《A》《B》"; with an empty protocolTypes the text ends at
          // "同意" and nothing is clickable.
          val protocolText =  "我已认真阅读，并同意${ protocolNames .joinToString("")}"
          // Each bracketed name opens the protocol at the same index in protocolTypes.
          ClickableMessageText(
            modifier = Modifier,
            text =  protocolText,
            clickableTexts =  protocolNames,
            clickableColor =  clickableColor,
            textStyle = MaterialTheme.typography.bodyLarge.copy(
              color = protoColor,
              fontSize = 26.spa,
              fontWeight = FontWeight.Medium
            ),
            onClick = ProtocolItemClickAction(actions)
          )

        }
        HSpace(30.w)
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Image(
            painter = rememberAsyncImagePainter(model = R.mipmap.icon_login_tip),
            contentDescription = null,
            modifier = Modifier.size(28.w),
            contentScale = ContentScale.FillWidth
          )
          WSpace(4.w)
          // This hint is shown only in login mode, below the agreement row.
          Text(
            text = "未注册用户将自动创建账号",
            modifier = Modifier,
            color = Color(0xFF99A1AF), // 灰色（可调整）
            fontSize = 24.spa
          )
        }
        HSpace(60.w)
        // Both texts are placed in one full-width Box with explicit alignments, so the mode switch
        // stays centred and "去注册" sits at the right edge on the same line.
        Box(
          modifier = Modifier.fillMaxWidth(),  // 让Box占满宽度
          contentAlignment = Alignment.TopStart
        ) {
          // The label names the other login mode: SMS mode offers password login and password mode
          // offers SMS login. drawWithContent here only draws the content unchanged.
          Text(
            text = if (uiState.isSmsLogin) "使用密码登录" else "短信验证码登录",
            modifier= Modifier
              .clickable { ToggleLoginTypeAction(actions)() }
              .drawWithContent { drawContent() }
              .align(Alignment.Center),
            color = com.evrovo.qsdoctor.theme.ContentTitleColor,
            fontSize = 32.spa,
            fontWeight = FontWeight.W500

          )

          // 密码登录模式显示"去注册"链接（靠近右边屏幕右侧，中间显示）
          if (!uiState.isSmsLogin) {
            // Shown only in password login mode, so SMS login offers no direct path to
            // registration from this row.
            Text(
              text = "去注册",
              color = Color(0xFF169D84),
              fontSize = 26.spa,
              fontWeight = FontWeight.Medium,
              modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable { ToggleRegisterModeAltAction(actions)() }
            )
          }
        }
      }
    }
    // The loading dialog is part of the Scaffold content and is driven only by the loading
    // parameter, not by uiState.
    LoadingDialog(loading = loading)
  }

  // protocolTipDialogShow is a number: any positive value shows the dialog, and zero or a negative
  // value hides it. Item clicks are mapped back with indexOf, which gives the first matching
  // position or -1 when the protocol is not in protocolTypes.
  if (uiState.protocolTipDialogShow>0) {
    LoginDialogProtocolTip1(
      dialogDesc = "用户协议及隐私保护",
      protocolTypes = protocolTypes, // 动态显示
      onConfirmClick = { actions.onProtocolConfirm() },
      onCancelClick = { actions.onProtocolCancel() },
      onProtocolItemClick =  { protocol ->
        actions.onProtocolItemClick(protocolTypes.indexOf(protocol))
      },
      confirmText = "同意",
      cancelText = "不同意",
    )
  }

  // The detail dialog is shown whenever protocolDetail is set, and closing it calls
  // onProtocolCancel, the same callback as the tip dialog's cancel. The recommended row lists
  // every item of protocolAll whose shortName contains the detail's code.
  if (protocolDetail != null) {
      LoginDialogProtocolTip2(
        title =   protocolDetail.shortName ?: "",
        onCancelClick = {
          actions.onProtocolCancel()
        },
        itemList = { },
        recommendedProtocols = protocolAll.filter { p-> p.shortName.contains(protocolDetail.code)  }, // 水平滚动显示的协议按钮
      )
  }

  // 语音验证码提示对话框
  if (uiState.voiceCodeDialogShow) {
    // The confirm and close buttons go to separate callbacks, so hiding the dialog and any
    // follow-up such as starting the voice call depend on what onVoiceCodeConfirm and
    // onVoiceCodeCancel do.
    VoiceCodeDialog(
      title = "温馨提示",
      desc = "我们将以电话的方式告诉您验证码，请注意接听",
      confirmText = "知道了",
      cancelText = "关闭",
      onConfirmClick = { actions.onVoiceCodeConfirm() },
      onCancelClick = { actions.onVoiceCodeCancel() }
    )
  }

}
