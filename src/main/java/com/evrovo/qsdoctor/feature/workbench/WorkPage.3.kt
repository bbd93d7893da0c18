package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import com.evrovo.qsdoctor.repo.remote.model.ClassificationData
import com.evrovo.qsdoctor.theme.contentTipColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.HDivider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.TabBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground
import com.evrovo.qsdoctor.widgets.visible

// Classification area of the work page: the tab bar with its "more" link,
// then the list of class items or an empty placeholder.
@Composable
fun Classification(vm: WorkVm) {
    // The whole section, tabs included, hangs on vm.classification being non-empty, even when
    // every entry is filtered out of the tab bar.
    Column(
        modifier = Modifier
            .padding(horizontal = getW(30))
            .visible(vm.classification.isNotEmpty()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only entries whose defaultFlag is 1 or 2 become tabs, so activeIndex and the index
            // passed to changeClass count positions in this filtered list, not in
            // vm.classification. An entry with any other flag shifts the two apart.
            TabBar(
                modifier = Modifier.weight(1f),
                width = getW(60),
                activeIndex = vm.currentClassIndex.intValue,
                contents = vm.classification
                    .filter { it.defaultFlag == 1L || it.defaultFlag == 2L }
                    .map { it.name },
                onClickTab = {
                    vm.changeClass(it)
                }
            )
            WSpace(getW(20))
            Text(
                text = "更多 >",
                style = TextStyle(
                    color = primaryColor,
                    fontSize = getSpa(24)
                ),
                modifier = Modifier.clickable(
                    onClick = {
                        vm.showFollowSheet.value = true
                    }
                )
            )
        }
        HSpace(getW(22))
        Column(
            modifier = Modifier
                .roundedBackground()
                .padding(all = getW(30)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The placeholder gets a fixed height so the card keeps its size when the selected
            // class has no content.
            if (vm.classificationContentList.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getW(418)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    NetImage(
                        url = "https://cdn.example/static/img-empty.40b101af.png",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.width(getW(351))
                    )
                    HSpace(getW(30))
                    Text(
                        text = "暂无数据",
                        style = TextStyle(
                            color = contentTipColor,
                            fontSize = getSpa(28)
                        )
                    )
                }
            } else {
                vm.classificationContentList.forEachIndexed { index, data ->

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The divider goes above every item but the first, so it only ever falls
                        // between two items.
                        if (index != 0) {
                            HDivider(modifier = Modifier.padding(vertical = getW(30)))
                        }
                        ClassItem(data)
                    }
                }
            }
        }
        HSpace(getW(20))

    }

}
