/*
 * Builds a bottom sheet for choosing which post categories to follow. CategorySelectionScreen
 * opens a full-height ModalBottomSheet and passes its lists and callbacks to
 * CategorySelectionSheetContent. That content keeps its own copies of the followed and available
 * lists in Compose state and moves categories between two chip rows as they are tapped, drawing
 * each chip with CategoryChip. A header button toggles edit mode. While editing, non-default
 * followed chips can be removed; leaving edit mode reports the followed ids through the done
 * callback.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evrovo.qsdoctor.repo.remote.model.Classification
import com.evrovo.qsdoctor.utils.getH
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

//已关注
val FollowedHighlightedColor = Color(0xFFE9FBF6)
/**
 * Non-default followed chips use this plain white background with a BorderColor outline, while
 * default ones (defaultFlag == 1) get the highlighted color and a transparent border.
 */
val FollowedNormalColor = Color.White
//更多分类
val AvailableColor = Color.White
/**
 * Outline shared by non-default followed chips and every available chip; the 0.6 alpha softens the
 * light gray against the white sheet.
 */
val BorderColor = Color.LightGray.copy(alpha = 0.6f)
/**
 * Default text color of CategoryChip and the tint of the add icon on available chips.
 */
val ChipContentColor = Color.Black

/**
 * 帖子分类选择表单内容
 *
 * @param followedCategories 已关注的分类列表 (包含默认分类)
 * @param availableCategories 可以关注的分类列表
 * @param onFollow 点击关注的回调
 * @param onUnfollow 点击取消关注的回调
 * @param onDoneEditing 完成编辑时的回调，传入已关注分类的 id 列表
 * @param modifier Modifier
 */
@Composable
fun CategorySelectionSheetContent(
    followedCategories: List<Classification>,
    availableCategories: List<Classification>,
    onFollow: (Classification) -> Unit,
    onUnfollow: (Classification) -> Unit,
    onDoneEditing: (List<Long>) -> Unit,
    modifier: Modifier = Modifier
) {
    // 使用 remember 存储编辑状态
    var isEditing by remember { mutableStateOf(false) }
    // 使用 remember 存储可变的分类列表
    var mutableUnfollowedCategories by remember { mutableStateOf(availableCategories) }
    // Both lists are seeded from the parameters on first composition only, because remember has no
    // key. Taps then change just these local copies, and each change assigns a new list built with
    // plus or minus so the state write triggers recomposition.
    var mutableFollowedCategories by remember { mutableStateOf(followedCategories) }


    // The column scrolls so long chip rows stay reachable inside the sheet's capped height; the
    // modifier passed in is applied first.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(horizontal = getW(30), vertical = getW(20)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- 顶部标题 ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "我的关注",
                fontSize = getSpa(32),
                fontWeight = FontWeight.SemiBold
            )
            // One button both starts and ends editing. Only on the way out of edit mode are the
            // ids reported, and that happens before the flag flips; entering edit mode reports
            // nothing.
            TextButton(onClick = {
                if (isEditing) {
                    // 传入“我的关注”当前 id 列表
                    val followedIds = mutableFollowedCategories.map { it.id }
                    // Ids follow display order. For example, if followed is [A(id 3), B(id 7),
                    // C(id 9)] and B was removed while editing, this sends [3, 9].
                    onDoneEditing(followedIds)
                }
                isEditing = !isEditing
            }) {
                // The label shows the action the next tap performs, in the same green used for
                // default-chip text.
                Text(if (isEditing) "完成" else "编辑",
                    color = Color(0xFF54A187),
                    fontSize = getSpa(28)
                )
            }
        }
        Spacer(Modifier.height(getW(12)))

        // --- “我的关注” 部分 ---
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(getW(30)),
            verticalArrangement = Arrangement.spacedBy(getW(30))
        ) {
            // Chips render in list order, so a category moved here from the available row appears
            // at the end.
            mutableFollowedCategories.forEach { category ->
                val isHighlighted = category.defaultFlag == 1L //是否为默认分类
                // Default categories never show the close icon, because showIcon needs both edit
                // mode and a non-default flag, so they cannot be removed from the followed row.
                CategoryChip(
                    text = category.name,
                    backgroundColor = if (isHighlighted) FollowedHighlightedColor else FollowedNormalColor,
                    borderColor = if (isHighlighted) Color.Transparent else BorderColor,
                    contentColor = if (isHighlighted) Color(0xFF54A187) else ChipContentColor,
                    showIcon = isEditing && !isHighlighted,
                    icon = Icons.Default.Close,
                    iconTint = Color.Gray,
                    onClick = remember(category, isHighlighted) { // 使用 remember 优化点击lambda
                        {
                            // Removal needs both edit mode and a non-default category; any other
                            // tap changes no state and only prints the category name.
                            if (isEditing && !isHighlighted) {
                                // 从关注列表移除，添加到可用列表
                                mutableFollowedCategories = mutableFollowedCategories - category
                                // Minus drops the first element equal to the category and plus
                                // appends it at the end of the available row. The removal reaches
                                // the caller only through the id list sent when editing ends.
                                mutableUnfollowedCategories = mutableUnfollowedCategories + category
                            } else {
                                println("Clicked followed: ${category.name}")
                            }
                        }
                    }
                )
            }
        }
        Spacer(Modifier.height(getW(24)))

        // --- “更多分类” 部分 ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "更多分类",
                fontSize = getSpa(32),
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.width(getW(8)))
            // Aligning to the bottom of the row sets the smaller hint text on the lower edge of
            // the larger title rather than centering it.
            Text(
                text = "点击添加关注",
                modifier = Modifier.align(Alignment.Bottom).padding(bottom = getW(2)),
                color = Color.Gray,
                fontSize = getSpa(24)
            )
        }
        Spacer(Modifier.height(getW(12)))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(getW(30)),
            verticalArrangement = Arrangement.spacedBy(getW(30))
        ) {
            // Every available chip shows an add icon and reacts to taps whether or not edit mode
            // is on.
            mutableUnfollowedCategories.forEach { category ->
                CategoryChip(
                    text = category.name,
                    backgroundColor = AvailableColor,
                    borderColor = BorderColor,
                    showIcon = true,
                    icon = Icons.Default.Add,
                    iconTint = ChipContentColor,
                    onClick = remember(category, onFollow) { // 使用 remember 优化点击lambda
                        {
                            // 从不可用列表移除，添加到关注列表
                            mutableUnfollowedCategories = mutableUnfollowedCategories - category
                            // The chip moves to the followed row in both modes. While editing, the
                            // follow reaches the caller only through the id list sent when editing
                            // ends; outside edit mode, onFollow is also called right away.
                            mutableFollowedCategories = mutableFollowedCategories + category
                            // 仅在非编辑状态下调用 onFollow
                            if (!isEditing) {
                                onFollow(category) // 调用外部传入的关注逻辑
                            }
                        }
                    }
                )
            }
        }

        Spacer(Modifier.height(getW(16))) // 底部留出一些空间
    }
}

