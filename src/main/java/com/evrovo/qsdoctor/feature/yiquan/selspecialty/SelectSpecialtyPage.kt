/*
 * Renders a screen where the user picks departments from a two-column grid and then submits the
 * choice. SelectSpecialtyPage reads the department list and the mutable selection from the view
 * model. It gives SpecialtyBody a toggle callback and a submit callback that calls saveSpecialty.
 * SpecialtyBody lays out the grid and forwards taps, while SelectItem draws one cell and reports
 * its dept_code. The selection lives only in vm.selected, so each cell's checked flag is
 * recomputed from it whenever the UI recomposes.
 */
package com.evrovo.qsdoctor.feature.yiquan.selspecialty

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.repo.remote.model.SelectSpecialtyResp
import com.evrovo.qsdoctor.repo.remote.model.getSelectSpecialtyRespMockData
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.PrimaryButton
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

/**
 * 选择专业
 */
@Composable
fun SelectSpecialtyPage(vm: SelectSpecialtyVm = hiltViewModel()) {
    // Keyed on Unit, so the page-view call runs once when the page enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        sensors(
            "\$pageview",
            "app_ysfw_yq_selspecialty",
            "",
            "/yq_selspecialty"
        )
    }
    StatusBarAutoReset("SelectSpecialtyPage", true, isDarkIcon = false)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {
        // 背景图
        Image(
            painter = painterResource(R.mipmap.icon_yq_top_bg),
            modifier = Modifier.fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
        // The toggle lambda is the only place the selection changes, and SpecialtyBody just calls
        // it with a dept_code.
        SpecialtyBody(vm.selectSpecialtyData.value, vm.selected, { dep ->
            if (vm.selected.contains(dep)) {
                vm.selected.remove(dep)
            } else {
                vm.selected.add(dep)
            }
        }, {
            // Submission is left to the view model. This page passes nothing to saveSpecialty, so
            // it must read vm.selected itself.
            vm.saveSpecialty()
        })
    }
}

/**
 * @param list        列表数据
 * @param selectedList 选中的专业代码
 * @param onSelect   选择事件
 * @param onSubmit   提交事件
 */
@Composable
fun SpecialtyBody(
    list: List<SelectSpecialtyResp?>?,
    selectedList: List<String>,
    onSelect: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Only this Column takes the status-bar inset. The background image in the parent Box stays
    // behind the status bar while the text starts below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        // When router() returns null, no navigation happens, but the back event is still passed to
        // sensors.
        TopBar(title = "", bgColor = Color.Transparent, onPressBack = {
            App.gvm().router()?.up()
            sensors(
                "\$WebClick",
                "app_ysfw_button_back",
                "app_ysfw_yq_selspecialty",
                "/yq_selspecialty"
            )
        })
        Text(
            text = "选择关注的科室，定制专属内容",
            modifier = Modifier.padding(horizontal = 30.w, vertical = 20.w),
            style = TextStyle(
                color = contentTitleColor,
                fontSize = 48.spa,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "勾选感兴趣科室，我们会为您精准推荐相关内容",
            modifier = Modifier.padding(horizontal = 30.w),
            style = TextStyle(color = Color(0xFF666666), fontSize = 28.spa)
        )
        HSpace(30.w)
        // weight(1f) gives the scrolling grid all the height left over after the headers and the
        // button. A long list therefore scrolls inside this area instead of pushing the button off
        // screen.
        Column(modifier = Modifier.run {
            fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        }) {
            // 每行两项，不足两项的行用 null 补齐
            val data = list?.chunked(2)?.map {
                // Only the last chunk can be short. With 5 items the chunks have sizes 2, 2 and 1,
                // and the last becomes [item, null].
                if (it.size != 2) {
                    it + List(2 - it.size) { null }
                } else it
            }
            // A null list gives null data, so no rows are drawn.
            data?.forEach {
                Row(
                    modifier = Modifier.padding(horizontal = 30.w, vertical = 15.w),
                    horizontalArrangement = Arrangement.spacedBy(17.w),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every row has exactly two entries, each with weight(1f). A lone item on the
                    // last row therefore keeps half the width, and its null partner takes up the
                    // other half.
                    it.forEach { model ->
                        SelectItem(
                            modifier = Modifier.weight(1f),
                            resp = model,
                            checked = selectedList.contains(model?.dept_code),
                            onSelect = {
                                onSelect(it)
                                sensors(
                                    "\$WebClick",
                                    "app_ysfw_button_specialty_item",
                                    "app_ysfw_yq_selspecialty",
                                    "/yq_selspecialty",
                                    mapOf(
                                        "specialty_id" to "${model?.dept_code}",
                                        "specialty_name" to "${model?.dept_name}",
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }

        // 按钮固定在底部
        PrimaryButton(
            text = "完成选择，查看专属推荐",
            modifier = Modifier.padding(horizontal = 30.w),
            height = 96.w,
            action = {
                onSubmit()
                sensors(
                    "\$WebClick",
                    "app_ysfw_button_complete_selection",
                    "app_ysfw_yq_selspecialty",
                    "/yq_selspecialty"
                )
            },
            shape = RoundedCornerShape(45.w),
            bgColor = Color(0xFF08A394)
        )
        // The empty Box is sized by the system-bar insets left over after the status-bar inset is
        // consumed above. This keeps the button above the bottom system bar.
        HSpace(30.w)
        Box(modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars))
    }
}

/**
 * Draws one department cell. Its border, text colour and check mark all follow checked. A tap
 * reports the cell's dept_code, or an empty string when the code is null.
 */
@Composable
fun SelectItem(
    modifier: Modifier,
    resp: SelectSpecialtyResp?,
    checked: Boolean,
    onSelect: (String) -> Unit,
) {
    // The visible flag is false for null padding cells and for entries with no dept_code, so those
    // cells still take their grid slot.
    Box(
        modifier = modifier
            .visible(resp != null && !resp.dept_code.isNullOrEmpty())
            .height(80.w)
            .roundedBackground(Color(0xFFF4F5F7), 20.w)
            .border(2.w,
                if (checked) Color(0xFF08A394) else Color(0xFFFFFFFF),
                RoundedCornerShape(20.w)
            )
            .clickable {
                // The code is passed as is. Whether the cell becomes checked depends on the caller
                // adding it to the list that feeds checked.
                onSelect.invoke(resp?.dept_code ?: "")
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The line height matches the 80 used for the box height, so a single-line name sits
        // vertically in the middle of the cell.
        Text(
            text = resp?.dept_name ?: "",
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = if (checked) Color(0xFF08A394) else Color(0xFF333333),
                fontSize = 28.spa,
                lineHeight = 80.spa
            )
        )
        // The check mark sits in the bottom-right corner and is shown only while checked is true.
        Image(
            painter = painterResource(R.mipmap.qsc_doctor_check_specialty),
            modifier = Modifier
                .size(40.w, 30.w)
                .visible(checked)
                .align(Alignment.BottomEnd),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Renders SpecialtyBody with mock data and an empty remembered selection. The callbacks do
 * nothing, so every cell stays unchecked.
 */
@Preview
@Composable
fun SelectSpecialtyPagePreview() {
    val list = remember {
        mutableStateListOf<String>()
    }
    QsDoctorTheme {
        SpecialtyBody(
            getSelectSpecialtyRespMockData(),
            list,
            onSelect = {},
            onSubmit = {}
        )
    }
}
