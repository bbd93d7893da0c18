package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.repo.remote.model.UserListItem
import com.evrovo.qsdoctor.theme.ContentTipColor
import com.evrovo.qsdoctor.theme.ContentTitleColor
import com.evrovo.qsdoctor.theme.PrimaryColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

@Composable
fun DialogSelUser(list: List<UserListItem>, onSel: (UserListItem) -> Unit) {
    // Starts with no user chosen, so the login button refuses until a row or its radio button is
    // tapped; the choice survives recomposition.
    val selected = remember { mutableStateOf<UserListItem?>(null) }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            // swallow clicks so they don't reach the content behind the dialog
            .clickable {},
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(0.85f)
                .padding(horizontal = 60.w).roundedBackground(),
            contentAlignment = Alignment.TopStart
        ) {
            // The list area stays between 600.w and 800.w tall; longer lists scroll inside it
            // instead of growing the dialog.
            val maxHeight = 800.w
            val minHeight = 600.w
            Column(
                modifier = Modifier.heightIn(min = minHeight, max = maxHeight)
                    .verticalScroll(rememberScrollState())
                    .padding(30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "选择登录用户",
                    style = TextStyle(
                        color = ContentTitleColor,
                        fontSize = 30.spa,
                        fontWeight = FontWeight(600)
                    )
                )
                30.w.HSpace()
                // A divider goes before every row except the first, so it only ever separates two
                // rows.
                list.forEachIndexed { index, item ->
                    if (index != 0) {
                        VDivider()
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().height(height = 100.w)
                            .clickable {
                                // Tapping anywhere on the row selects it, the same as tapping the
                                // radio button.
                                selected.value = item
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Each item must have a non-null avatarThumb and nickname; a null throws
                        // NullPointerException while the row is built.
                        CircleImage(size = 80.w, url = item.avatarThumb!!)
                        20.w.WSpace()
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = item.nickname!!,
                                style = TextStyle(
                                    color = ContentTitleColor,
                                    fontSize = 28.spa,
                                )
                            )
                            Text(
                                text = "id:" + item.userID,
                                style = TextStyle(
                                    color = ContentTipColor,
                                    fontSize = 18.spa,
                                )
                            )
                        }
                        // Selection is matched by userID rather than by object, so a rebuilt item
                        // with the same id still shows as selected, and items sharing an id all
                        // light up together.
                        RadioButton(
                            selected = selected.value?.userID == item.userID,
                            modifier = Modifier.scale(0.7f),
                            onClick = { selected.value = item },
                            colors = RadioButtonDefaults.colors(selectedColor = PrimaryColor)
                        )

                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                PrimaryButton(
                    text = "登录",
                    width = 90.w,
                    shape = RoundedCornerShape(45.w),
                    onClick = {
                        if (selected.value == null) {
                            // With nothing chosen the dialog stays open and only a toast is shown.
                            App.gvm().toast("请选择登录用户")
                        } else {
                            // onSel is only ever called with a non-null item that the user picked.
                            onSel(selected.value!!)
                        }
                    }
                )
            }

        }


    }
}
