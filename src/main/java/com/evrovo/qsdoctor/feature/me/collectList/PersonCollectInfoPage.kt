/*
 * Shows a scrollable list of the personal information collected about the user, grouped into
 * sections. On first composition the page asks the view model to load the list, then reads
 * `vm.personalItems.value` to build one `DoubleTitleItem` per section. Each section card reports
 * which row was tapped as an index. The page maps that index back to the section's sub-item and
 * navigates, either to a web page with the item's url or to a detail page keyed by the item's
 * `personal_info_key`.
 */
package com.evrovo.qsdoctor.feature.me.collectList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.theme.pageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.StatusBarAutoReset
import com.evrovo.qsdoctor.widgets.TitleItem
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

@Composable
fun PersonCollectInfoPage(
    vm: PersonCollectInfoVm = hiltViewModel()
) {
    StatusBarAutoReset("PersonCollectInfoPage", true, false, false)
    // Keyed on `Unit`, so `loadList` runs once when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.loadList()
    }
    Scaffold(
        topBar = {
            TopBar(
                title = "个人信息收集清单",
                onBack = { vm.router().up() }
            )
        },
        containerColor = pageBodyBackgroundColor
    ) { inner ->
        Column(
            modifier = Modifier
                .padding(inner)
                .padding(bottom = 40.h)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = "您可以查阅示例APP对您的个人信息收集情况。",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0xFFFFF3E3))
                    .padding(horizontal = 30.w, vertical = 20.w),
                style = TextStyle(
                    color = Color(0xFFF48A23),
                    fontSize = 24.spa,
                    fontWeight = FontWeight(400),
                    lineHeight = 34.spa,
                ),
                textAlign = TextAlign.Left,
            )
            HSpace(34.w)
            // If the value or its `personal_list` is null, only the banner is shown. Inside the
            // lambda, `it` is the section until the inner `map` shadows it.
            vm.personalItems.value?.personal_list?.forEach {
                // Child titles are passed in the same order as `it.list`, so the index returned by
                // the callback can be used directly on `it.list`.
                DoubleTitleItem(it.personal_info_name, it.list.map {
                    it.personal_info_name
                }) { idx ->
                    val itemList = it.list[idx]
                    // Only the `medical_info` section can open a web page. For example, its child
                    // `location` still goes to the detail page with key "location", while any
                    // other child opens its url.
                    if (it.personal_info_key == "medical_info") {
                        if (itemList.personal_info_key != "location" && itemList.personal_info_key != "image_and_video") {
                            // A null url makes the tap do nothing, with no fallback to the detail
                            // page.
                            itemList.url?.let {
                                vm.router().nav(WebV2PageDestination(it))
                            }
                        } else {
                            vm.router().nav(
                                PersonCollectDetailPageDestination(
                                    DetailPageParamsV2(
                                        itemList.personal_info_key
                                    )
                                )
                            )
                        }
                    } else {
                        // Every child of any section other than `medical_info` goes to the detail
                        // page keyed by that child's `personal_info_key`.
                        vm.router().nav(
                            PersonCollectDetailPageDestination(
                                DetailPageParamsV2(
                                    itemList.personal_info_key
                                )
                            )
                        )
                    }


                }
                // This spacer follows every section, including the last, below which the column's
                // 40-unit bottom padding also applies.
                HSpace(34.w)

            }
        }
    }
}

/**
 * Draws a section header (a narrow grey bar and the title) above a rounded card with one
 * `TitleItem` per string. `onSelect` receives the tapped row's position in `items`, not the
 * string.
 */
@Composable
fun DoubleTitleItem(title: String, items: List<String>, onSelect: (Int) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.w)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .width(6.w)
                    .height(28.w)
                    .background(color = Color(0xFF717583)),
            )
            WSpace(30.w)
            Text(
                text = title,
                style = TextStyle(
                    color = Color(0xFF717583),
                    fontSize = 32.spa,
                    fontWeight = FontWeight(500),
                    lineHeight = 45.spa,
                ),
            )
        }
        HSpace(26.w)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = 30.w, vertical = 38.w)
        ) {
            items.forEachIndexed { index, s ->
                TitleItem(s) {
                    onSelect.invoke(index)
                }

                // Adds dividers only between rows: with three items, rows 0 and 1 get a divider
                // after them and row 2 does not. A single item gets none, and an empty list leaves
                // only the padded card.
                if (index < items.size - 1) {
                    HSpace(37.h)
                    HDivider()
                    HSpace(37.h)
                }
            }
        }

    }

}
