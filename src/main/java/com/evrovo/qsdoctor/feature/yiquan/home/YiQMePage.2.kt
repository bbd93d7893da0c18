package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.UserDataResp
import com.evrovo.qsdoctor.repo.remote.model.YQUserInfo
import com.evrovo.qsdoctor.repo.remote.model.infoStr
import com.evrovo.qsdoctor.repo.remote.model.titleStr
import com.evrovo.qsdoctor.utils.h
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w
import com.evrovo.qsdoctor.utils.sensors
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.TabBar
import com.evrovo.qsdoctor.widgets.TopBar
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

// Top area of the me page: the avatar, name, certification status, follow, fan and
// pinecone counters, the follow or edit button, the tabs and the certification tip.
@Composable
fun YiQTopArea(
    isGuest: Boolean,
    userResp: UserDataResp?,
    vm:YiQMeVm,
    onClick:(String)->Unit,
) {
    // When userResp or its user_info is null, every field read below falls back to an empty
    // string, a "未" status or a hidden block, so the header still lays out before data arrives.
    val info :YQUserInfo? = userResp?.user_info
    Box(modifier = Modifier.fillMaxWidth()) {
        // Box stacks its children in order, so this image sits behind the Column. Its fixed 500.h
        // height is stretched by FillBounds and does not follow the content height.
        Image(
            painter = painterResource(id = R.mipmap.qsc_doctor_yiq_top_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(500.h),
            contentScale = ContentScale.FillBounds
        )
        // Only the foreground is inset by the status bar. The background image above still extends
        // under it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 0.w)
        ) {
            TopBar(
                contentColor = Color.White,
                bgColor = Color.Transparent,
                leftClick = { },
            )

            Row(
                modifier = Modifier.padding(horizontal = 30.w),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 158.w white rounded box with a 153.w image centred inside leaves a white ring
                // of (158 - 153) / 2 = 2.5.w around the avatar.
                Box(
                    modifier = Modifier
                        .size(158.w)
                        .roundedBackground(color = Color.White, corner = 158.w)
                ) {
                    CircleImage(
                        modifier = Modifier
                            .align(Alignment.Center),
                        size = 153.w ,
                        url = info?.avatar?:""
                    )
                }
                WSpace(w = 34.w)
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // The name has no weight, so the Row measures it first at full width. The
                        // title that follows only gets the space that is left.
                        Text(
                            text = info?.name?:"",
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 40.spa,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 40.spa
                            )
                        )
                        WSpace(w = 12.w)
                        // weight(1f, false) lets the title shrink and ellipsize into the remaining
                        // width without claiming extra space. It is bottom-aligned and then lifted
                        // by 4.w.
                        Text(
                            text = info?.cert_info?.titleStr()?:"",
                            modifier = Modifier.weight(1f,false)
                                    .align(Alignment.Bottom)
                                    .offset(y = (-4).w),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 28.spa,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        WSpace(w = 16.w)
                        Row(modifier = Modifier
                            .roundedBackground(
                                color = Color.White.copy(alpha = 0.75f),
                                corner = 4.w)
                            .padding(horizontal = 9.w, vertical = 4.w)
                            , verticalAlignment = Alignment.CenterVertically)
                        {
                            // The badge icon appears only when cert_status is exactly 2. A null
                            // info or any other status shows no icon.
                            if(info?.cert_status==2)
                            {
                                Image(
                                    painter = painterResource(id = R.mipmap.qsc_doctor_yiq_icon_vip_cfm),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(22.w,24.w),
                                    contentScale = ContentScale.Fit
                                )
                                WSpace(w=6.w)
                            }

                            Text(
                                text = (if(info?.cert_status==2) "已" else "未")+if(isGuest)"实名" else "认证",
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color(0xFF08A394),
                                    fontSize = 24.spa,
                                )
                            )
                        }

                    }
                    // isNullOrEmpty also covers the null produced by the safe calls, so the line
                    // is shown only when infoStr() returns non-empty text.
                    if(!info?.cert_info?.infoStr().isNullOrEmpty()){
                        HSpace(h = 20.w)
                        Text(
                            text = info?.cert_info?.infoStr()?:"",
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 28.spa,
                                lineHeight = 28.spa
                            )
                        )
                    }
                    // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0. A
                    // null expertise list counts as empty.
                    if(info?.cert_info?.expertise?.size?:0>0){
                        HSpace(h = 20.w)
                        // The tags scroll horizontally instead of wrapping, which keeps this block
                        // to one row however many tags there are.
                        Row(modifier = Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            info?.cert_info?.expertise?.forEach {
                                Box(modifier = Modifier
                                    .roundedBackground(
                                        color = Color.White.copy(.2f),
                                        corner = 4.w
                                    )
                                    .padding(horizontal = 8.w, vertical = 4.w)){
                                    Text(
                                        text = it,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 22.spa
                                        )
                                    )
                                }
                                // The spacer follows every tag, including the last one.
                                WSpace(w=16.w)
                            }
                        }
                    }
                }
            }
            HSpace(h = 40.w)
            Row(
                modifier = Modifier.padding(horizontal = 30.w),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.clickable {
                    // Guests can see the follow and fan counts, but tapping them does nothing.
                    if (isGuest) return@clickable
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/follow-fans?tab=follow"))
                    // The backslash keeps "$WebClick" as a literal dollar sign rather than a
                    // string template. The page path is chosen from vm.isGuest, not from the
                    // isGuest parameter.
                    sensors("\$WebClick", "app_ysfw_button_follow", "app_ysfw_yq_me", if (vm.isGuest) "/yq_me" else "/yq_home_index/wode")
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                    Text(
                        text = userResp?.counter_info?.follow_count.toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 32.spa,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 32.spa
                        )
                    )
                    HSpace(h = 5.w)
                    Text(
                        text = "关注", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
                }
                WSpace(w = 44.w)
                Column(modifier = Modifier.clickable {
                    if (isGuest) return@clickable
                    App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/follow-fans?tab=fans"))
                    sensors("\$WebClick", "app_ysfw_button_fan", "app_ysfw_yq_me", if (vm.isGuest) "/yq_me" else "/yq_home_index/wode")
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                    Text(
                        text = userResp?.counter_info?.fans_count.toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 32.spa,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 32.spa
                        )
                    )
                    HSpace(h = 5.w)
                    Text(
                        text = "粉丝", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
                }
                WSpace(w = 44.w)
                // The pinecone counter and its link exist only for non-guests.
                if(!isGuest){
                    Column(modifier = Modifier.clickable {
                        App.gvm().router()?.nav(WebV4PageDestination("https://m.doctor-portal.example/user/points"))
                        sensors("\$WebClick", "app_ysfw_button_pinecone", "app_ysfw_yq_me", if (vm.isGuest) "/yq_me" else "/yq_home_index/wode")
                    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                        Text(
                            text = userResp?.counter_info?.sg_count.toString(),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 32.spa,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 32.spa
                            )
                        )
                        HSpace(h = 5.w)
                        Text(text = "松果", modifier = Modifier.roundedBackground(
                            color = Color.White.copy(.2f),
                            corner = 30.w
                        ).padding(horizontal = 14.w, vertical = 2.w), style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                        )
                    }
                }
                // The weighted spacer takes all free width, which pushes the follow or edit button
                // to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // When isGuest is true this row shows a follow toggle. Otherwise it shows the
                // edit-profile button.
                if(isGuest){
                    Row( modifier = Modifier
                        .widthIn(min=133.w)
                        .then(if(userResp?.is_follow == true) Modifier.border(width = 1.w,color = Color.White, shape = RoundedCornerShape(100.w))
                        else Modifier.roundedBackground(Color.White,100.w)
                            )
                        .padding(horizontal = 24.w, vertical = 12.w).clickable{
                            // The caller receives an empty string when info or user_uuid is null.
                            onClick(info?.user_uuid?:"")
                        },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center) {
                        Text(
                            text = (if(userResp?.is_follow == true) "已" else "") +"关注",
                            style = TextStyle(
                                color = if(userResp?.is_follow == true) Color.White else Color(0xFF08A394),
                                fontSize = 24.spa,
                                lineHeight = 24.spa
                            )
                        )
                        // The small arrow icon appears only in the followed state.
                        if(userResp?.is_follow == true)
                        {
                            WSpace(w=8.w)
                            Image(
                                painter = painterResource(id = R.mipmap.qsc_doctor_yiq_icon_mexiaj),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(12.w,7.w),
                                contentScale = ContentScale.FillBounds
                            )
                        }

                    }
                }
                else
                    Text(
                        text = "编辑资料",
                        modifier = Modifier
                            .padding(top = 8.w)
                            .border(
                                width = 1.w,
                                color = Color.White,
                                shape = RoundedCornerShape(100.w)
                            )
                            .padding(horizontal = 24.w, vertical = 14.w).clickable { },
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 24.spa,
                            lineHeight = 24.spa
                        )
                    )
            }
            HSpace(h = 39.w)
            // clip comes before background so the white fill gets the 28.w rounded top corners.
            // Swapping the two would paint square corners.
            Column(modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 28.w, topEnd = 28.w
                    )
                )
                .background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // Guests get one tab and others get two. currentTabIndex is shared across both
                // cases, so an index of 1 has no matching item when isGuest is true.
                TabBar(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 30.w),
                    index = vm.currentTabIndex.intValue,
                    bgPadding = 20.w,
                    items =if(isGuest) listOf("全部动态") else listOf("我的动态","我的收藏"),
                    indicator = { },
                    unSelectedStyle = TextStyle(color = Color(0xFF333333), fontSize = 32.spa, fontWeight = FontWeight.SemiBold),
                    selectedStyle = TextStyle(color = Color(0xFF333333), fontSize = 28.spa, fontWeight = FontWeight.SemiBold)
                ) {
                    // Writing the state value recomposes everything that reads currentTabIndex,
                    // including this TabBar.
                    vm.currentTabIndex.intValue = it
                }
                Divider(Color(0xFFE9E9E9))
                HSpace(h = 30.w)
            }
            // The tip row shows only for non-guests with a non-empty tipText.
            if(vm.tipText.isNotEmpty() && !isGuest){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.w)
                    .roundedBackground(Color(0xFFFFF3E3), 6.w)
                    .padding(horizontal = 20.w)
                    .height(112.w)
                    ,verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                    Image(
                        painter = painterResource(id = R.mipmap.doctor_yiq_me_tip),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.w),
                        contentScale = ContentScale.FillBounds
                    )
                    WSpace(w = 20.w)
                    // The clickable word must match the suffix appended to text exactly. Changing
                    // one without the other leaves nothing to click.
                    ClickableMessageText(
                        modifier = Modifier.padding(top = 0.w),
                        text = vm.tipText + "去认证>",
                        maxLines = 2,
                        textStyle = TextStyle(color = Color(0xFFF48A23), fontSize = 24.spa, lineHeight = 36.spa),
                        clickableWords = listOf("去认证>"),
                        clickableTextColor = Color(0xFFF48A23),
                        showMore = true,
                        onClickToExpand = { },
                        clickListener = { }
                    )
                }
                HSpace(h = 30.w)
            }
        }
    }
}
