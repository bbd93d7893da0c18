package com.evrovo.qsdoctor.feature.yiquan.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.evrovo.qsdoctor.repo.remote.model.YQPostsItem
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.utils.removeSurroundingPipes
import com.evrovo.qsdoctor.utils.TimestampConverter
import com.evrovo.qsdoctor.widgets.ClickableMessageText
import com.evrovo.qsdoctor.widgets.CircleImage
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.SimpleOverlay
import com.evrovo.qsdoctor.widgets.WSpace
import com.evrovo.qsdoctor.widgets.roundedBackground

/**
 * Renders one post row: avatar, author header, body, counters and a bottom divider. Tab 0 renders
 * everything without looking at status_info, and it adds the review badges and the delete menu.
 * Any other tabIndex drives both the header and the body from status_info. Overlay open state is
 * held by the caller and passed in through isOverlayExpanded and onToggleOverlay.
 */
@Composable
fun DynamicItem(
    modifier: Modifier,
    item: YQPostsItem,
    isOverlayExpanded: Boolean,
    isGuest: Boolean,
    tabIndex: Int,
    onDel: (Int) -> Unit,
    onToggleOverlay: () -> Unit
) {
    // The whole column is clickable, including the header, counters and divider. Taps on the
    // images or the counters therefore open the post as well.
    Column(modifier = modifier.clickable {

        item.status_info?.let {
            // On tab 1, and only when posts_user_status is 1, the click is checked before it
            // navigates. The checks run in order: certification status, then deletion, then audit.
            // The first one that fails shows a toast and returns, so only one message appears.
            // When status_info is null, or posts_user_status is anything but 1, no check runs and
            // the click goes straight to navigation.
            if (it.posts_user_status == 1 && tabIndex == 1) {

                // Certification statuses 1, 2, 4 and 5 block the click. Status 3 passes this
                // check, and 3 is also the value the display branch needs before it shows the post
                // body. A null certification status is not in the list, so it passes this check
                // too.
                if (listOf(1, 2, 4, 5).contains(item.status_info?.posts_user_cert_status)) {
                    App.gvm().toast("暂不可访问")
                    return@clickable
                }
                // Only posts_status 2 is treated as deleted here. The display branch is stricter:
                // it shows the "已删除" placeholder for any posts_status other than 1.
                if (item.status_info?.posts_status == 2) {
                    App.gvm().toast("动态不存在")
                    return@clickable
                }
                // Audit statuses 2 and 3 block the click. Status 1, and null, fall through to
                // navigation.
                if (listOf(2, 3).contains(item.status_info?.posts_audit_status)) {
                    App.gvm().toast("暂不可访问")
                    return@clickable
                }

            }
        }

        // Anonymous posts open a separate detail page
        if (item.identity_type == 1) {
            // The router is reached through a safe call. If router() returns null, the tap does
            // nothing and shows no message. An identity_type other than 1 or 2, including null,
            // also leads to no navigation.
            App.gvm().router()?.nav(
                WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
            )
        } else if (item.identity_type == 2) {
            App.gvm().router()?.nav(
                WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
            )
        }

    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // A missing avatar is passed to CircleImage as an empty string.
        val url = item.user_info?.avatar ?: ""
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 7 of top padding is repeated in the placeholder row, so the avatar and the
            // cancelled-user name stay aligned. If you change one, change the other.
            CircleImage(
                Modifier.padding(top = getW(7)), getW(80), url
            )
            WSpace(getW(32))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Tab 0 always shows the real author header. The other tabs choose between the
                // author header and a placeholder based on posts_user_status.
                if (tabIndex == 0) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.user_info?.name ?: "", style = TextStyle(
                                color = Color(0xFF252830),
                                fontSize = getSpa(32),
                                fontWeight = FontWeight.W600,
                                lineHeight = getSpa(32),
                            )
                        )

                        WSpace(getW(12))

                        // The weight of 1f makes this line fill the space left in the row, which
                        // pushes the badges and the menu to the right edge. It is aligned to the
                        // bottom and then raised by 4, so the 22-size text sits close to the
                        // baseline of the 32-size name.
                        Text(
                            text = item.user_info?.cert_info?.identity_field3 ?: "",
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .weight(1f)
                                .offset(y = getW(-4)),
                            style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
                        )

                        // Status 1 shows the "审核中" badge and status 3 shows "已驳回". Both badges use
                        // the same colours, and any other status shows no badge.
                        if (item.status == 1) {
                            Text(
                                text = "审核中",
                                modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF4790E0), fontSize = getSpa(20))
                            )
                        }

                        if (item.status == 3) {
                            Text(
                                text = "已驳回",
                                modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF4790E0), fontSize = getSpa(20))
                            )
                        }

                        WSpace(getW(40))


                        // Only non-guests get the "···" menu. Its open state comes from the
                        // caller, so several rows can be driven from one shared flag.
                        if (!isGuest && tabIndex == 0)
                            SimpleOverlay(
                                expanded = isOverlayExpanded,
                                onToggle = onToggleOverlay,
                                onClick = {
                                    item.id?.let {
                                        // The menu click only acts while the overlay is expanded.
                                        // It stores the post id in the shared yiQuanDelDyDialog
                                        // state, and nothing is removed from this composable. If
                                        // the id is null, nothing is stored.
                                        if (isOverlayExpanded) {
                                            App.gvm().yiQuanDelDyDialog.intValue = it
                                        }
                                    }
                                },
                                anchor = { Text(text = "···") },
                                content = { Text(text = "删除") }
                            )
                    }

                    HSpace(getW(4))

                    // Both fields are joined with a full-width bar. If one side is missing, the
                    // bar ends up at an edge of the string. For example, a null field2 gives "A｜",
                    // and that string is what removeSurroundingPipes receives.
                    Text(
                        text = removeSurroundingPipes(
                            (item.user_info?.cert_info?.identity_field1
                                ?: "") + "｜" + (item.user_info?.cert_info?.identity_field2 ?: "")
                        ),
                        style = TextStyle(
                            color = Color(0xFF8F8F8F),
                            fontSize = getSpa(22),
                            lineHeight = getSpa(22)
                        )
                    )
                } else {

                    // A posts_user_status of 1 gets the normal author header. Any other value,
                    // including a null status_info, shows the "已注销用户" placeholder with no
                    // certification line.
                    if (item.status_info?.posts_user_status == 1) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = item.user_info?.name ?: "", style = TextStyle(
                                    color = Color(0xFF252830),
                                    fontSize = getSpa(32),
                                    fontWeight = FontWeight.W600,
                                    lineHeight = getSpa(32),
                                )
                            )

                            WSpace(getW(12))

                            Text(
                                text = item.user_info?.cert_info?.identity_field3 ?: "",
                                modifier = Modifier
                                    .align(Alignment.Bottom)
                                    .weight(1f)
                                    .offset(y = getW(-4)),
                                style = TextStyle(color = Color(0xFF8F8F8F), fontSize = getSpa(22))
                            )

                            if (item.status == 1) {
                                Text(
                                    text = "审核中",
                                    modifier = Modifier
                                        .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                        .padding(horizontal = getW(8), vertical = getW(2)),
                                    style = TextStyle(
                                        color = Color(0xFF4790E0),
                                        fontSize = getSpa(20)
                                    )
                                )
                            }

                            if (item.status == 3) {
                                Text(
                                    text = "已驳回",
                                    modifier = Modifier
                                        .roundedBackground(Color(0xFFDEF0F6), getW(4))
                                        .padding(horizontal = getW(8), vertical = getW(2)),
                                    style = TextStyle(
                                        color = Color(0xFF4790E0),
                                        fontSize = getSpa(20)
                                    )
                                )
                            }

                            WSpace(getW(40))


                            if (!isGuest && tabIndex == 0)
                                SimpleOverlay(
                                    expanded = isOverlayExpanded,
                                    onToggle = onToggleOverlay,
                                    onClick = {
                                        item.id?.let {
                                            if (isOverlayExpanded) {
                                                App.gvm().yiQuanDelDyDialog.intValue = it
                                            }
                                        }
                                    },
                                    anchor = { Text(text = "···") },
                                    content = { Text(text = "删除") }
                                )
                        }

                        HSpace(getW(4))

                        // Same joining as on tab 0: a missing field leaves the full-width bar at
                        // one end of the string before it is passed to removeSurroundingPipes.
                        Text(
                            text = removeSurroundingPipes(
                                (item.user_info?.cert_info?.identity_field1
                                    ?: "") + "｜" + (item.user_info?.cert_info?.identity_field2 ?: "")
                            ),
                            style = TextStyle(
                                color = Color(0xFF8F8F8F),
                                fontSize = getSpa(22),
                                lineHeight = getSpa(22)
                            )
                        )
                    } else {
                        // The top padding of 7 and the height of 80 match the avatar's padding and
                        // size. This keeps the placeholder name vertically centred against the
                        // avatar.
                        Row(
                            modifier = Modifier
                                .padding(top = getW(7))
                                .height(getW(80)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "已注销用户", style = TextStyle(
                                    color = Color(0xFF252830),
                                    fontSize = getSpa(32),
                                    fontWeight = FontWeight.W600,
                                    lineHeight = getSpa(32),
                                )
                            )
                        }
                    }
                }

                HSpace(getW(18))

                // Tab 0 shows the post body with no status check. Other tabs show it only when
                // status_info allows it.
                if (tabIndex == 0) {
                    Text(
                        text = item.title ?: "", style = TextStyle(
                            color = Color(0xFF333333),
                            fontSize = getSpa(28),
                            fontWeight = FontWeight.W500,
                            lineHeight = getSpa(28),
                        ), maxLines = 1, overflow = TextOverflow.Ellipsis
                    )

                    // isNotEmpty on a null content yields null, so comparing with true skips both
                    // the null case and the empty case.
                    if (item.content?.isNotEmpty() == true) {
                        // About 2.2 lines of 21 characters before the "全文" link
                        val text = if ((item.content?.length ?: 0) > (2.2f * 21f).toInt()) {
                            (item.content?.take((2.2f * 21f).toInt()) ?: "") + "... 全文"
                        } else {
                            // With the limit at 46 characters, a 46-character text is shown whole
                            // and gets no link. A 47-character text becomes its first 46
                            // characters plus "... 全文", which is 52 characters in total.
                            item.content ?: ""
                        }
                        // The link list names only "全文", which is the label appended when the text
                        // is cut. Its click uses the same identity_type routing as the row click,
                        // but the status checks are not repeated here.
                        ClickableMessageText(
                            modifier = Modifier.padding(top = getW(8)),
                            content = text,
                            quitLineHeight = 2,
                            style = TextStyle(
                                fontSize = getSpa(24),
                                color = Color(0xFF999999),
                                lineHeight = getSpa(36)
                            ),
                            links = listOf(
                                "全文"
                            ),
                            onClickLink = {
                                if (item.identity_type == 1) {
                                    App.gvm().router()?.nav(
                                        WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
                                    )
                                } else if (item.identity_type == 2) {
                                    App.gvm().router()?.nav(
                                        WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
                                    )
                                }
                            },
                            onToggle = { }
                        )
                    }


                    // At most three images are shown. Spacing goes only between them, so three
                    // images take 3 × 183 + 2 × 15 = 579 width units. Null and empty lists skip
                    // the whole block, including the spacer above.
                    if (item.images?.isNotEmpty() == true) {
                        HSpace(getW(16))
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            item.images?.take(3)?.forEachIndexed { idx, it ->
                                NetImage(
                                    it,
                                    ContentScale.Crop,
                                    Modifier
                                        .height(getW(150))
                                        .width(getW(183))
                                        .clip(
                                            RoundedCornerShape(
                                                getW(8)
                                            )
                                        )
                                )

                                // idx runs from 0 to 2, so no gap is added after the last image.
                                if (idx < 2) {
                                    WSpace(getW(15))
                                }
                            }
                        }
                    }

                    // A vote block appears only for posts_type 3 with vote_info present. Its
                    // callback is empty, so a click inside it has no effect of its own.
                    if (item.posts_type == 3 && item.vote_info != null) {
                        HSpace(getW(16))
                        VoteArea(
                            item.vote_info,
                            {

                            })
                    }

                    HSpace(getW(16))
                    // Topics scroll sideways instead of wrapping, so a long list never adds
                    // height. Every topic, including the last, is followed by a gap of 10.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each topic is prefixed with "#". A null list leaves the row empty.
                        item.topics?.forEach {
                            Text(
                                text = "#$it", modifier = Modifier
                                    .roundedBackground(Color(0xFFDEF6EF), getW(4))
                                    .padding(horizontal = getW(8), vertical = getW(2)),
                                style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(20))
                            )
                            WSpace(getW(10))
                        }
                    }
                    HSpace(getW(24))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight of 1f gives the counters all the remaining width, which keeps
                        // the timestamp pinned to the right end.
                        Row(
                            modifier = Modifier.weight(1f)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_viewer),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                // A missing counter object, or a missing count, shows as 0.
                                Text(
                                    text = (item.counter?.read_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The like and comment icons are raised by 2 to line up with the
                                // numbers. The viewer and collect icons are not raised.
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_like),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(getW(28))
                                        .offset(y = getW(-2)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.like_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_comment),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(getW(28))
                                        .offset(y = getW(-2)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.comment_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }

                            WSpace(getW(40))
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_collect),
                                    contentDescription = null,
                                    modifier = Modifier.width(getW(28)),
                                    contentScale = ContentScale.FillWidth
                                )
                                WSpace(getW(12))
                                Text(
                                    text = (item.counter?.collect_count ?: 0).toString(),
                                    style = TextStyle(
                                        color = Color(0xFF8F8F8F),
                                        fontSize = getSpa(22),
                                        lineHeight = getSpa(22)
                                    )
                                )
                            }
                        }

                        // A missing time is passed to the converter as 0L.
                        Text(
                            text = TimestampConverter.convertToDateString(item.time?.toLong() ?: 0L),
                            style = TextStyle(
                                color = Color(0xFF8F8F8F),
                                fontSize = getSpa(22),
                            )
                        )
                    }
                } else {
                    // Non-zero tabs show the body only when all three conditions hold, checked in
                    // this order: certification status 3, posts_status 1, audit status 1. Each
                    // failed condition shows its own placeholder instead. A null status_info fails
                    // the first check, so it shows "暂不可见".
                    if (item.status_info?.posts_user_cert_status == 3) {
                        if (item.status_info?.posts_status == 1) {
                            if (item.status_info?.posts_audit_status == 1) {
                                Text(
                                    text = item.title ?: "", style = TextStyle(
                                        color = Color(0xFF333333),
                                        fontSize = getSpa(28),
                                        fontWeight = FontWeight.W500,
                                        lineHeight = getSpa(28),
                                    ), maxLines = 1, overflow = TextOverflow.Ellipsis
                                )

                                // About 2.2 lines of 21 characters before the "全文" link
                                val text = if ((item.content?.length ?: 0) > (2.2f * 21f).toInt()) {
                                    (item.content?.take((2.2f * 21f).toInt()) ?: "") + "... 全文"
                                } else {
                                    // Same 46-character cut as on tab 0. Unlike tab 0, this block
                                    // is composed even when content is null or empty, and it then
                                    // renders an empty string.
                                    item.content ?: ""
                                }
                                ClickableMessageText(
                                    modifier = Modifier.padding(top = getW(8)),
                                    content = text,
                                    quitLineHeight = 2,
                                    style = TextStyle(
                                        fontSize = getSpa(24),
                                        color = Color(0xFF999999),
                                        lineHeight = getSpa(36)
                                    ),
                                    links = listOf(
                                        "全文"
                                    ),
                                    onClickLink = {
                                        if (item.identity_type == 1) {
                                            App.gvm().router()?.nav(
                                                WebV4PageDestination("https://m.posts.example/post/detail?id=${item.id}")
                                            )
                                        } else if (item.identity_type == 2) {
                                            App.gvm().router()?.nav(
                                                WebV4PageDestination("https://m.posts.example/post/detail-anonymous?id=${item.id}")
                                            )
                                        }
                                    },
                                    onToggle = { }
                                )


                                if (item.images?.isNotEmpty() == true) {
                                    HSpace(getW(16))
                                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                        item.images?.take(3)?.forEachIndexed { idx, it ->
                                            NetImage(
                                                it,
                                                ContentScale.Crop,
                                                Modifier
                                                    .height(getW(150))
                                                    .width(getW(183))
                                                    .clip(
                                                        RoundedCornerShape(
                                                            getW(8)
                                                        )
                                                    )
                                            )

                                            if (idx < 2) {
                                                WSpace(getW(15))
                                            }
                                        }
                                    }
                                }

                                if (item.posts_type == 3 && item.vote_info != null) {
                                    HSpace(getW(16))
                                    VoteArea(
                                        item.vote_info,
                                        {

                                        })
                                }

                                HSpace(getW(16))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .horizontalScroll(rememberScrollState()),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    item.topics?.forEach {
                                        Text(
                                            text = "#$it", modifier = Modifier
                                                .roundedBackground(Color(0xFFDEF6EF), getW(4))
                                                .padding(horizontal = getW(8), vertical = getW(2)),
                                            style = TextStyle(color = Color(0xFF08A394), fontSize = getSpa(20))
                                        )
                                        WSpace(getW(10))
                                    }
                                }
                                HSpace(getW(24))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Row(
                                        modifier = Modifier.weight(1f)
                                    ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_viewer),
                                                contentDescription = null,
                                                modifier = Modifier.width(getW(28)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.read_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_like),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .width(getW(28))
                                                    .offset(y = getW(-2)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.like_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_comment),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .width(getW(28))
                                                    .offset(y = getW(-2)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.comment_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }

                                        WSpace(getW(40))
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(R.mipmap.qsc_doctor_yiq_icon_collect),
                                                contentDescription = null,
                                                modifier = Modifier.width(getW(28)),
                                                contentScale = ContentScale.FillWidth
                                            )
                                            WSpace(getW(12))
                                            Text(
                                                text = (item.counter?.collect_count ?: 0).toString(),
                                                style = TextStyle(
                                                    color = Color(0xFF8F8F8F),
                                                    fontSize = getSpa(22),
                                                    lineHeight = getSpa(22)
                                                )
                                            )
                                        }
                                    }

                                    Text(
                                        text = TimestampConverter.convertToDateString(item.time?.toLong() ?: 0L),
                                        style = TextStyle(
                                            color = Color(0xFF8F8F8F),
                                            fontSize = getSpa(22),
                                        )
                                    )
                                }
                            } else {
                                // Shown when the audit status is anything but 1, including null.
                                Text(
                                    text = "【该动态暂不可见】", style = TextStyle(
                                        color = Color(0xFF999999),
                                        fontSize = getSpa(24),
                                        lineHeight = getSpa(36)
                                    )
                                )
                            }
                        } else {
                            // Shown for any posts_status other than 1, including null.
                            Text(
                                text = "【该动态已删除】", style = TextStyle(
                                    color = Color(0xFF999999),
                                    fontSize = getSpa(24),
                                    lineHeight = getSpa(36)
                                )
                            )
                        }
                    } else {
                        // Shown when the certification status is anything but 3, including null.
                        Text(
                            text = "【该动态暂不可见】", style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = getSpa(24),
                                lineHeight = getSpa(36)
                            )
                        )
                    }
                }

                // A bottom gap of 29 is kept in every branch, including the placeholder branches,
                // so rows stay evenly spaced.
                HSpace(getW(29))
            }
        }

        // The divider sits under the avatar row, so it spans the full item width.
        Divider(Color(0xFFE9E9E9))
    }
}
