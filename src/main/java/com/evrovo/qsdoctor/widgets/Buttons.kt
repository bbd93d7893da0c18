/*
 * Provides Compose buttons: ImageButton draws a cropped background image under centered content,
 * and PrimaryButton draws a colored rounded fill, with optional border and shadow, under an
 * optional centered title and extra content. Both send taps through rememberDebounceClick, which
 * keeps one debounceClick closure across recompositions and reads the newest onClick through
 * rememberUpdatedState. A tap within 500 ms of the last accepted one is dropped. Each of
 * PrimaryButton's alias parameters defaults to the one before it, so the last name in a chain is
 * the one the body reads, and passing any alias overrides every earlier one.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.evrovo.qsdoctor.theme.getPrimaryColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

/**
 * Both the image and the content box use fillMaxSize, so the button's size comes from the
 * constraints that modifier and the parent impose.
 */
@Composable
fun ImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    backgroundImage: Painter,
    content: @Composable BoxScope.() -> Unit
) {
    // The debounce wrapper is remembered across recompositions and calls the latest onClick, and the
    // visible look comes from backgroundImage rather than the Surface colors.
    Surface(
        onClick = rememberDebounceClick(onClick),
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        color = Color.Transparent,
        contentColor = LocalContentColor.current,
        interactionSource = interactionSource
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The null contentDescription leaves the image out of accessibility, and the Button
            // role is set on the Surface instead; Crop scales the image to cover the whole area
            // and cuts off what overflows.
            Image(
                painter = backgroundImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Declared after the image so it draws on top, and contentPadding insets only the
            // content, not the image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    }
}

/** A [debounceClick] wrapper kept across recompositions; it always calls the latest [onClick]. */
@Composable
private fun rememberDebounceClick(onClick: () -> Unit): () -> Unit {
    val latest = rememberUpdatedState(onClick)
    // Unkeyed remember builds the wrapper once, so its lastClickTime survives recompositions;
    // passing onClick directly would freeze the first lambda, hence the indirection through
    // latest.
    return remember { debounceClick(onClick = { latest.value() }) }
}

/** Wraps [onClick] so that clicks arriving within [debounceTime] ms of the last accepted one are ignored. */
fun debounceClick(debounceTime: Long = 500L, onClick: () -> Unit): (() -> Unit) {
    // Each wrapper has its own lastClickTime, and starting at 0 lets the first tap pass. For
    // example, a tap accepted at 1000 ms makes one at 1300 ms fail (300 < 500), while one at 1500
    // ms passes (500 >= 500); rejected taps do not move the timestamp.
    var lastClickTime = 0L
    return {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= debounceTime) {
            lastClickTime = currentTime
            onClick()
        }
    }
}

/**
 * Only the last name of each alias chain reaches the body, e.g. background, fontColor,
 * backgroundCornerShape, isBorder, hSize and onClick.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    title: String? = null,
    height: Dp = getW(96),
    fontSize: TextUnit = getSpa(32f),
    enabled: Boolean = true,
    contentPadding: PaddingValues? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    color: Color = getPrimaryColor(),
    titleColor: Color = Color.White,
    shape: Shape = RoundedCornerShape(getW(16)),
    withBorder: Boolean = false,
    borderColor: Color = getPrimaryColor(),
    content: (@Composable BoxScope.() -> Unit)? = null,
    text: String? = title, txt: String? = text,
    h: Dp = height, hSize: Dp = h,
    width: Dp? = null,
    backgroundColor: Color = color, bgColor: Color = backgroundColor, containerColor: Color = bgColor,
    containColor: Color = containerColor, colorNormal: Color = containColor, bc: Color = colorNormal, background: Color = bc,
    transparent: Boolean = false,
    contentColor: Color = titleColor, textColor: Color = contentColor, fontColor: Color = textColor,
    roundShape: Shape = shape, radius: Shape = roundShape, cornerRadius: Shape = radius, backgroundCornerShape: Shape = cornerRadius,
    showBorder: Boolean = withBorder, isBorder: Boolean = showBorder,
    shadow: Boolean = false, shadowColor: Color = Color.Black,
    action: () -> Unit = {}, click: () -> Unit = action,
    onClick: () -> Unit = click,
) {
    // The Surface stays transparent and unshaped, and the rounded fill comes from the inner Box;
    // width is set only when given, while the height is always hSize.
    Surface(
        onClick = rememberDebounceClick(onClick),
        modifier = modifier
            .semantics { role = Role.Button }
            .then(if (width != null) Modifier.width(width) else Modifier)
            .height(hSize)
            .then(if (shadow) Modifier.shadow(getW(8), backgroundCornerShape, ambientColor = shadowColor, spotColor = shadowColor) else Modifier),
        enabled = enabled,
        color = Color.Transparent,
        interactionSource = interactionSource,
    ) {
        // Because border comes after padding, a set contentPadding makes the border wrap the inset
        // area while the fill covers the whole box; with no padding the box fills the width
        // instead.
        Box(
            modifier = Modifier
                .background(if (transparent) Color.Transparent else background, backgroundCornerShape)
                .then(
                    if (contentPadding == null) Modifier.fillMaxWidth()
                    else Modifier.padding(contentPadding)
                )
                .then(if (isBorder) Modifier.border(1.dp, borderColor, backgroundCornerShape) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            // With no title and no content, the button shows only its fill.
            if (txt != null) {
                // Without contentPadding the text fills the width, so TextAlign.Center centers it
                // across the full button.
                Text(
                    text = txt,
                    modifier = Modifier
                        .then(
                            if (contentPadding == null) Modifier.fillMaxWidth()
                            else Modifier
                        ),
                    style = TextStyle(
                        color = fontColor,
                        fontSize = fontSize,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center
                    )
                )
            }
            // Runs in the Box's scope after the text, so the content draws over it, also centered.
            content?.invoke(this)
        }
    }
}