/**
 * 标签（Chip）UI
 */
@Composable
fun CategoryChip(
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    contentColor: Color = ChipContentColor, // 默认内容颜色为黑色
    showIcon: Boolean,
    icon: ImageVector,
    iconTint: Color = LocalContentColor.current, // 默认图标颜色继承
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Chips have a fixed size that does not follow their text. Tonal elevation is 1 unit only when
    // the background equals Color.White, so highlighted default chips stay flat.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(getW(66)) // 固定高度（固定会导致需要手动按照文字修改长度）
            .width(getW(210)) // 固定宽度
        ,
        shape = RoundedCornerShape(getW(8)),
        color = backgroundColor,
        border = BorderStroke(getW(1), borderColor),
        tonalElevation = if (backgroundColor == Color.White) getW(1) else getW(0)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = getW(12)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon and its spacer are added together, so a hidden icon leaves the text
            // centered on its own.
            if (showIcon) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(getW(16)),
                    tint = iconTint
                )
                Spacer(Modifier.width(getW(4)))
            }
            Text(
                text = text,
                color = contentColor,
                fontSize = getSpa(28)
            )
        }
    }
}

/**
 * 总页面
 *
 */
@Composable
fun CategorySelectionScreen(
     followedState: List<Classification> = emptyList(),
     availableState:List<Classification> = emptyList(),
     onDismissRequest: () -> Unit = {},
     onFollowRequest: (Classification) -> Unit = {},
     onUnfollowRequest: (Classification) -> Unit = {},
     onDoneEditingRequest: (List<Long>) -> Unit = {},
     selectedTags: List<Classification> = followedState, unselectedTags: List<Classification> = availableState,
     onTagClick: () -> Unit = onDismissRequest, onPublishClick: (Classification) -> Unit = onFollowRequest,
     changeOrderTags: (List<Long>) -> Unit = onDoneEditingRequest, colorProvide: () -> Unit = {},
) {
    // skipPartiallyExpanded makes the sheet open straight to its full height instead of stopping
    // at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismissing calls onTagClick, which defaults to onDismissRequest. There is no drag handle,
    // the height is capped with getH(1280), and the zero insets leave inset handling to the
    // content.
    ModalBottomSheet(
        onDismissRequest = onTagClick,
        modifier = Modifier.heightIn(max = getH(1280)),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = getW(16), topEnd = getW(16)), // 自定义顶部圆角
        containerColor = Color.White, // 表单背景色
        dragHandle = null,
        windowInsets = WindowInsets(0, 0, 0, 0) // 移除默认的 inset 填充
    ) {
        // The tag parameters default to followedState and availableState, and the callbacks
        // default to the matching request callbacks, so a caller can supply either set of names.
        CategorySelectionSheetContent(
            followedCategories = selectedTags,
            availableCategories = unselectedTags,
            onFollow = onPublishClick,
            onUnfollow = onUnfollowRequest,
            onDoneEditing = changeOrderTags,
            modifier = Modifier.navigationBarsPadding() // 处理底部导航栏
        )
    }
}

// preview
@Preview(showBackground = true)
@Composable
fun PreviewCategorySheetContent() {
    MaterialTheme {
    }
}
