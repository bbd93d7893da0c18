/*
 * Declares the app's fixed colours as top-level Compose Color values, grouped as theme, page,
 * content and warning colours. Each literal is 0xAARRGGBB, so the leading FF makes every colour
 * here fully opaque. Several colours are then exposed again under a second spelling that returns
 * the same value.
 */
package com.evrovo.qsdoctor.theme

import androidx.compose.ui.graphics.Color

// 主题色
val primaryColor = Color(0xFF08A394)
val secondaryColor = Color(0xFF666666)
val homeTopColor = Color(0xFF08A394)
val backgroundColor = Color(0xFFFFFFFF)
val dividerColor = Color(0xFFE9E9E9)

// 页面
val pageBodyBackgroundColor = Color(0xFFF5F7FA)
val pageTitleColor = Color(0xFF252830)
val pageTitleInverseColor = Color(0xFFFFFFFF)

// 内容
val contentTitleColor = Color(0xFF252830)
val contentTipColor = Color(0xFF999999)
val contentTitleJFColor = Color(0xFFF48A23)
val contentTitleJFBGColor = Color(0xFFFFF3E6)
val contentToolboxBGColor = Color(0xFFF4F5F7)

// 警示
val warningBackgroundColor = Color(0xFFFFF7EC)
val warningBorderColor = Color(0xFFFFD8A8)
val warningIconColor = Color(0xFFF48A23)
val warningTitleColor = Color(0xFFF48A23)
val warningContentColor = Color(0xFF99621E)

// The other spellings callers use for the same colours.
@get:JvmName("primaryColorUpper") val PrimaryColor get() = primaryColor
/**
 * These JvmName renames are needed because both PrimaryColor and primaryColor would compile to a
 * JVM getter named getPrimaryColor in the same file class.
 */
@get:JvmName("homeTopColorUpper") val HomeTopColor get() = homeTopColor
@get:JvmName("pageBodyBackgroundColorUpper") val PageBodyBackgroundColor get() = pageBodyBackgroundColor
@get:JvmName("pageTitleColorUpper") val PageTitleColor get() = pageTitleColor
@get:JvmName("contentTitleColorUpper") val ContentTitleColor get() = contentTitleColor
@get:JvmName("contentTipColorUpper") val ContentTipColor get() = contentTipColor
/**
 * A function named getPrimaryColor would clash with primaryColor's JVM getter, so it is exported
 * as primaryColorOf. Kotlin callers still call getPrimaryColor().
 */
@JvmName("primaryColorOf") fun getPrimaryColor() = primaryColor
@JvmName("secondaryColorOf") fun getSecondaryColor() = secondaryColor
@JvmName("pageBodyBackgroundColorOf") fun getPageBodyBackgroundColor() = pageBodyBackgroundColor
@JvmName("contentTitleColorOf") fun getContentTitleColor() = contentTitleColor
